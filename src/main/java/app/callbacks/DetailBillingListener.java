package app.callbacks;

import com.zalriza.mapsforminecraft.DetailActivity;

import events.Event;
import events.EventListener;

/**
 * Shared billing listener, through INSTANCE, that takes no action on the event.
 */
public final class DetailBillingListener implements EventListener {
    public static final DetailBillingListener INSTANCE = new DetailBillingListener();

    @Override
    public final void onBillingEvent(Event event) {
        int i = DetailActivity.DEFAULT_FLAG;
    }
}
