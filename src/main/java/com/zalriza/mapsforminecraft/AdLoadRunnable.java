/*
 * Runs one of two banner paths, chosen by the constructor that built it. A Premium target hands
 * off to its own loadBanner. A MapsActivity target gets an adaptive banner sized to its
 * adContainer; the banner is loaded and recorded in the activity's adView field so the activity's
 * lifecycle can reach it later.
 */
package com.zalriza.mapsforminecraft;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the activity's ad_view_container once the container is laid out. Premium
 * builds its banner itself, in loadBanner.
 */
public final class AdLoadRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AdLoadRunnable(MapsActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public AdLoadRunnable(Premium target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((Premium) target).loadBanner();
            return;
        }
        MapsActivity activity = (MapsActivity) target;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_ads_id));
        float density = activity.getResources().getDisplayMetrics().density;
        // Container width is converted from pixels to dp; for example, 1080 px at density 2.625
        // gives 411. A container not yet laid out reports 0, so the screen width in dp is used
        // instead.
        int adWidth = (int) (activity.adContainer.getWidth() / density);
        if (adWidth == 0) {
            adWidth = activity.getResources().getConfiguration().screenWidthDp;
        }
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        // Clearing first means running this again replaces the banner rather than adding a second
        // one.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        activity.adView = adView;
    }
}
