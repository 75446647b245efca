/*
 * Supplies the app's declared minimum SDK level as text to a version extractor, and also serves as
 * a Volley error listener that prints failures. ZERO and ONE are shared instances, and the
 * constructor argument is not stored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import versions.VersionProvider;

// Reads the app's minimum-SDK version (defensive: minSdkVersion needs API 24+).
public final class MinSdkVersionReader implements Response.ErrorListener, VersionProvider.Extractor {

    public static final MinSdkVersionReader ZERO = new MinSdkVersionReader(0);

    public static final MinSdkVersionReader ONE = new MinSdkVersionReader(1);

    @Override
    public String extract(Object context) {
        ApplicationInfo ai = ((Context) context).getApplicationInfo();
        // Yields an empty string, not a number, when ApplicationInfo is null or the device is
        // below API 24; on API 24+ a minSdkVersion of 21 yields "21".
        return (ai != null && Build.VERSION.SDK_INT >= 24)
                ? String.valueOf(ai.minSdkVersion)
                : "";
    }

    public MinSdkVersionReader(int id) {
    }

    @Override
    public void onErrorResponse(VolleyError throwable) {
        // Error case: log the stack trace.
        throwable.printStackTrace();
    }
}
