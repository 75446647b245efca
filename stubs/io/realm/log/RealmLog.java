// Stand-in (stubs/) for Realm's RealmLog, writing to the Android log.
package io.realm.log;

import android.util.Log;

public final class RealmLog {
    private RealmLog() {
    }

    public static void warn(String message) {
        Log.w("REALM", message);
    }
}
