package co.allconnected.lib.utils;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: the purchase check. It
 * answers not VIP; only a test's own call to setVip changes that, no main code calls it.
 */
public class VipUtils {
    private static boolean vip = false;

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean isVip) {
        vip = isVip;
    }
}
