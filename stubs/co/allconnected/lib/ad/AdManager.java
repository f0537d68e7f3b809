package co.allconnected.lib.ad;

import android.content.Context;

import co.allconnected.lib.ad.base.BaseAd;
import co.allconnected.lib.ad.nativead.NativeAd;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: the ad service is not
 * rebuilt; every placement is filled at once with a NativeAd that names it.
 */
public class AdManager {

    public static BaseAd getAd(Context context, String placement, boolean preload, boolean force) {
        return new NativeAd(placement);
    }

    public static BaseAd peekAd(Context context, String placement) {
        return getAd(context, placement, false, false);
    }
}
