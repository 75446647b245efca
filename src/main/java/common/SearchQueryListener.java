/*
 * Routes every query, typed or submitted, into the activity adapter's filter, which updates the
 * shown list asynchronously. Before an adapter exists, the text is ignored.
 */
package common;

import android.widget.SearchView;

import com.zalriza.mapsforminecraft.MapsActivity;

/**
 * Filters the shown maps by title as the search text changes.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MapsActivity activity;

    public SearchQueryListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does, so pressing search adds no extra behaviour.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing is listed before the first catalog arrives, so there is nothing to filter.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(newText);
        }
        return true;
    }
}
