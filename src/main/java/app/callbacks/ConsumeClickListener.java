/*
 * Consumes the in-app product "test2" through the billing processor's service, drops it from the
 * local purchase cache and then calls premium.updatePurchaseState(false); nothing changes when
 * billing is not ready, no purchase with a token exists, or the consume fails.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalriza.mapsforminecraft.Premium;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;

import billing.PurchaseCache;

public class ConsumeClickListener implements View.OnClickListener {
    public final Premium premium;   // objek kelas premium

    public ConsumeClickListener(Premium pPremium) {
        premium = pPremium;
    }

    @Override
    public void onClick(View view) {
        boolean consumed = false;
        BillingProcessor biling = premium.billing;
        if(biling.isReady()) {
            try {
                PurchaseData purchase = biling.getPurchaseDetails("test2", biling.purchaseCache);
                if(purchase != null && !TextUtils.isEmpty(purchase.purchaseToken)) {
                    int response = biling.service.consumePurchase(3, biling.packageName, purchase.purchaseToken);
                    // Only response 0 counts as success; any other code is reported and logged,
                    // and consumed stays false.
                    if(response == 0) {
                        PurchaseCache tid = biling.purchaseCache;
                        // The cache is reloaded before the entry is removed so the save writes its
                        // current contents rather than an older copy.
                        tid.reload();
                        if(tid.items.containsKey("test2")) {
                            tid.items.remove("test2");
                            tid.save();
                        }
                        Log.d("iabv3", "Successfully consumed test2 purchase.");
                        consumed = true;
                    } else {
                        biling.reportBillingError(response, null);
                        Log.e("iabv3", String.format("Failed to consume %s: %d", "test2", response));
                    }
                }
            } catch (Exception e) {
                Log.e("iabv3", "Error in consumePurchase", e);
                // Any exception is logged and reported with code 111, then swallowed, so the
                // purchase state is left as it was.
                biling.reportBillingError(111, e);
            }
        }
        
        if(consumed) {
            premium.updatePurchaseState(false);
        }
    }
}
