package com.zalriza.mapsforminecraft;

import a4.bx;
import a4.hk;
import a4.hn;
import a4.in;
import a4.kz;
import a4.ln;
import a4.pl;
import a4.qn;
import a4.rn;
import a4.vk;
import a4.zk;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.e1_2;

import app.callbacks.ConsumeClickListener;
import app.callbacks.PremiumAdCallback;
import app.callbacks.PremiumBillingListener;
import app.callbacks.SubscriptionTestClickListener;
import app.callbacks.SubsClickListener;
import app.callbacks.TaskDispatcher;

import c2.c_2;
import c2.f_2;

import c3.u0_2;

import e.h_2;

import java.util.List;

import v2.d_2;
import v2.g_2;
import v2.k_2;

/**
 * Owning the product "test2" marks the user as premium. Ads are requested only on the non-premium
 * path of updatePurchaseState.
 */
public class Premium extends h_2 implements c_2.c_3 {

    public static final int DEFAULT_VALUE = 0;
    public TextView statusView;
    public c_2 billing;
    public View progressView;
    public Button singlePaymentButton;
    public Button subscriptionButton;
    public Button consumeButton;

    public g_2 adView;
    public FrameLayout adContainer;
    public d3.a_2 interstitialAd;
    public LinearLayout nativeAdLayout;

    // New ads showing using admob


        public void onClickInterstitial(View v) {
            // Present an interstitial ad when the user clicks a button.
            if (interstitialAd != null) {
                // interstitialAd stays null until one has been assigned. Until then, a click only
                // logs.
                interstitialAd.d(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }

        public final void loadBanner() {
            adView = new g_2(this);

            adView.setAdUnitId(getString(R.string.banner_ads_id));

            // Clearing the container first keeps a single banner in it when loadBanner runs again
            // on a later non-premium update.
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

            // This converts the width to dp and truncates it. For example, 1080 px at density 2.75
            // gives 392.
            int adWidth = (int) (adWidthPixels / density);

            v2.e_2 adSize = v2.e_2.a(this, adWidth);

            adView.setAdSize(adSize);

            d_2.a_2 builder = new d_2.a_2();
            d_2 adRequest = new d_2(builder);

            adView.b(adRequest);
        }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        statusView = findViewById(R.id.tv_status);

        billing = new c_2(this, getString(R.string.google_play_license), this);

        progressView = findViewById(R.id.progress);
        singlePaymentButton = findViewById(R.id.btnSingleTypePayment);
        consumeButton = findViewById(R.id.btnConsume);
        subscriptionButton = findViewById(R.id.btnSubscription);

        // When c_2.i is false, billing.e() is never called and the progress view is hidden right
        // away.
        if (!c_2.i(this)) {
            progressView.setVisibility(View.GONE);
            showToast(getString(R.string.billing_not_available));
        } else {
            billing.e();
        }

        singlePaymentButton.setOnClickListener(new SubscriptionTestClickListener(this));
        subscriptionButton.setOnClickListener(new SubsClickListener(this));
        consumeButton.setOnClickListener(new ConsumeClickListener(this));
    }

    /**
     * The two buttons are always set opposite to each other: consume is enabled only when owned,
     * and single payment only when not owned.
     */
    public final void updatePurchaseState(boolean isPremium) {
        consumeButton.setEnabled(isPremium);
        singlePaymentButton.setEnabled(!isPremium);
        if (isPremium) {
            singlePaymentButton.setText(R.string.already_bought);
            consumeButton.setText(R.string.consume_one_time);

            statusView.setText(getString(R.string.status_version) + " " + getString(R.string.status_premium));

            //new ad handling
            nativeAdLayout=findViewById(R.id.linNat);
            // Premium users get the native ad area disabled and removed from layout.
            nativeAdLayout.setEnabled(false);
            nativeAdLayout.setVisibility(View.GONE);
        } else {
            // The price label comes from field B of the "test2" details. This branch runs only
            // when the product is not owned.
            f_2 productDetails = billing.f("test2");
            String title = productDetails.B;
            singlePaymentButton.setText(getString(R.string.one_time_payment_value, title));
            consumeButton.setText(R.string.not_bought_yet);

            statusView.setText(getString(R.string.status_version) + " " + getString(R.string.status_basic));

            //New Ad handling


            if (c_2.i(this)) {
                k_2.a(this, PremiumBillingListener.INSTANCE);

                adContainer = findViewById(R.id.ad_view_container);

                adContainer.post(new e1_2(this));

                // On the first pass the container may not be laid out yet, so loadBanner can see
                // width 0 and use the screen width instead.
                loadBanner();

                ln.a().b(this, null, null);
                String adUnitId = getString(R.string.native_ads_id);
                com.google.android.gms.common.internal.a_2.i(this, "context cannot be null");
                vk builder = new vk(zk.f.b, this, adUnitId, new bx());
                final pl adLoader = (pl) builder.d(this, false);
                TaskDispatcher nativeAdDispatcher = new TaskDispatcher(this);
                try {
                    // A failure here is only logged, and loading continues without this listener.
                    adLoader.R2(new kz(nativeAdDispatcher));
                } catch (RemoteException e) {
                    u0_2.j("Failed to add google native ad listener", e);
                }
                v2.c_2 adLoader2;
                try {
                    adLoader2 = new v2.c_2(this, adLoader.b(), hk.a);
                } catch (RemoteException e) {
                    u0_2.g("Failed to build AdLoader.", e);
                    // The fallback loader guarantees that adLoader2 is never null at the load call
                    // below.
                    adLoader2 = new v2.c_2(this, new qn(new rn()), hk.a);
                }
                hn builder2 = new hn();
                builder2.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                in build = new in(builder2);
                try {
                    // A failed load is only logged; the screen stays usable.
                    adLoader2.c.j3(adLoader2.a.a(adLoader2.b, build));
                } catch (RemoteException e) {
                    u0_2.g("Failed to load ad.", e);
                }

                d_2.a_2 builderForInterstitial = new d_2.a_2();
                d_2 adRequest = new d_2(builderForInterstitial);

                d3.a_2.a(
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
    public void e() {
        showToast("onPurchaseHistoryRestored");
        refreshPurchaseStatus();
    }

    @Override
    public void i(int errorCode, Throwable error) {
        // errorCode and error are not used; the user sees only a toast.
        showToast("onBillingError");
    }

    @Override
    public void k() {
        showToast("onBillingInitialized");
        // Status is refreshed only when billing.n() is true. Otherwise the progress view keeps its
        // current state.
        if (billing.n()) {
            refreshPurchaseStatus();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void n(String productId, c2.g_2 details) {
        showToast("onProductPurchased");
        c2.e_2 purchaseInfo = details.r;
        showToast("purchase: " + productId + " COMPLETED");
        // Only "test2" changes the UI. "sub_test" and any other id have no effect beyond the
        // toasts.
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
        // Results that billing.h does not accept are passed on to the superclass.
        if (!billing.h(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // billing or adView can be null if creation stopped early, and adView is null whenever no
        // banner was loaded, such as for premium users.
        if (billing != null)
            billing.q();
        if (adView != null)
            adView.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // adView exists only after loadBanner has run, so premium users skip this call.
        if (adView != null) {
            adView.c();
        }



        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
    }

    public final void refreshPurchaseStatus() {
        progressView.setVisibility(View.GONE);

        // The buttons are made visible only here, each behind its own check. A failed check leaves
        // that button as laid out and shows a toast.
        if (billing.k()) {
            singlePaymentButton.setVisibility(View.VISIBLE);
            consumeButton.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.one_time_payment_not_supported));
        }

        if (billing.l()) {
            subscriptionButton.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.subscription_not_supported));
        }

        List<String> purchases = billing.m();
        // Premium status depends only on "test2"; "sub_test" is not checked.
        boolean premiumStatus = purchases.contains("test2");
        updatePurchaseState(premiumStatus);
    }
}
