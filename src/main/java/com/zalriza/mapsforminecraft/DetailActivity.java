/*
 * Shows the details of one catalog entry passed in as intent extras, loads its images and the
 * category icons with Picasso, loads ads, and ties the buy buttons to the billing state of product
 * "test2". A file URL, taken from a share intent or from the text view after a permission grant,
 * is enqueued with DownloadManager and recorded as a DownloadItem in Realm, with the
 * DownloadManager id stored in its size field. A background DownloadStatusTask polls that id every
 * 500 ms and writes progress and status into Realm. The broadcast receiver then marks the item
 * completed and stores its local URI. The Realm field is opened in onCreate and used by
 * downloadFile until onDestroy closes it, so downloadFile may only run between those two calls.
 */
package com.zalriza.mapsforminecraft;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.callbacks.ClickListener;
import app.callbacks.DownloadAdapter;
import app.callbacks.DownloadItem;
import app.callbacks.ItemClickListener;
import callbacks.SampleNativeAd;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.log.RealmLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Billing callbacks arrive through IBillingHandler after the BillingProcessor built in onCreate
 * connects, and they drive the two payment buttons.
 */
public class DetailActivity extends AppCompatActivity implements ItemClickListener, BillingProcessor.IBillingHandler {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Built at the end of onCreate over downloadItems; the receiver walks its items and
     * downloadFile notifies it of inserts.
     */
    public DownloadAdapter downloadAdapter;
    /**
     * Opened in onCreate and closed in onDestroy; downloadFile uses it for the next id and for the
     * insert.
     */
    public Realm realm;
    /**
     * Filled from Realm at startup and appended to by downloadFile; passed to the adapter, which
     * is notified by index after each append.
     */
    public List<DownloadItem> downloadItems = new ArrayList<>();
    public BillingProcessor billingClient;
    public Button singlePaymentButton;
    public Button consumeButton;

    /**
     * Points at the same view as aa_fileUrl, so after a permission grant it supplies the "file"
     * extra as the URL to download.
     */
    public TextView fileUrlText;

    @Override
    public void onBillingInitialized() {
        // Ownership is queried only once the processor reports ready; the owned list decides which
        // payment button is enabled.
        if (billingClient.isReady()) {
            billingClient.isOneTimePurchaseSupported();
            billingClient.isSubscriptionUpdateSupported();
            // Only the product id "test2" counts as purchased here; onProductPurchased uses the
            // same id.
            boolean hasDoorPurchased = billingClient.listOwnedProducts().contains("test2");
            updatePaymentButtons(hasDoorPurchased);
        }
    }

    /**
     * Runs followDownload on a pool thread for the download id given as its single string
     * argument.
     */
    @SuppressLint("StaticFieldLeak")
    public static class DownloadStatusTask extends AsyncTask<String, String, String> {
        public final Context context;

        public DownloadStatusTask(Context context, DownloadItem downloadItem) {
            // Keeps only the application context, so a running poll holds no reference to the
            // activity after it is destroyed.
            this.context = context.getApplicationContext();
        }

        @Override
        public String doInBackground(String... strings) {
            // The id arrives as text, for example "42", and is parsed back to 42L; a non-numeric
            // string throws on the background thread.
            followDownload(context, Long.parseLong(strings[0]));
            return null;
        }

        /**
         * Follows the DownloadManager entry until it succeeds, fails or is gone, writing its
         * progress, downloaded bytes and status into the stored DownloadItem of that id.
         */
        public static void followDownload(Context context, long downloadId) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Realm realm = Realm.getDefaultInstance();
            // Keeps polling while the download is pending, running or paused; it stops when the
            // row is gone, succeeded or failed.
            while (true) {
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                // An empty cursor means the id no longer exists in DownloadManager, for example
                // after it was removed.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                // All three values are read before the cursor is closed, because the writes below
                // must not hold it open.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                // Every stored item is scanned, and an item matches when its size field holds this
                // DownloadManager id; each match is written in its own transaction.
                for (DownloadItem item : realm.where(DownloadItem.class).findAll()) {
                    if (item.getSize() == downloadId) {
                        realm.beginTransaction();
                        // Percent is computed in long arithmetic: 2,500,000 of 10,000,000 bytes
                        // gives 250,000,000 / 10,000,000 = 25, so "25". While the total is unknown
                        // it is not positive and the result is "0".
                        item.progress = String.valueOf(total > 0 ? (int) (done * 100 / total) : 0);
                        // Stores a human-readable size such as "2.50 MB" rather than the raw byte
                        // count.
                        item.downloaded = Formatter.formatFileSize(context, done);
                        // Any status other than running, paused, successful or failed, including
                        // pending, becomes "Pending". Success uses the same completed string that
                        // the receiver writes, so both writers agree.
                        item.status = status == DownloadManager.STATUS_RUNNING ? "Running"
                                : status == DownloadManager.STATUS_PAUSED ? "Paused"
                                : status == DownloadManager.STATUS_SUCCESSFUL ? context.getString(R.string.completed)
                                : status == DownloadManager.STATUS_FAILED ? "Failed" : "Pending";
                        realm.copyToRealmOrUpdate(item);
                        realm.commitTransaction();
                    }
                }
                // Success and failure are terminal, so the last written state is the final one for
                // this id.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    return;
                }
                // Sleeps on the pool thread, never the main thread, so the loop does not block the
                // UI.
                SystemClock.sleep(500);
            }
        }
    }

    public ImageView masterIcon;
    public ImageView texturesIcon;
    public ImageView seedsIcon;
    public ImageView modsIcon;
    public ImageView furnitureIcon;
    public ImageView parkourIcon;
    public InterstitialAd interstitialAd;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // Throws if the theme supplies no action bar; the next line relies on this check having
        // passed.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.description));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        masterIcon = findViewById(R.id.imageMaster);
        texturesIcon = findViewById(R.id.imageTextures);
        seedsIcon = findViewById(R.id.imageSeeds);
        modsIcon = findViewById(R.id.imageMods);
        furnitureIcon = findViewById(R.id.imageFurniture);
        parkourIcon = findViewById(R.id.imageParkour);

        singlePaymentButton = findViewById(R.id.btnSingleTypePayment);
        consumeButton = findViewById(R.id.btnConsume);
        Button subscriptionButton = findViewById(R.id.btnSubscription);

        String googlePlayLicenseKey = getString(R.string.google_play_license);
        // Callbacks go to this activity; onBillingInitialized arrives later, once the connection
        // is up.
        billingClient = new BillingProcessor(this, googlePlayLicenseKey, this);

        billingClient.isIabServiceAvailable(this);
        MobileAds.initialize(this, initializationStatus -> { });

        AdRequest.Builder builderInterstitialDownload = new AdRequest.Builder();
        AdRequest adRequestInterstitial = new AdRequest(builderInterstitialDownload);
        // Loading is asynchronous: the field stays null until onAdLoaded and is reset to null on
        // failure, so readers must check it.
        InterstitialAd.load(this, getString(R.string.interstitial_download_ads_id), adRequestInterstitial
                , new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError i) {
                        Log.i("TAG", i.getMessage());
                        DetailActivity.this.interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        DetailActivity.this.interstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                });

        MobileAds.initialize(this);

        // Build the native ad loader and request an ad for the test device.
        String nativeAdUnitId = getString(R.string.native_ads_id);
        // forNativeAd hands each loaded native ad to this listener.
        SampleNativeAd nativeAdListener = new SampleNativeAd(this);
        AdLoader adLoader = new AdLoader.Builder(this, nativeAdUnitId).forNativeAd(nativeAdListener).build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adLoader.loadAd(adRequest);

        // The icon URLs come from string resources and no callback is passed, so load failures are
        // not reported here.
        Picasso.get()
                .load(getString(R.string.master_icon_mcpe))
                .into(masterIcon, null);

        Picasso.get()
                .load(getString(R.string.textures_icon_mcpe))
                .into(texturesIcon, null);

        Picasso.get()
                .load(getString(R.string.seeds_icon_mcpe))
                .into(seedsIcon, null);

        Picasso.get()
                .load(getString(R.string.mods_icon_mcpe))
                .into(modsIcon, null);

        Picasso.get()
                .load(getString(R.string.furniture_icon_mcpe))
                .into(furnitureIcon, null);

        Picasso.get()
                .load(getString(R.string.parkour_icon_mcpe))
                .into(parkourIcon, null);


        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        // This instance stays open for the activity's life and is closed in onDestroy.
        realm = Realm.getDefaultInstance();

        // The receiver runs on the main thread, as onCreate does, so no broadcast can reach it
        // before downloadAdapter is assigned below. The matching unregister is in onDestroy.
        registerReceiver(downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        fileUrlText = findViewById(R.id.aa_fileUrl);

        Button btnDown = findViewById(R.id.btnDown);
        btnDown.setOnClickListener(new ClickListener(this));

        // Any missing extra reads as null; the text views then show nothing.
        Intent thisIntent = getIntent();
        String imageUrl = thisIntent.getStringExtra("imageUrl");
        String screenone = thisIntent.getStringExtra("screenone");
        String screensec = thisIntent.getStringExtra("screensec");
        String title = thisIntent.getStringExtra("title");
        String description = thisIntent.getStringExtra("description");
        String version = thisIntent.getStringExtra("version");
        String size = thisIntent.getStringExtra("size");
        String categorie = thisIntent.getStringExtra("categorie");
        String file = thisIntent.getStringExtra("file");

        ImageView detailImage = findViewById(R.id.imageDetailView);
        ImageView aaDetailImageOne = findViewById(R.id.aa_screenone);
        ImageView aaDetailImageSec = findViewById(R.id.aa_screensec);
        TextView detailTitle = findViewById(R.id.titleDetailView);
        TextView aaDescription = findViewById(R.id.aa_description);
        TextView aaVersion = findViewById(R.id.aa_version);
        TextView aaSize = findViewById(R.id.aa_size);
        TextView aaCategorie = findViewById(R.id.aa_categorie);
        TextView aaFileUrl = findViewById(R.id.aa_fileUrl);

        // fit waits until the view is measured and resizes to its bounds; centerCrop then fills
        // the view and crops the overflow.
        RequestCreator detailRequest = Picasso.get().load(imageUrl);
        detailRequest.fit();
        detailRequest.centerCrop();
        detailRequest.into(detailImage, null);
        RequestCreator screenOneRequest = Picasso.get().load(screenone);
        screenOneRequest.fit();
        screenOneRequest.centerCrop();
        screenOneRequest.into(aaDetailImageOne, null);
        RequestCreator screenSecRequest = Picasso.get().load(screensec);
        screenSecRequest.fit();
        screenSecRequest.centerCrop();
        screenSecRequest.into(aaDetailImageSec, null);

        detailTitle.setText(title);
        aaDescription.setText(description);
        aaVersion.setText(version);
        aaSize.setText(size);
        aaCategorie.setText(categorie);
        // The same view is read through fileUrlText when the permission result starts a download.
        aaFileUrl.setText(file);

        // A second, local instance used only to read stored items; it is closed after the restart
        // loop.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DownloadItem> downloadItemList = realm.where(DownloadItem.class).findAll();

        // Restarts polling for items left unfinished. "Running" and "Pending" are the strings
        // followDownload writes, and the match ignores case.
        if (downloadItemList.size() > 0) {
            downloadItems.addAll(downloadItemList);

            for (int i = 0; i < downloadItems.size(); i++) {
                if (downloadItems.get(i).getStatus().equalsIgnoreCase("Pending")
                        || downloadItems.get(i).getStatus().equalsIgnoreCase("Running")
                        || downloadItems.get(i).getStatus().equalsIgnoreCase("Downloading")) {
                    AsyncTask<String, String, String> task =
                            new DownloadStatusTask(DetailActivity.this, downloadItems.get(i));
                    // The stored DownloadManager id, for example 42, is passed as "42" and parsed
                    // again in doInBackground.
                    String task_id = "" + downloadItems.get(i).getSize();

                    // The thread-pool executor lets several polls run side by side; plain execute
                    // would run them one after another.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        try {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        task.execute(task_id);
                    }
                }
            }
        }
        realm.close();

        // Created only after the list holds the restored items, so the adapter starts with them.
        downloadAdapter = new DownloadAdapter(this, downloadItems, this);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only shared plain text starts a download, and the text is used as the URL. Shared images
        // and PDFs are only logged.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.equalsIgnoreCase("text/plain")) {
                String textData = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (textData != null) {
                    Log.d("Text Data : ", "" + textData);
                    downloadFile(textData);
                }
            } else if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    Log.d("Image File Path : ", "" + imageUri.getPath());
                }
            } else if (type.equalsIgnoreCase("application/pdf")) {
                Uri pdfUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (pdfUri != null) {
                    Log.d("Pdf File Path : ", "" + pdfUri.getPath());
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (imageUris != null) {
                    for (Uri uri : imageUris) {
                        Log.d("Path ", "" + uri.getPath());
                    }
                }
            }
        }

    }

    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without the extra the id is -1, which matches only an item whose size field holds
            // -1.
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Set when at least one item matched; it gates the second pass that stores the local
            // file URI.
            boolean isFileGot = false;

            //update status
            String completedStatus = getString(R.string.completed);
            // Counted beside the for-each loop so notifyItemChanged and get receive the adapter
            // index of the matched item.
            int position = 0;
            for (DownloadItem item : downloadAdapter.items) {
                if (downloadID == item.getSize()) {
                    // Each match gets its own instance; the transaction is cancelled and the error
                    // rethrown on failure, so it is not swallowed.
                    Realm statusRealm = Realm.getDefaultInstance();
                    statusRealm.beginTransaction();
                    try {
                        // The status is changed in the adapter's list first, and then the same
                        // object is written to Realm.
                        downloadAdapter.items.get(position).setStatus(completedStatus);
                        downloadAdapter.notifyItemChanged(position);
                        statusRealm.copyToRealmOrUpdate(downloadAdapter.items.get(position));
                        statusRealm.commitTransaction();
                        isFileGot = true;
                    } catch (Throwable e) {
                        if (statusRealm.isInTransaction()) {
                            statusRealm.cancelTransaction();
                        } else {
                            RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                        }
                        throw e;
                    }
                    statusRealm.close();
                }
                position++;
            }

            // The local URI is looked up only for downloads this activity tracks.
            if (isFileGot) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadID);

                // Query the download manager about downloads that have been requested.
                DownloadManager downloadManager = (DownloadManager)
                        getSystemService(Context.DOWNLOAD_SERVICE);
                // Queries the download again to read where the finished file was written.
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadID));
                // A download that was cancelled or removed has no row left to read.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                // The value is a URI string for the destination, typically a file URI under public
                // Downloads, not a plain path.
                String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                cursor.close();

                // One instance serves the whole second pass; on failure the transaction is
                // cancelled and the error rethrown.
                Realm pathRealm = Realm.getDefaultInstance();
                int index = 0;
                for (DownloadItem item : downloadAdapter.items) {
                    if (downloadID == item.getSize()) {
                        pathRealm.beginTransaction();
                        try {
                            // The local URI is kept in fileName, which starts as an empty string
                            // in downloadFile.
                            downloadAdapter.items.get(index).setFileName(fileUri);
                            downloadAdapter.notifyItemChanged(index);
                            pathRealm.copyToRealmOrUpdate(downloadAdapter.items.get(index));
                            pathRealm.commitTransaction();
                        } catch (Throwable e) {
                            if (pathRealm.isInTransaction()) {
                                pathRealm.cancelTransaction();
                            } else {
                                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                            }
                            throw e;
                        }
                    }
                    index++;
                }
                pathRealm.close();
            }
        }
    };

    /**
     * The argument is a URL. guessFileName takes the name from its last path segment, so a path
     * ending in castle.zip gives castle.zip.
     */
    public void downloadFile(String filename) {

        String nameOfFile = URLUtil.guessFileName(filename, null, null);
        // The destination is the public Downloads directory plus the guessed name, so two URLs
        // with the same final segment target the same file.
        String downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File dpath = new File(downloadPath, nameOfFile);
        DownloadManager.Request request;
        // setRequiresCharging exists only from API 24 (N), so older devices build the same request
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request =
                    new DownloadManager.Request(
                            Uri.parse(filename))
                            .setTitle(nameOfFile)
                            .setDescription(getString(R.string.download_status))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            .setDestinationUri(Uri.fromFile(dpath))
                            .setRequiresCharging(false);
        } else {
            request =
                    new DownloadManager.Request(
                            Uri.parse(filename))
                            .setTitle(nameOfFile)
                            .setDescription(getString(R.string.download_status))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            .setDestinationUri(Uri.fromFile(dpath));
        }

        // Allows metered and roaming networks, so the download does not wait for Wi-Fi.
        request.setAllowedOverMetered(true);

        request.setAllowedOverRoaming(true);
        request.allowScanningByMediaScanner();
        // Replaces the VISIBILITY_VISIBLE set above, so the notification stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();

        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        // This id links the Realm row, the polling task and the completion broadcast.
        long downloadId = downloadManager.enqueue(request);

        // The new id is one above the highest stored id.
        Number maxId = realm.where(DownloadItem.class).max("id");
        // With ids 1 to 7 stored, the max is 7 and the new id is 8. On an empty table max returns
        // null, so the id is 1.
        int id = maxId == null ? 1 : maxId.intValue() + 1;

        DownloadItem downloadItem = new DownloadItem();
        downloadItem.id = id;
        // The polling task overwrites this on its first pass with a status from its own mapping.
        downloadItem.status = getString(R.string.download_status);
        downloadItem.title = nameOfFile;
        downloadItem.progress = "0";
        downloadItem.downloaded = "0";
        downloadItem.paused = false;
        // The size field holds the DownloadManager id, not a byte count; followDownload and the
        // receiver both match on it.
        downloadItem.size = downloadId;
        downloadItem.fileName = "";

        downloadItems.add(downloadItem);

        // The item was just appended, so its index is size - 1: after the append, three items give
        // index 2.
        downloadAdapter.notifyItemInserted(downloadItems.size() - 1);

        // The in-memory item is already in the list and the adapter, so it stays visible even if
        // this write fails and rethrows.
        realm.beginTransaction();
        try {
            realm.copyToRealm(downloadItem);
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
        // Started after the row is committed, so followDownload can find it by its size field on
        // the first pass.
        AsyncTask<String, String, String> task = new DownloadStatusTask(this, downloadItem);
        String task_id = downloadId + "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            task.execute(task_id);
        }
    }

    @Override
    public void onItemClick(String filename) {
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1000 is handled; a grant downloads whatever URL the file text view
        // currently shows.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    downloadFile(fileUrlText.getText().toString());
                } else {
                    Toast.makeText(this, "Permission denied...", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int resultCode, @Nullable Throwable error) {
        // Only a generic toast is shown; the result code and the error are not reported.
        showToast("onBillingError");
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @NonNull PurchaseInfo details) {
        showToast("onProductPurchased");

        PurchaseData purchaseInfo = details.purchaseData;

        showToast("purchase: " + productId + " COMPLETED");

        // Only "test2" changes the buttons; other product ids only produce the toasts above.
        switch (productId) {
            case "test2":
                updatePaymentButtons(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor consumes results from its own purchase flow; any other result goes
        // to the default handling.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickDownList(View view) {
        // Opens DownloadList, which is a separate screen from the adapter built here.
        Intent dLintent = new Intent(DetailActivity.this, DownloadList.class);
        startActivity(dLintent);
    }

    public void onClickMaster(View view) {
        // Each category button opens its URL from string resources in whatever app handles
        // ACTION_VIEW.
        Intent dTaM = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.master_url_mcpe)));
        startActivity(dTaM);
    }

    public void onClickTextures(View view) {
        Intent dTaT = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.textures_url_mcpe)));
        startActivity(dTaT);
    }

    public void onClickSeeds(View view) {
        Intent dTaS = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.seeds_url_mcpe)));
        startActivity(dTaS);
    }

    public void onClickMods(View view) {
        Intent dTaMo = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.mods_url_mcpe)));
        startActivity(dTaMo);
    }

    public void onClickFurniture(View view) {
        Intent dTaFu = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.furniture_url_mcpe)));
        startActivity(dTaFu);
    }

    public void onClickParkour(View view) {
        Intent dTaPa = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.parkour_url_mcpe)));
        startActivity(dTaPa);
    }

    public void onClickRate(View view) {
        // Opens the store page for this app's own application id.
        Intent dTaRa = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
        startActivity(dTaRa);
    }

    @Override
    public void onDestroy() {

        // Release runs only if onCreate got far enough to build the processor.
        if (billingClient != null) {
            billingClient.release();
        }
        // Pairs with the registration in onCreate; polling tasks use the application context and
        // their own Realm, so they keep running after this.
        unregisterReceiver(downloadCompleteReceiver);
        // Closes the instance opened in onCreate; downloadFile must not run after this.
        realm.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button just finishes this activity and does not start a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the two buttons opposite: when purchased, consume is enabled and buy is disabled, and
     * the reverse when not purchased.
     */
    public final void updatePaymentButtons(boolean hasPurchased) {

        consumeButton.setEnabled(hasPurchased);
        singlePaymentButton.setEnabled(!hasPurchased);

        if (hasPurchased) {
            singlePaymentButton.setText(R.string.already_bought);
            consumeButton.setText(R.string.consume_one_time);
        } else {
            // The price label comes from the store listing of "test2" and is inserted into the
            // button text format.
            SkuDetails oneTimePurchaseProduct = billingClient.getPurchaseListingDetails("test2");

            singlePaymentButton.setText(getString(R.string.one_time_payment_value, oneTimePurchaseProduct.priceText));
            consumeButton.setText(R.string.not_bought_yet);
        }
    }

    /**
     * Uses the long duration, so purchase messages stay readable.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
