/*
 * On tap, starts the billing purchase flow for the in-app product "test2", the same product
 * ConsumeClickListener consumes so that it can be bought again.
 */
package app.callbacks;

import android.view.View;

import com.zalriza.mapsforminecraft.Premium;

public class SubscriptionTestClickListener implements View.OnClickListener {
    public final Premium premium;   // objek kelas premium

    public SubscriptionTestClickListener(Premium pPremium) {
        premium = pPremium;
    }

    @Override
    public void onClick(View view) {
        premium.billing.purchase(premium, null, "test2", "inapp", null);
    }
}
