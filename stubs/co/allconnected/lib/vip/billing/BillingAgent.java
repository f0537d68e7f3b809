package co.allconnected.lib.vip.billing;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: billing is not rebuilt.
 * A purchase is logged and answered unpaid, so nothing becomes VIP.
 */
public class BillingAgent {
    private final Activity activity;

    private BillingAgent(Activity activity) {
        this.activity = activity;
    }

    public static BillingAgent getInstance(Activity activity) {
        return new BillingAgent(activity);
    }

    public void launchPurchase(String sku, String type) {
        Log.i("BillingAgent", "purchase " + sku + " (" + type + ") from " + activity.getLocalClassName() + ": unpaid");
    }
}
