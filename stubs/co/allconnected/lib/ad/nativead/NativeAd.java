package co.allconnected.lib.ad.nativead;

import co.allconnected.lib.ad.base.BaseAd;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: a native ad whose title
 * names its placement.
 */
public class NativeAd extends BaseAd {

    public NativeAd(String placement) {
        super(placement);
    }

    public String getTitle() {
        return "Ad: " + placement;
    }

    /** The stand-in counts no impressions. */
    public void markShown() {
    }
}
