// Stand-in (stubs/) for the Play store's billing service: a token can be consumed once.
package billing;

import java.util.HashSet;
import java.util.Set;

public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Set<String> consumedTokens = new HashSet<>();

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (consumedTokens) {
            // Accepts any token not yet consumed in this JVM; Play consumes only a token the user
            // owns.
            return consumedTokens.add(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
        }
    }
}
