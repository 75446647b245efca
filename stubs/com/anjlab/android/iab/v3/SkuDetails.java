// Stand-in (stubs/) for the Play billing library's SkuDetails: a product's listing.
package com.anjlab.android.iab.v3;

/**
 * Only id and price text, unlike the library's fuller listing.
 */
public class SkuDetails {
    public final String productId;
    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }
}
