/*
 * Robolectric tests of the maps screen against the running catalog server. openCatalog builds
 * MapsActivity and waits until the first catalog shows its three maps. Each test then drives
 * category buttons, the search box, pull-to-refresh, row taps or ads, and checks the rows in
 * recyclerView by their titleView text. Most checks poll with waitFor, because catalog answers
 * arrive on Volley threads and reach the list only through the main looper.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.callbacks.CursorLongReader;
import app.callbacks.MapsAdCallback;
import app.callbacks.MinSdkVersionReader;
import app.callbacks.SearchResultHandler;
import app.callbacks.StackTracePrinter;
import app.callbacks.TargetSdkVersionFunction;
import app.callbacks.VoidCallback;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CatalogScreenTest extends AppTestSupport {
    /**
     * Titles shown on opening and after the last category button; tests compare against this list
     * to prove the list came back unchanged.
     */
    private static final List<String> ADVENTURE = Arrays.asList("Lost Temple", "Sky Castle", "Deep Caves");

    private ActivityController<MapsActivity> controller;
    private MapsActivity maps;

    @Before
    public void openCatalog() {
        startPicasso();
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        maps = controller.get();
        waitFor(() -> maps.recyclerView.getChildCount() == 3);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < maps.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) maps.recyclerView.getChildAt(i).findViewById(R.id.titleView)).getText().toString());
        }
        return titles;
    }

    private String title() {
        return maps.getSupportActionBar().getTitle().toString();
    }

    private Intent tapRow(int index) {
        maps.recyclerView.getChildAt(index).performClick();
        return shadowOf(maps).getNextStartedActivity();
    }

    private SearchView searchView() {
        return find(maps.getWindow().getDecorView());
    }

    /**
     * Depth-first search through the view tree that returns the first SearchView found, or null
     * when there is none.
     */
    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Counts live Volley NetworkDispatcher threads, so a test can check that the request queues it
     * caused were stopped afterwards.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void eachCategoryButtonListsItsOwnMapsAndSetsTheTitle() {
        long threads = volleyThreads();
        ViewGroup root = (ViewGroup) maps.swipeRefresh.getParent();
        // The category buttons sit in the first child of the first child of the swipe layout's
        // parent; the test expects 17 of them.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(17, buttons.getChildCount());
        for (int i = 1; i <= buttons.getChildCount(); i++) {
            // i runs from 1 to 17, so i % 17 visits buttons 1 to 16 first and button 0 last. At i
            // = 17 the index is 0, whose list is ADVENTURE, so the screen ends where it started.
            Button button = (Button) buttons.getChildAt(i % 17);
            String name = button.getText().toString();
            // Every other button must list exactly one map, titled with the button text plus '
            // Map'.
            List<String> expected = i == 17 ? ADVENTURE : Arrays.asList(name + " Map");
            assertTrue(button.performClick());
            assertEquals(name, title());
            waitFor(() -> shownTitles().equals(expected));
        }
        // After all loads, the number of network threads must fall back to its starting count.
        waitFor(() -> volleyThreads() == threads);
    }

    @Test
    public void failedLoadsLeaveTheListAsItWas() throws Exception {
        MapsAdapter before = maps.adapter;
        // Replies whose hits is an object, or whose entry holds only a title, must be ignored
        // without replacing the adapter.
        new SearchResultHandler(maps, 5).onResponse(new JSONObject("{\"hits\":{}}"));
        new SearchResultHandler(maps, 9).onResponse(new JSONObject("{\"hits\":[{\"title\":\"x\"}]}"));
        List<Response.ErrorListener> listeners = Arrays.asList(StackTracePrinter.ZERO, CursorLongReader.INSTANCE,
                MinSdkVersionReader.ZERO, TargetSdkVersionFunction.FIRST, VoidCallback.SECOND);
        // A one-element array lets the lambda, which cannot assign a local variable, count
        // finished requests.
        int[] finished = {0};
        maps.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished[0]++;
            }
        });
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // All error output is captured so each listener's printed Volley error can be counted; the
        // finally block restores stderr even if the wait times out.
        System.setErr(new PrintStream(printed, true));
        try {
            for (Response.ErrorListener listener : listeners) {
                maps.requestQueue.add(new JsonObjectRequest(Request.Method.GET,
                        "https://maps-catalog.example/files/json/maps/missing.json", null,
                        new SearchResultHandler(maps, 0), listener));
            }
            waitFor(() -> finished[0] == listeners.size());
        } finally {
            System.setErr(err);
        }
        // The multiline pattern counts lines that start with a Volley error class name and expects
        // exactly one per listener.
        assertEquals(listeners.size(), Pattern.compile("(?m)^com\\.android\\.volley\\.\\w*Error").matcher(printed.toString()).results().count());
        assertSame(before, maps.adapter);
        assertEquals(ADVENTURE, shownTitles());
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseAndAnEmptyQueryRestoresTheList() {
        SearchView search = searchView();
        // Upper-case SKY still matches Sky Castle, so the filter compares titles ignoring case.
        search.setQuery("SKY", false);
        waitFor(() -> shownTitles().equals(Arrays.asList("Sky Castle")));
        search.setQuery("", false);
        waitFor(() -> shownTitles().equals(ADVENTURE));
        assertEquals(3, maps.adapter.allItems.size());
        // Filtering runs off the main thread and must leave the shown list to publishResults.
        ((MapsAdapter.MapsFilter) maps.adapter.getFilter()).performFiltering("sky");
        assertEquals(3, maps.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshStopsTheSpinnerAndKeepsTheList() throws Exception {
        MapsAdapter before = maps.adapter;
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection to fire a refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        maps.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(maps.swipeRefresh)).onRefresh();
        // The refresh must clear the spinner set just before it and keep the same adapter and
        // rows.
        assertFalse(maps.swipeRefresh.isRefreshing());
        assertSame(before, maps.adapter);
        assertEquals(ADVENTURE, shownTitles());
    }

    @Test
    public void tappingARowOpensItsMapAndShowsTheLoadedInterstitial() {
        InterstitialAd loaded = maps.interstitialAd;
        assertNotNull(loaded);
        // Row 1 is Sky Castle; its extras must carry the map's title, description and file.
        Intent detail = tapRow(1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sky Castle", detail.getStringExtra("title"));
        assertEquals("Climb a castle above the clouds.", detail.getStringExtra("description"));
        assertEquals("https://maps-catalog.example/files/maps/sky-castle.mcworld", detail.getStringExtra("file"));
        // Tapping shows the interstitial that was already loaded; idling the looper then lets a
        // new one load and replace it.
        assertTrue(loaded.shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(loaded, maps.interstitialAd);

        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("Sky Castle", ((TextView) shown.findViewById(R.id.titleDetailView)).getText().toString());
        assertEquals("8 MB", ((TextView) shown.findViewById(R.id.aa_size)).getText().toString());
    }

    @Test
    public void afterASearchATapOpensTheShownMapEvenWithoutAnInterstitial() {
        // A failed load clears interstitialAd, so the tap below must open the detail screen
        // without any ad.
        new MapsAdCallback(maps).onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertNull(maps.interstitialAd);
        searchView().setQuery("caves", false);
        waitFor(() -> shownTitles().equals(Arrays.asList("Deep Caves")));
        // After filtering, row 0 is Deep Caves, so the tap must open the filtered item rather than
        // the first item of the full list.
        assertEquals("Deep Caves", tapRow(0).getStringExtra("title"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(maps.interstitialAd);
    }

    @Test
    public void bannerFollowsTheActivityLifecycle() {
        AdView banner = maps.adView;
        assertNotNull(banner);
        assertSame(banner, maps.adContainer.getChildAt(0));
        // The banner must sit first in adContainer, use the banner unit id from resources and hold
        // one child view.
        assertEquals(maps.getString(R.string.banner_ads_id), banner.adUnitId);
        assertEquals(1, banner.getChildCount());
        // Pausing, resuming and destroying the activity must set the banner's matching flags.
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
