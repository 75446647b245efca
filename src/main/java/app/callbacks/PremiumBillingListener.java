/*
 * Shared callback for completion of the mobile ads SDK initialization on the Premium side; it
 * ignores the status and reads Premium.DEFAULT_VALUE without acting on it.
 */
package app.callbacks;

import com.zalriza.mapsforminecraft.Premium;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class PremiumBillingListener implements OnInitializationCompleteListener {
    public static final PremiumBillingListener INSTANCE = new PremiumBillingListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        int i = Premium.DEFAULT_VALUE;
    }
}
