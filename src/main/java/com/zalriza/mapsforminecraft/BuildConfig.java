package com.zalriza.mapsforminecraft;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zalriza.mapsforminecraft";
}
