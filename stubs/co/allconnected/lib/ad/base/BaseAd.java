package co.allconnected.lib.ad.base;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: an ad of the ad service,
 * which is not rebuilt.
 */
public abstract class BaseAd {
    protected final String placement;
    private boolean released;

    protected BaseAd(String placement) {
        this.placement = placement;
    }

    public void release() {
        released = true;
    }
}
