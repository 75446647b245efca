/*
 * Initializes Realm at process start, before any activity calls Realm.getDefaultInstance.
 */
package com.zalriza.mapsforminecraft;

import android.app.Application;

import io.realm.Realm;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
