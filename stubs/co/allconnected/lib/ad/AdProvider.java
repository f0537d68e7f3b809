package co.allconnected.lib.ad;

import android.content.Context;

import co.allconnected.lib.ad.base.BaseAd;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: hands on to AdManager.
 */
public class AdProvider {

    public static BaseAd getAd(Context context, String placement) {
        return AdManager.getAd(context, placement, false, false);
    }
}
