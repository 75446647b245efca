// Stand-in (stubs/) for Google Mobile Ads' banner view: a load always serves a test ad, shown as
// a plain label; no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads with no ad size or unit id set, where the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        TextView testAd = new TextView(getContext());
        testAd.setText("Test ad");
        removeAllViews();
        addView(testAd);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
