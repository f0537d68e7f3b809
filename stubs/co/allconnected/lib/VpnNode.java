package co.allconnected.lib;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: one VPN server as the
 * app sees it.
 */
public class VpnNode {
    private final String countryCode;
    private final String serverName;
    private final String host;
    private final boolean vip;

    public VpnNode(String countryCode, String serverName, String host, boolean vip) {
        this.countryCode = countryCode;
        this.serverName = serverName;
        this.host = host;
        this.vip = vip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getHost() {
        return host;
    }

    public boolean isVip() {
        return vip;
    }
}
