// Stand-in (stubs/) for the Play billing library's PurchaseData: one purchase and its token.
package com.anjlab.android.iab.v3;

/**
 * Keeps only product id and token, unlike the library's, which also holds order id and purchase
 * time.
 */
public class PurchaseData {
    public final String productId;
    public final String purchaseToken;

    public PurchaseData(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
