// Stand-in (stubs/) for the Play billing library's purchase cache: the owned purchases, kept in
// the app's shared preferences (product id -> purchase token).
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.PurchaseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseCache {
    public final Map<String, PurchaseData> items = new LinkedHashMap<>();
    private final SharedPreferences preferences;

    public PurchaseCache(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_purchases", Context.MODE_PRIVATE);
        reload();
    }

    public void reload() {
        items.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            items.put(entry.getKey(), new PurchaseData(entry.getKey(), String.valueOf(entry.getValue())));
        }
    }

    public void save() {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (PurchaseData purchase : items.values()) {
            editor.putString(purchase.productId, purchase.purchaseToken);
        }
        editor.commit();
    }
}
