package free.vpn.unlimited.turbo.speed.vpn.core;

/**
 * Flags shared across the screens for the life of the process.
 */
public class AppFlags {
    /** True while the VIP guide's terms dialog waits for an answer. */
    public static boolean termsDialogShowing = false;
    /** The scene handed to VpnAgent.connect. */
    public static int connectScene = 0;
    /** The location label shows the generic text instead of the server. */
    public static boolean hideServerInfo = false;
    /** The location label shows the server only when its country is known. */
    public static boolean requireCountry = false;
}
