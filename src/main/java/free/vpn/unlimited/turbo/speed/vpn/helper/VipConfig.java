/*
 * Stores the picked server (country code, name, VIP flag), the VIP guide's shown flag and the
 * connect failure count in the private preferences file "vip_config". Every method opens the file
 * anew through the application instance, so nothing is cached here. Setters use apply, which
 * updates the in-memory preferences at once and writes to disk in the background.
 */
package free.vpn.unlimited.turbo.speed.vpn.helper;

import android.content.Context;
import android.content.SharedPreferences;

import free.vpn.unlimited.turbo.speed.vpn.core.AppContext;

/**
 * The picked server and the VIP guide's state, kept in SharedPreferences.
 */
public class VipConfig {
    /**
     * Created eagerly; AppContext is needed only when a method runs.
     */
    private static final VipConfig instance = new VipConfig();

    public static VipConfig getInstance() {
        return instance;
    }

    /**
     * AppContext.onCreate must have run, because it sets the application instance; before that,
     * getInstance returns null.
     */
    private SharedPreferences preferences() {
        return AppContext.getInstance().getSharedPreferences("vip_config", Context.MODE_PRIVATE);
    }

    public void setVipGuideShown(boolean shown) {
        preferences().edit().putBoolean("vip_guide_shown", shown).apply();
    }

    public boolean isVipGuideShown() {
        return preferences().getBoolean("vip_guide_shown", false);
    }

    public void setConnectFailCount(int count) {
        preferences().edit().putInt("connect_fail_count", count).apply();
    }

    public void setCountryCode(String countryCode) {
        preferences().edit().putString("country_code", countryCode).apply();
    }

    public String getCountryCode() {
        // Returns null when no country code has been stored.
        return preferences().getString("country_code", null);
    }

    public void setServerName(String serverName) {
        preferences().edit().putString("server_name", serverName).apply();
    }

    public String getServerName() {
        return preferences().getString("server_name", null);
    }

    public void setVipServer(boolean vip) {
        preferences().edit().putBoolean("vip_server", vip).apply();
    }

    public boolean isVipServer() {
        return preferences().getBoolean("vip_server", false);
    }
}
