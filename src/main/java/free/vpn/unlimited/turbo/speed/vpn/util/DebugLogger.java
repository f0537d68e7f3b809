/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package free.vpn.unlimited.turbo.speed.vpn.util;

import android.util.Log;

public class DebugLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
