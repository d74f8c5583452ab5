// Stand-in for an app-store billing service: no store or payment account can be reached here, so every purchase answers unpaid (nothing is charged and no coins are credited).
package billing;

import android.app.Activity;

public final class BillingService {
    private BillingService() {
    }

    public interface PurchaseCallback {
        void onPurchaseResult(boolean paid, String message);
    }

    /** Asks the store to charge for the product; the answer comes on the main thread. */
    public static void purchase(Activity activity, String productId, PurchaseCallback callback) {
        activity.runOnUiThread(() -> callback.onPurchaseResult(false, "未支付：支付服务不可用"));
    }
}
