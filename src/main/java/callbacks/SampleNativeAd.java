/*
 * Builds a minimal native ad view that holds only the headline text, then swaps it into the
 * activity's linNat container each time an ad arrives. The activity's layout must contain that
 * view; otherwise the lookup returns null and adding the ad fails.
 */
package callbacks;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalriza.mapsforminecraft.R;

/**
 * Shows a loaded native ad, by its headline, in the activity's native area (linNat).
 */
public final class SampleNativeAd implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;

    public SampleNativeAd(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        LinearLayout nativeArea = activity.findViewById(R.id.linNat);
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        // Clearing the container first makes each new ad replace the previous one instead of
        // stacking below it.
        nativeArea.removeAllViews();
        nativeArea.addView(adView);
    }
}
