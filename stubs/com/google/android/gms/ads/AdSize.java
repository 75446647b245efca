// Stand-in (stubs/) for Google Mobile Ads' AdSize: a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // An anchored adaptive banner keeps the given width and a height of about a sixth of it.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Clamped to 50–90: width 360 gives 60, 600 gives 90, 200 gives 50.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
