package app.callbacks;

import com.zalriza.mapsforminecraft.MapsActivity;

public final class NoOpCallback implements z2.c_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    /**
     * Ignores its argument; a call changes no state.
     */
    @Override // z2.c_2
    public final void a(z2.b_2 invoke) {
        int i = MapsActivity.NONE;
    }
}
