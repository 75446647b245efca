/*
 * Turns a JSON search response into list rows on a MapsActivity and also handles the
 * pull-to-refresh gesture. onResponse reads the response's "hits" array and builds one MapItem per
 * entry from nine string keys. It appends each item to the activity's shared items list, then
 * wraps that list in a fresh MapsAdapter, attaches it to recyclerView and registers the activity
 * as the adapter's listener. The handler writes the activity's items, adapter and recyclerView,
 * and only toggles swipeRefresh. A parse failure prints its stack trace and can leave the list
 * partly extended.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import com.zalriza.mapsforminecraft.MapsActivity;
import com.zalriza.mapsforminecraft.MapsAdapter;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Response callbacks that parse a JSON "hits" array into map items and show them in the activity's list.
public final class SearchResultHandler implements Response.Listener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Selects the branch in onResponse, but every value, including negatives and values above
     * 15, runs the same parsing.
     */
    public final int classId;
    /**
     * The screen whose items list, adapter and views this handler writes into; being final, one
     * handler stays bound to one activity.
     */
    public final MapsActivity activity;

    /**
     * Stores both arguments unchanged with no checks, so a null activity surfaces only later, at
     * requireNonNull in onResponse or at the dereference in onRefresh.
     */
    public SearchResultHandler(MapsActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    // Pulling the list down only ends the gesture; the list stays as it stands.
    @Override
    public void onRefresh() {
        // swipeRefresh must already be set on the activity when a pull arrives; a null field here
        // throws NullPointerException.
        activity.swipeRefresh.setRefreshing(false);
    }

    /**
     * The result must be a JSONObject. The cast in each branch runs before the try, so any other
     * type escapes as ClassCastException and the catch never prints it.
     */
    @Override
    public void onResponse(Object result) {
        // All seventeen branches (0 through 15 plus default) hold the same body, so a parsing
        // change has to be made in every one of them, or behavior will start to depend on classId.
        switch (classId) {
            case 0: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                // Fails fast with NullPointerException when the handler was built with a null
                // activity, before any of the response is read.
                Objects.requireNonNull(activity);
                try {
                    // getJSONArray throws JSONException when "hits" is absent, null or not an
                    // array, jumping to the catch with items untouched.
                    JSONArray jsonArray = response.getJSONArray("hits");
                    // length() is read again on every pass. An empty array skips the loop, yet a
                    // new adapter is still built below over whatever items already holds.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each getString throws JSONException for a missing key, so one incomplete
                        // entry ends the loop. Entries before it are already in items, and entries
                        // after it are dropped.
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        // The code reads the key "categorie". A response that spells it any other
                        // way makes every entry throw, so nothing from that response is shown.
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // Appends rather than replaces, because items is never cleared here: two
                        // responses with 2 hits each leave 4 items. Arguments follow the order the
                        // keys were read, image first and file last.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    // A new adapter over the same list is made on every successful response; the
                    // previous adapter is not updated or notified.
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    // Goes through the activity field assigned just above, so the listener lands
                    // on the new adapter, and the replaced adapter keeps whatever listener it had.
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    // Same lookup as in case 0. A response such as {"hits": []} is valid and just
                    // rebuilds the adapter over the unchanged list.
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // Nothing filters duplicates: if the same response is delivered twice,
                        // every hit appears twice in the list.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Same steps as case 0 in the same order: check the activity, read "hits", append one
            // item per entry, then build, attach and wire the adapter.
            case 2: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an element of "hits" is not an object, for
                        // example a bare string, ending the loop at that index.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    // The activity's adapter field is replaced before setAdapter runs, so other
                    // code that reads activity.adapter sees the new instance.
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Runs the same body as the default branch, so classId 3 and classId 42 produce the
            // same list from the same response.
            case 3: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // Values are stored exactly as getString returns them, with no trimming or
                        // validation, so an empty "img" string becomes an item with an empty image
                        // value.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                MapsActivity activity = this.activity;
                // The cast sits outside the try, so a non-JSONObject result is not printed by the
                // catch below; it propagates out of onResponse.
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Only JSONException is caught. A runtime failure, such as a null items list or
            // recyclerView on the activity, propagates to the caller.
            case 5: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    // RecyclerView.setAdapter replaces the current adapter on each call, so the
                    // visible rows come from the newly built adapter over the full, appended list.
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 6: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Every branch returns from inside its try or catch, so no case falls through into the
            // next even though there is no break.
            case 7: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // Worked example: items already holding 5 entries plus a response with 2
                        // hits gives an adapter over 7 entries, with the old 5 first.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 8: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    // If the response maps "hits" to JSON null, getJSONArray throws, so the catch
                    // runs and items stays as it was.
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    // This return ends onResponse right after the wiring; no code follows the
                    // switch, whatever the classId.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 10: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    // The adapter is built after the loop, so there is one adapter per response,
                    // not one per hit, however many entries were read.
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 11: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                // As in every branch, the null check comes before the try; its
                // NullPointerException is not caught by the JSONException handler.
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 12: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // Each hit costs one list append. A response with 100 hits adds 100 items
                        // before the single adapter rebuild.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 13: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    // Attaching comes after the loop finishes, so the list view never shows a
                    // half-read response from this branch; a failure mid-loop skips attaching
                    // entirely.
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 14: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        // A hit missing only "description" still aborts here, because every one of
                        // the nine keys is required for any item to be created.
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Highest explicit case. Its body matches the others, so adding or removing cases does
            // not change parsing unless the body itself differs.
            case 15: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    // The activity becomes the listener on every rebuild, so it stays wired even
                    // though a new adapter replaces the old one each time.
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Catches every classId not listed above, including negative values, and runs the same
            // parse, append and rebuild sequence.
            default: {
                MapsActivity activity = this.activity;
                JSONObject response = (JSONObject) result;
                int ignored = MapsActivity.NONE;
                Objects.requireNonNull(activity);
                try {
                    JSONArray jsonArray = response.getJSONArray("hits");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String img = jsonObject.getString("img");
                        String title = jsonObject.getString("title");
                        String description = jsonObject.getString("description");
                        String screenOne = jsonObject.getString("screenone");
                        String screenSec = jsonObject.getString("screensec");
                        String version = jsonObject.getString("version");
                        String size = jsonObject.getString("size");
                        String category = jsonObject.getString("categorie");
                        String file = jsonObject.getString("file");
                        activity.items.add(new MapItem(img, title, description, screenOne, screenSec, version, size, category, file));
                    }
                    MapsAdapter mapsAdapter = new MapsAdapter(activity, activity.items);
                    activity.adapter = mapsAdapter;
                    activity.recyclerView.setAdapter(mapsAdapter);
                    activity.adapter.listener = activity;
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Ends the method after printing, leaving the previously attached adapter on
                    // screen and any items appended before the failure in the shared list.
                    return;
                }
            }
        }
    }
}
