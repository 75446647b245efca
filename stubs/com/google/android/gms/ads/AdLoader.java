// Stand-in (stubs/) for Google Mobile Ads' native ad loader: a load always delivers a test native
// ad to the listener, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        NativeAd.OnNativeAdLoadedListener listener = builder.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onNativeAdLoaded(new NativeAd("Test native ad")));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        /**
         * Context and ad unit id are ignored here; the SDK loads from that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
