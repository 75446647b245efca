/*
 * Listener for ad SDK initialization that ignores the InitializationStatus it receives; INSTANCE
 * lets callers pass one shared object instead of creating new ones.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalriza.mapsforminecraft.MapsActivity;

public final class NoOpCallback implements OnInitializationCompleteListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override // OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus invoke) {
        int i = MapsActivity.NONE;
    }
}
