/*
 * On tap, starts the billing purchase flow for the subscription product "sub_test", with the
 * Premium screen as the launching activity.
 */
package app.callbacks;

import android.view.View;

import com.zalriza.mapsforminecraft.Premium;

public class SubsClickListener implements View.OnClickListener {
    public final Premium premium;   // objek kelas premium

    public SubsClickListener(Premium pPremium) {
        premium = pPremium;
    }

    @Override
    public void onClick(View view) {
        premium.billing.purchase(premium, null, "sub_test", "subs", null);
    }
}
