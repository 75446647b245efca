package app.callbacks;

import android.util.Log;

import com.zalriza.mapsforminecraft.Premium;

import ads.AdLoadError;
import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

/**
 * Keeps premium.interstitialAd in step with the last load, setting it on success and clearing it
 * on failure.
 */
public class PremiumAdCallback extends InterstitialLoadCallback {
    public final Premium premium;   // objek kelas premium

    public PremiumAdCallback(Premium pPremium) {
        premium = pPremium;
    }

    @Override
    public void onAdLoaded(Object ad) {
        Interstitial shadAd = (Interstitial) ad;
        premium.interstitialAd = shadAd;
        Log.i("TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        Log.i("TAG", error.message);
        // Clearing it prevents an ad from an earlier load being shown after a failure.
        premium.interstitialAd = null;
    }
}
