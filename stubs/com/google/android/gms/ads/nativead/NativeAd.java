// Stand-in (stubs/) for Google Mobile Ads' NativeAd: a loaded native ad and its listener.
package com.google.android.gms.ads.nativead;

/**
 * Only a headline, unlike the SDK's NativeAd with its other assets.
 */
public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
