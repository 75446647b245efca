// Stand-in (stubs/) for the Play billing library's PurchaseInfo: a purchase as reported to the app.
package com.anjlab.android.iab.v3;

/**
 * No signature or raw response is held, unlike the library's.
 */
public class PurchaseInfo {
    public final PurchaseData purchaseData;

    public PurchaseInfo(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }
}
