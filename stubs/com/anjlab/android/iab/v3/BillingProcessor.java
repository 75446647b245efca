// Stand-in (stubs/) for the Play billing library's BillingProcessor: a Play store where nothing is
// paid. It connects on the main thread, supports one-time purchases and subscriptions, prices its
// own small product list, and no purchase completes; only what a test puts in the purchase cache
// is owned. No licence key is checked or made.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import billing.BillingService;
import billing.PurchaseCache;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Map<String, String> PRICES = Map.of("test2", "$0.99", "sub_test", "$1.99");

    public interface IBillingHandler {
        void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, @Nullable Throwable error);

        void onBillingInitialized();
    }

    public final String packageName;
    public final PurchaseCache purchaseCache;
    public BillingService service;
    private final IBillingHandler handler;
    private boolean connecting;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.packageName = context.getPackageName();
        this.purchaseCache = new PurchaseCache(context);
        this.handler = handler;
        initialize();
    }

    /**
     * Always true here, while the library checks whether the device's store offers a billing
     * service.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        if (connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            service = new BillingService();
            handler.onBillingInitialized();
        });
    }

    public boolean isReady() {
        return service != null;
    }

    public boolean isOneTimePurchaseSupported() {
        return isReady();
    }

    public boolean isSubscriptionUpdateSupported() {
        return isReady();
    }

    public List<String> listOwnedProducts() {
        purchaseCache.reload();
        return new ArrayList<>(purchaseCache.items.keySet());
    }

    /**
     * Prices come only from the fixed list above, and any other id gives null; the library asks
     * the store.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        String price = PRICES.get(productId);
        return price == null ? null : new SkuDetails(productId, price);
    }

    public PurchaseData getPurchaseDetails(String productId, PurchaseCache cache) {
        cache.reload();
        return cache.items.get(productId);
    }

    // Nothing is paid here, so the purchase ends as cancelled.
    public boolean purchase(Activity activity, List<String> oldProductIds, String productId,
                            String purchaseType, Bundle extraParams) {
        reportBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        return false;
    }

    public void reportBillingError(int errorCode, Throwable error) {
        handler.onBillingError(errorCode, error);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        service = null;
    }
}
