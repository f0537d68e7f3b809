package co.allconnected.lib.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: hands out a rate dialog
 * until the user has answered one. Asking is not answering.
 */
public class RateManager {

    public static RateDialog getRateDialog(Context context, String scene) {
        return preferences(context).getBoolean("answered", false) ? null : new RateDialog();
    }

    static void setAnswered(Context context) {
        preferences(context).edit().putBoolean("answered", true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ac_rate", Context.MODE_PRIVATE);
    }
}
