package free.vpn.unlimited.turbo.speed.vpn.helper;

import android.content.Context;

import co.allconnected.lib.stat.StatAgent;

/**
 * The app's events, handed to the SDK's statistics.
 */
public class Analytics {

    /**
     * Logs the event with no parameters.
     */
    public static void logEvent(Context context, String event) {
        StatAgent.logEvent(context, event, null);
    }
}
