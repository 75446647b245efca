package app.callbacks;

import com.zalriza.mapsforminecraft.Premium;

import events.Event;
import events.EventListener;

/**
 * Shared billing listener, through INSTANCE, that takes no action on the event.
 */
public final class PremiumBillingListener implements EventListener {
    public static final PremiumBillingListener INSTANCE = new PremiumBillingListener();

    @Override
    public final void onBillingEvent(Event event) {
        int i = Premium.DEFAULT_VALUE;
    }
}
