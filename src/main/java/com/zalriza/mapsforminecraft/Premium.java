/*
 * Shows a premium purchase screen that ties Google Play billing to ads. onCreate creates the
 * BillingProcessor and starts it only when the billing service is available, and
 * onBillingInitialized and onPurchaseHistoryRestored then call refreshPurchaseStatus, which reads
 * the owned products and passes whether "test2" is among them to updatePurchaseState. That method
 * sets the buttons and status text, then either hides the native ad layout for premium users or
 * loads banner, native and interstitial ads for basic users. A completed "test2" purchase switches
 * the screen to premium directly, and the lifecycle methods pass pause, resume and destroy on to
 * the banner and the billing processor.
 */
package com.zalriza.mapsforminecraft;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ConsumeClickListener;
import app.callbacks.PremiumAdCallback;
import app.callbacks.PremiumBillingListener;
import app.callbacks.SubscriptionTestClickListener;
import app.callbacks.SubsClickListener;
import app.callbacks.TaskDispatcher;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

public class Premium extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    public static final int DEFAULT_VALUE = 0;
    public TextView statusView;
    /**
     * Created in onCreate and released in onDestroy.
     */
    public BillingProcessor billing;
    public View progressView;
    public Button singlePaymentButton;
    public Button subscriptionButton;
    public Button consumeButton;

    /**
     * Stays null until loadBanner runs, and in this class loadBanner is called only on the basic,
     * non-premium path, so the lifecycle methods check for null.
     */
    public AdView adView;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;
    public LinearLayout nativeAdLayout;

    // New ads showing using admob


        public void onClickInterstitial(View v) {
            // Present an interstitial ad when the user clicks a button.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }

        /**
         * Must run after adContainer has been looked up, since the new banner is added to that
         * container.
         */
        public final void loadBanner() {
            // A banner from an earlier update is destroyed before it is replaced.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(this);

            adView.setAdUnitId(getString(R.string.banner_ads_id));

            // Clearing the container first keeps a single banner in it when this method runs
            // again.
            adContainer.removeAllViews();

            adContainer.addView(adView);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = adContainer.getWidth();

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // The adaptive banner size takes a width in dp, so pixels are divided by density: 1080
            // px at density 2.75 gives 392.7, which the cast truncates to 392.
            int adWidth = (int) (adWidthPixels / density);

            // The ads SDK picks the banner height for that width in the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            adView.setAdSize(adSize);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);

            adView.loadAd(adRequest);
        }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        statusView = findViewById(R.id.tv_status);

        // The activity passes itself as the handler, so billing events arrive in the
        // IBillingHandler methods below.
        billing = new BillingProcessor(this, getString(R.string.google_play_license), this);

        progressView = findViewById(R.id.progress);
        singlePaymentButton = findViewById(R.id.btnSingleTypePayment);
        consumeButton = findViewById(R.id.btnConsume);
        subscriptionButton = findViewById(R.id.btnSubscription);

        // When isIabServiceAvailable is false, billing.initialize() is never called and the
        // progress view is hidden right away.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            progressView.setVisibility(View.GONE);
            showToast(getString(R.string.billing_not_available));
        } else {
            billing.initialize();
        }

        // The listeners receive the activity and are attached whether or not billing is available.
        singlePaymentButton.setOnClickListener(new SubscriptionTestClickListener(this));
        subscriptionButton.setOnClickListener(new SubsClickListener(this));
        consumeButton.setOnClickListener(new ConsumeClickListener(this));
    }

    public final void updatePurchaseState(boolean isPremium) {
        // The two buttons are enabled in opposite states: a premium user can only consume, and a
        // basic user can only buy.
        consumeButton.setEnabled(isPremium);
        singlePaymentButton.setEnabled(!isPremium);
        if (isPremium) {
            singlePaymentButton.setText(R.string.already_bought);
            consumeButton.setText(R.string.consume_one_time);

            statusView.setText(getString(R.string.status_version) + " " + getString(R.string.status_premium));

            //new ad handling
            nativeAdLayout=findViewById(R.id.linNat);
            // Premium users get no native ad: the container is disabled and removed from layout
            // with GONE rather than INVISIBLE.
            nativeAdLayout.setEnabled(false);
            nativeAdLayout.setVisibility(View.GONE);
        } else {
            // The price label comes from the priceText of the "test2" details. This branch runs
            // only when the product is not owned.
            SkuDetails productDetails = billing.getPurchaseListingDetails("test2");
            String title = productDetails.priceText;
            // The price text fills the argument of the one_time_payment_value format string.
            singlePaymentButton.setText(getString(R.string.one_time_payment_value, title));
            consumeButton.setText(R.string.not_bought_yet);

            statusView.setText(getString(R.string.status_version) + " " + getString(R.string.status_basic));

            //New Ad handling


            if (BillingProcessor.isIabServiceAvailable(this)) {
                MobileAds.initialize(this, PremiumBillingListener.INSTANCE);

                adContainer = findViewById(R.id.ad_view_container);

                // post queues the runnable on the container's message queue, so it runs on the UI
                // thread after this method has returned.
                adContainer.post(new AdLoadRunnable(this));

                loadBanner();

                MobileAds.initialize(this);
                String adUnitId = getString(R.string.native_ads_id);
                TaskDispatcher nativeAdDispatcher = new TaskDispatcher(this);
                // Native ad results from this loader are delivered to nativeAdDispatcher.
                AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAdDispatcher).build();
                AdRequest.Builder builder2 = new AdRequest.Builder();
                builder2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest build = builder2.build();
                adLoader.loadAd(build);

                AdRequest.Builder builderForInterstitial = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builderForInterstitial);

                // Loading is asynchronous, and the outcome is reported to PremiumAdCallback, which
                // gets this activity.
                InterstitialAd.load(
                        this,
                        getString(R.string.interstitial_ads_id),
                        adRequest,
                        new PremiumAdCallback(this));
            }

        }
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        showToast("onPurchaseHistoryRestored");
        // Restored purchases are applied by re-reading the owned products.
        refreshPurchaseStatus();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        showToast("onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        showToast("onBillingInitialized");
        // Status is refreshed only when billing.isReady() is true. Otherwise the progress view
        // keeps its current state.
        if (billing.isReady()) {
            refreshPurchaseStatus();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        showToast("onProductPurchased");
        PurchaseData purchaseInfo = details.purchaseData;
        showToast("purchase: " + productId + " COMPLETED");
        // Only "test2" changes the screen, switching it to premium without re-reading owned
        // products; "sub_test" and any other id leave the state as it is.
        switch (productId) {
            case "test2":
                updatePurchaseState(true);
                break;
            case "sub_test":
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that billing.handleActivityResult does not accept are passed on to the
        // superclass.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // billing is released before super.onDestroy so its service connection does not outlive
        // the activity.
        if (billing != null)
            billing.release();
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // adView is null when no banner has been loaded, for example when billing is unavailable
        // or the user is premium from the start.
        if (adView != null) {
            adView.pause();
        }



        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed after super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }

    public final void refreshPurchaseStatus() {
        // Hides the progress view shown while billing starts up, since in this class this method
        // runs only from billing callbacks.
        progressView.setVisibility(View.GONE);

        if (billing.isOneTimePurchaseSupported()) {
            singlePaymentButton.setVisibility(View.VISIBLE);
            consumeButton.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.one_time_payment_not_supported));
        }

        if (billing.isSubscriptionUpdateSupported()) {
            subscriptionButton.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.subscription_not_supported));
        }

        List<String> purchases = billing.listOwnedProducts();
        // Premium means "test2" is owned: with owned products ["sub_test"] the result is false and
        // the basic, ad-showing state is applied.
        boolean premiumStatus = purchases.contains("test2");
        updatePurchaseState(premiumStatus);
    }
}
