/*
 * Serves both as a Volley error listener that prints the error's stack trace and as a version
 * extractor returning the target SDK level of a Context's application as text; the constructor
 * argument is ignored.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import versions.VersionProvider;

public final class TargetSdkVersionFunction implements Response.ErrorListener, VersionProvider.Extractor {
    public static final TargetSdkVersionFunction FIRST = new TargetSdkVersionFunction(0);
    public static final TargetSdkVersionFunction SECOND = new TargetSdkVersionFunction(1);

    public TargetSdkVersionFunction(int i) {}

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

    @Override
    public String extract(Object obj) {
        // For example a target SDK level of 30 gives "30"; missing application info gives an empty
        // string, and a non-Context argument throws ClassCastException here.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
