package co.allconnected.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: its settings, kept in
 * SharedPreferences so that they survive a restart. The application hands it its context.
 */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("ac_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new Prefs(context.getApplicationContext());
    }

    public static Prefs getInstance() {
        return instance;
    }

    public void setPrivacyAgreed(boolean agreed) {
        preferences.edit().putBoolean("privacy_agreed", agreed).apply();
    }

    public boolean isPrivacyAgreed() {
        return preferences.getBoolean("privacy_agreed", false);
    }
}
