/*
 * Converts dp to pixels, finds a country's flag drawable by name, and tells whether the active
 * network counts as fast.
 */
package free.vpn.unlimited.turbo.speed.vpn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.Locale;

import free.vpn.unlimited.turbo.speed.vpn.R;

public class ResourceUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable flag_&lt;country code&gt;, or the generic location icon where there is none. */
    public static Drawable getFlagDrawable(Context context, String countryCode) {
        // Country "DE" looks up drawable flag_de, and Locale.US keeps the lower-casing independent
        // of the device language. getIdentifier returns 0 when no such drawable exists, and a null
        // code skips the lookup; both cases fall back to ic_location.
        int id = countryCode == null ? 0 : context.getResources().getIdentifier(
                "flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, id != 0 ? id : R.drawable.ic_location);
    }

    /** Wi-Fi, Ethernet and LTE count as fast. */
    public static boolean isFastNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network or one that is not yet connected all count as not
        // fast.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // LTE is matched on the subtype, which mobile networks report; Wi-Fi and Ethernet match on
        // the type alone.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getType() == ConnectivityManager.TYPE_ETHERNET
                || info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }
}
