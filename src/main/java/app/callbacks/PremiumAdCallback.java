/*
 * Receives the outcome of an interstitial ad load for the Premium screen, storing the loaded ad in
 * premium.interstitialAd or setting it to null on failure, so a failed load also discards any ad
 * kept from an earlier one.
 */
package app.callbacks;

import android.util.Log;

import com.zalriza.mapsforminecraft.Premium;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PremiumAdCallback extends InterstitialAdLoadCallback {
    public final Premium premium;   // objek kelas premium

    public PremiumAdCallback(Premium pPremium) {
        premium = pPremium;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        premium.interstitialAd = ad;
        Log.i("TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("TAG", error.getMessage());
        premium.interstitialAd = null;
    }
}
