/*
 * Main catalog screen that fetches a JSON list of maps for one category at a time with Volley and
 * shows it in a RecyclerView. It also hosts banner and interstitial ads, a search box,
 * pull-to-refresh, in-app billing callbacks and a double-back exit. onCreate builds the request
 * queue and loads the adventure category by default. Each public click handler that takes a View
 * replaces items and requestQueue, sends one GET for its own file and sets the matching title.
 * Responses go to a SearchResultHandler built with this activity, whose public fields hold the
 * list, the queue and the views. The banner is paused, resumed and destroyed in step with the
 * activity.
 */
package com.zalriza.mapsforminecraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CursorLongReader;
import app.callbacks.MapItem;
import app.callbacks.MapsAdCallback;
import app.callbacks.MinSdkVersionReader;
import common.SearchQueryListener;
import app.callbacks.SearchResultHandler;
import app.callbacks.StackTracePrinter;
import app.callbacks.TargetSdkVersionFunction;
import app.callbacks.VoidCallback;

import java.util.ArrayList;
import java.util.Objects;

public class MapsActivity extends AppCompatActivity implements MapsAdapter.Listener, BillingProcessor.IBillingHandler {

    public RecyclerView recyclerView;
    public MapsAdapter adapter;
    /**
     * Replaced rather than cleared on each category switch, so anything still holding the previous
     * list keeps the old entries.
     */
    public ArrayList<MapItem> items;
    /**
     * Created in onCreate and recreated on every category click after the old queue is stopped.
     * New requests must go through the current queue.
     */
    public RequestQueue requestQueue;
    public SwipeRefreshLayout swipeRefresh;
    public static final int NONE = 0;
    /**
     * Works with lastBackPressTime to give the two-second double-back exit. Each press outside the
     * window replaces this toast.
     */
    public Toast exitToast;
    /**
     * Starts at 0, so the first back press can never exit.
     */
    public long lastBackPressTime;
    public FrameLayout adContainer;
    /**
     * Null until a banner is assigned to it, so every lifecycle method checks it before use.
     */
    public AdView adView;
    public InterstitialAd interstitialAd;

    // метод получения подписки
    @Override
    public void onProductPurchased(@NonNull String productID, @Nullable PurchaseInfo details) {
        showToast("onProductPurchased");
        PurchaseData receipt = details.purchaseData;
        showToast("purchase: "+productID+" COMPLETED");

        switch(productID) {
            case "sub_test":

                break;

            case "test2":
                throw new NullPointerException();

        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        showToast("onPurchaseHistoryRestored");
        throw new NullPointerException();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        showToast("onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        throw new NullPointerException();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        throw new NullPointerException();
    }

    /**
     * Uses the activity context and LENGTH_LONG. Call it on the UI thread, since Toast.makeText
     * needs a Looper.
     */
    public final void showToast(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * super.onBackPressed is never called, so the default back behaviour never runs on this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and records 10000. A second press at 11500
        // satisfies 10000 + 2000 > 11500 and exits. A press at 12500 fails the test, shows a new
        // toast and restarts the window. exitToast is non-null whenever this test passes, because
        // lastBackPressTime only leaves 0 in the else branch, which also sets exitToast.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            // Выйти из приложения
            exitToast.cancel();
            AppExit.exit();
        } else {
            // Нужен двойной щелчок, чтобы выйти из приложения
            exitToast = Toast.makeText(getBaseContext(), "To exit press again", Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        ActionBar actionBar = getSupportActionBar();
        // Fails fast with NullPointerException when the theme supplies no action bar, rather than
        // failing later at setTitle.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.all_maps));

        // Initialize Firebase Analytics
        FirebaseAnalytics.getInstance(this);

        // Initialize SwipeRefreshLayout
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        // Set up onRefreshListener
        swipeRefresh.setOnRefreshListener(new SearchResultHandler(this, 17));

        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes don't change its own size, so updates can skip a
        // full layout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(this);
        // Adventure is the default category. requestQueue must already exist here, because this
        // method adds its request to it.
        loadAdventureMaps();

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored; neither the banner nor the interstitial below
            // waits for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        adContainer = findViewById(R.id.ad_view_container);
        // post() delays AdLoadRunnable until the container is attached and onCreate has returned,
        // then runs it on the UI thread.
        adContainer.post(new AdLoadRunnable(this));

        // Request an interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial loads asynchronously, and its result arrives in
        // MapsAdCallback. Nothing here waits for it.
        InterstitialAd.load(this,getString(R.string.interstitial_ads_id), adRequest,
                new MapsAdCallback(this));
    }

    /**
     * Shared by onCreate and onClickAdv, so the default load and the adventure button always use
     * the same URL, handler number and error listener.
     */
    public final void loadAdventureMaps() {
        // A GET with no request body. The response goes to SearchResultHandler, and a failure only
        // prints its stack trace, so the user sees no error message. Across the refresh listener
        // and all the category requests, the second SearchResultHandler argument takes each value
        // from 0 to 17 exactly once.
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/adventure.json", null,
                new SearchResultHandler(this, 13),
                Throwable::printStackTrace);
        requestQueue.add(request2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Включить меню в панели действий
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);

        // Слушатель поискового запроса для SearchView
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // The search menu item must declare android.widget.SearchView as its action view. Another
        // class makes this cast fail, and a missing action view leaves null, which throws on this
        // call.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // Returning true makes the menu appear.
        return true;
    }

    /**
     * Each category handler starts over with a new empty items list and a new request queue, then
     * sends one request for its JSON file. Handlers bound through android:onClick must stay public
     * and take a single View parameter.
     * The old request queue is stopped before a new one replaces it, so its threads end.
     */
    public void onClickAdv(View view) {
        // Installing a new layout manager drops the old scroll position, so the new category
        // starts at the top.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Загрузите приключенческие карты
        loadAdventureMaps();

        // The title changes right away, while the list changes only when the asynchronous response
        // arrives.
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.all_maps));
    }

    /**
     * Buildings category: building.json, handler number 8, title R.string.buildings. The body
     * follows onClickAdv except that the request is written out inline.
     */
    public void onClickBld(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/building.json", null,
                new SearchResultHandler(this, 8),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.buildings));
    }

    /**
     * Creative category: creative.json, handler number 14, title R.string.creative.
     */
    public void onClickCrv(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/creative.json", null,
                new SearchResultHandler(this, 14),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.creative));
    }

    /**
     * Elytra category: elytra.json, handler number 11, title R.string.elytra.
     */
    public void onClickElr(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/elytra.json", null,
                new SearchResultHandler(this, 11),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.elytra));
    }

    /**
     * Escape category: escape.json, handler number 3, title R.string.escape.
     */
    public void onClickEsc(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/escape.json", null,
                new SearchResultHandler(this, 3),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.escape));
    }

    /**
     * Find category: find.json, handler number 12, title R.string.find.
     */
    public void onClickFnd(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/find.json", null,
                new SearchResultHandler(this, 12),
                Throwable::printStackTrace);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.find));
    }

    /**
     * Holiday category: holiday.json, handler number 5, title R.string.holiday.
     */
    public void onClickHld(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/holiday.json", null,
                new SearchResultHandler(this, 5),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.holiday));
    }

    /**
     * Horror category: horror.json, handler number 15, title R.string.horror; failures are logged
     * with printStackTrace.
     */
    public void onClickHrr(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/horror.json", null,
                new SearchResultHandler(this, 15),
                Throwable::printStackTrace);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.horror));
    }

    /**
     * Island category: island.json, handler number 16, title R.string.island.
     */
    public void onClickIsl(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // Создаем новый объект JsonObjectRequest
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/island.json", null,
                new SearchResultHandler(this, 16),
                VoidCallback.SECOND);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.island));
    }

    /**
     * Maze category. The file is labirint.json but the title is R.string.maze, so renaming either
     * requires searching for both names. Handler number 7.
     */
    public void onClickLbr(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/labirint.json", null,
                new SearchResultHandler(this, 7),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.maze));
    }

    /**
     * Mini category: mini.json, handler number 9, title R.string.mini.
     */
    public void onClickMn(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/mini.json", null,
                new SearchResultHandler(this, 9),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.mini));
    }

    /**
     * Parkour category: parkour.json, handler number 10, title R.string.parkour.
     */
    public void onClickPrk(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/parkour.json", null,
                new SearchResultHandler(this, 10),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.parkour));
    }

    /**
     * PvP category: pvp.json, handler number 6, title R.string.pvp.
     */
    public void onClickPvp(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // CursorLongReader.INSTANCE is the error listener for this request and must implement
        // Response.ErrorListener.
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/pvp.json", null,
                new SearchResultHandler(this, 6),
                CursorLongReader.INSTANCE);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.pvp));
    }

    /**
     * Puzzle category: puzzle.json, handler number 2, title R.string.puzzle.
     */
    public void onClickPzl(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // MinSdkVersionReader.ZERO fills the error listener slot and must implement
        // Response.ErrorListener.
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/puzzle.json", null,
                new SearchResultHandler(this, 2),
                MinSdkVersionReader.ZERO );

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.puzzle));
    }

    /**
     * Redstone category: the file redstoun.json and the resource R.string.redstoun share the same
     * spelling. Handler number 4.
     */
    public void onClickRdt(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/redstoun.json", null,
                new SearchResultHandler(this, 4),
                StackTracePrinter.ZERO);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.redstoun));
    }

    /**
     * Skyblock category: skyblock.json, handler number 0, title R.string.skyblock; failures are
     * logged with printStackTrace.
     */
    public void onClickSbl(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/skyblock.json", null,
                new SearchResultHandler(this, 0),
                Throwable::printStackTrace);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.skyblock));
    }

    /**
     * Survival category: survival.json, handler number 1, title R.string.survival.
     */
    public void onClickSrv(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Инициализируем новый ArrayList.
        items = new ArrayList<>();

        // Создаем новую очередь запросов.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(this);

        // TargetSdkVersionFunction.FIRST is the error listener and must implement
        // Response.ErrorListener.
        JsonObjectRequest request2 = new JsonObjectRequest(Request.Method.GET,
                "https://maps-catalog.example/files/json/maps/survival.json", null,
                new SearchResultHandler(this, 1),
                TargetSdkVersionFunction.FIRST);

        requestQueue.add(request2);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.survival));
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing before super here and resuming after super in onResume mirror each other, so the
        // banner is paused whenever the activity leaves the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
