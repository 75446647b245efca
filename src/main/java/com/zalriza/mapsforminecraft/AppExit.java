/*
 * Kills the app's own process by its pid at once, without finishing its activities.
 */
package com.zalriza.mapsforminecraft;

import android.os.Process;

/**
 * Ends the app's process.
 */
public final class AppExit {
    private AppExit() {
    }

    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
