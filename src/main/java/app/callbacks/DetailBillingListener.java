/*
 * Shared callback for completion of the mobile ads SDK initialization; it ignores the status it
 * receives, so completing initialization triggers no visible work here.
 */
package app.callbacks;

import com.zalriza.mapsforminecraft.DetailActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class DetailBillingListener implements OnInitializationCompleteListener {
    public static final DetailBillingListener INSTANCE = new DetailBillingListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        int i = DetailActivity.DEFAULT_FLAG;
    }
}
