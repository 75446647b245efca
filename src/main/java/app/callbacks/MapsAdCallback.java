/*
 * Writes each interstitial load result into the activity's public interstitialAd field, so code
 * that later shows the ad only has to test that field for null.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalriza.mapsforminecraft.MapsActivity;

/**
 * Keeps mapsActivity.interstitialAd in step with the last load, setting it on success and clearing
 * it on failure.
 */
public class MapsAdCallback extends InterstitialAdLoadCallback {
    public final MapsActivity mapsActivity;

    public MapsAdCallback(MapsActivity mapsActivity) {
        this.mapsActivity = mapsActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        mapsActivity.interstitialAd = ad;
        Log.i("TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("TAG", error.getMessage());
        // Clearing on failure drops any ad from an earlier load, so a failed reload never leaves a
        // stale ad behind to show.
        mapsActivity.interstitialAd = null;
    }
}
