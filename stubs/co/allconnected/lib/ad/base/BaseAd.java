package co.allconnected.lib.ad.base;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: an ad of the ad service,
 * which is not rebuilt.
 */
public abstract class BaseAd {
    protected final String placement;

    protected BaseAd(String placement) {
        this.placement = placement;
    }

    /** The stand-in's ads hold nothing to free. */
    public void release() {
    }
}
