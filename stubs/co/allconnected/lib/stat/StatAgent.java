package co.allconnected.lib.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: the statistics service
 * is not rebuilt; each event goes to the log under the tag StatAgent.
 */
public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void logEvent(Context context, String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
