/*
 * Drives the status screen through connect, cancel, disconnect, timeout and error paths, and
 * checks the views, dialogs, started intents, stored counts and log lines each path leaves behind.
 * Each test starts from AppTest's reset state and uses its helpers to open the screen and advance
 * the main looper's clock. Local helpers force a timeout, fetch the disconnect and rate dialogs by
 * fragment tag, and compare image resources. The timeout tests tie the failure dialog's buttons to
 * the server list (request 101 with the timeout extra), to feedback, or in a CN locale to the
 * promotion.
 */
package free.vpn.unlimited.turbo.speed.vpn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.fb.activity.ACFeedbackActivity;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.ServerListActivity;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.view.VpnStatusView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConnectionTest extends AppTest {
    /**
     * The same process-wide agent the screen uses, reset before each test by AppTest.
     */
    private final VpnAgent agent = VpnAgent.getInstance();

    @Test
    public void connectGoesThroughConnectingToConnected() {
        // Stored before the screen starts; the test later expects the label to show this name with
        // the flag_de drawable.
        VipConfig.getInstance().setCountryCode("DE");
        VipConfig.getInstance().setServerName("Germany - Frankfurt");
        MainActivity activity = startStatusScreen();

        // Right after the tap, the agent is connecting, the connect button is dimmed to half alpha
        // and the earth pendant is animating.
        activity.findViewById(R.id.connect_iv).performClick();
        assertTrue(agent.isConnecting());
        assertEquals(0.5f, activity.findViewById(R.id.connect_iv).getAlpha(), 0);
        assertTrue(activity.findViewById(R.id.earth_pendant_iv).getAnimation() != null);

        // After 3 s the test expects the connected look: the connected button image, a full and
        // hidden progress bar, all three helmets shown, the VIP entrance shown to this non-VIP
        // user, and the rate dialog added under tag rate_conn_succ.
        idle(3000);
        assertTrue(agent.isConnected());
        assertImage(activity, R.id.connect_iv, R.drawable.ic_btn_connected);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.connecting_progress);
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        for (int helmet : new int[]{R.id.left_helmet_iv, R.id.right_helmet_iv, R.id.top_helmet_iv}) {
            assertEquals(View.VISIBLE, activity.findViewById(helmet).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_vip_entrance_layout).getVisibility());
        assertEquals("Germany - Frankfurt", text(activity, R.id.server_location_tv));
        TextView label = (TextView) activity.findViewById(R.id.server_location_tv);
        assertEquals(R.drawable.flag_de, shadowOf(label.getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rate_conn_succ") != null);
    }

    @Test
    public void rateDialogComesFirstThenTheConnectedAd() {
        MainActivity activity = connected();
        // The rate dialog's negative button opens the SDK's feedback screen, and the connected ad
        // is not shown on this first connection.
        clickButton(rateDialog(activity), DialogInterface.BUTTON_NEGATIVE);
        assertStarted(activity, ACFeedbackActivity.class);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.connected_ad_layout).getVisibility());

        // Disconnecting through the agent instead of the button skips the disconnect dialog, so
        // the next tap connects again.
        agent.disconnect();
        activity.findViewById(R.id.connect_iv).performClick();
        idle(3000);

        // On the second connection the rate dialog does not come back; the native ad shows
        // instead, with its title.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate_conn_succ"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connected_ad_layout).getVisibility());
        assertEquals("Ad: vpn_connected_native", text(activity, R.id.ad_title_tv));
    }

    @Test
    public void connectTappedWhileConnectingCancelsButEarthDoesNot() {
        MainActivity activity = startStatusScreen();
        VpnStatusView view = statusView(activity);
        // Two earth taps: the test expects the second tap not to cancel the connect the first one
        // started.
        view.onViewClicked(activity.findViewById(R.id.earth_iv));
        view.onViewClicked(activity.findViewById(R.id.earth_iv));
        assertTrue(agent.isConnecting());

        // A tap on connect while connecting cancels. The same 40 s that makes timeOut end in a
        // failure dialog then passes, yet no dialog appears and the button shows the unconnected
        // image.
        view.onViewClicked(activity.findViewById(R.id.connect_iv));
        idle(40000);

        assertFalse(agent.isConnecting());
        assertFalse(agent.isConnected());
        assertImage(activity, R.id.connect_iv, R.drawable.ic_btn_unconnected);
        // Cancelled before the progress bar was due: it stays hidden and never times out.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.connecting_progress).getVisibility());
        assertNull(latestAlertDialog());
    }

    @Test
    public void disconnectDialogDisconnectsWhileCancelOnlyCloses() {
        MainActivity activity = connected();

        // Cancel dismisses the dialog fragment and leaves the connection up.
        disconnectDialog(activity).findViewById(R.id.disconnect_cancel_tv).performClick();
        idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("disconnect"));
        assertTrue(agent.isConnected());

        // The reopened dialog carries the disconnected native ad; the done button dismisses it and
        // disconnects.
        Dialog dialog = disconnectDialog(activity);
        assertEquals("Ad: vpn_disconnected", ((TextView) dialog.findViewById(R.id.ad_title_tv)).getText().toString());
        dialog.findViewById(R.id.disconnect_done_tv).performClick();
        idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("disconnect"));
        assertFalse(agent.isConnected());
        assertImage(activity, R.id.connect_iv, R.drawable.ic_btn_unconnected);
    }

    @Test
    public void timeoutCountsFailuresAndItsDialogRetriesSwitchesOrGivesFeedback() {
        MainActivity activity = startStatusScreen();
        VpnStatusView view = statusView(activity);

        // First timeout: the message counts 1, the count is stored as connect_fail_count, and the
        // failure is logged with the server host. Outside a CN locale the neutral button opens
        // feedback.
        AlertDialog failure = timeOut(view);
        assertFailures(failure, 1);
        assertTrue(loggedText("VpnAgent").contains("vpn_4_connect_fail host=ny.us.example.com"));
        clickButton(failure, DialogInterface.BUTTON_NEUTRAL);
        assertStarted(activity, ACFeedbackActivity.class);

        // A second timeout with no connect in between counts 2. Switch server starts the server
        // list for result with code 101 and the timeout extra, which is the request
        // MainActivity.onActivityResult answers.
        failure = timeOut(view);
        assertFailures(failure, 2);
        clickButton(failure, DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult switchServer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, switchServer.requestCode);
        assertEquals(ServerListActivity.class.getName(), switchServer.intent.getComponent().getClassName());
        assertTrue(switchServer.intent.getBooleanExtra("timeout", false));

        // Retry starts a new connect at once.
        clickButton(timeOut(view), DialogInterface.BUTTON_POSITIVE);
        assertTrue(agent.isConnecting());
    }

    /**
     * The zh-rCN qualifier gives the configuration the country CN. The neutral button then opens
     * the store page of the promotion package and logs a promotion event with that package name.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaLocaleFailureDialogPromotesAnotherApp() {
        MainActivity activity = startStatusScreen();
        clickButton(timeOut(statusView(activity)), DialogInterface.BUTTON_NEUTRAL);

        assertEquals("market://details?id=com.example.promotion", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(loggedText("StatAgent").contains("promotion {packageName=com.example.promotion}"));
    }

    @Test
    public void errorStatesShowFailureDialogOrServerToast() {
        MainActivity activity = startStatusScreen();
        VpnStatusView view = statusView(activity);

        // State 104 brings up the failure dialog with a count of 0, so assertFailures skips the
        // stored count.
        view.handleState(104);
        assertFailures(latestAlertDialog(), 0);

        // States 105 and 106 show toasts with the invalid-server and unavailable-server texts
        // instead of a dialog.
        view.handleState(105);
        assertEquals(activity.getString(R.string.error_tips_server_invalid), ShadowToast.getTextOfLatestToast());
        view.handleState(106);
        assertEquals(activity.getString(R.string.error_tips_server_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipUserGetsVipHelmetsAndNoAdsOrVipEntrance() {
        // Set before the screen starts, so the VIP look applies from the first connection.
        VipUtils.setVip(true);
        MainActivity activity = connected();
        // A VIP user gets the VIP helmet images and no VIP entrance; the rate dialog still appears
        // on the first connection.
        assertImage(activity, R.id.left_helmet_iv, R.drawable.bg_helmet_left_vip);
        assertImage(activity, R.id.right_helmet_iv, R.drawable.bg_helmet_right_vip);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buy_vip_entrance_layout).getVisibility());
        clickButton(rateDialog(activity), DialogInterface.BUTTON_POSITIVE);

        // After reconnecting, neither the connected ad nor the disconnect dialog's native ad is
        // shown.
        agent.disconnect();
        activity.findViewById(R.id.connect_iv).performClick();
        idle(3000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.connected_ad_layout).getVisibility());
        assertEquals(View.INVISIBLE, disconnectDialog(activity).findViewById(R.id.native_ad_view).getVisibility());
    }

    /** The agent reports connecting but never connects, so the progress runs to its end. */
    private static AlertDialog timeOut(VpnStatusView view) {
        // The state goes straight to the view and bypasses the agent, so nothing later moves the
        // view to connected.
        view.handleState(102);
        // 40 s lets the progress run out; the failure dialog is then the latest dialog, or null if
        // none showed.
        idle(40000);
        return latestAlertDialog();
    }

    private static void assertFailures(AlertDialog failure, int count) {
        String message = ((TextView) failure.findViewById(android.R.id.message)).getText().toString();
        // A count of 2 needs a message starting "2 attempt". The message is the assert text, so a
        // mismatch prints it.
        assertTrue(message, message.startsWith(count + " attempt"));
        // A count of 0 comes from an error state rather than a timeout, and its stored count is
        // not checked. The default of -1 tells a missing key apart from any real count.
        if (count > 0) {
            assertEquals(count, failure.getContext().getSharedPreferences("vip_config", Context.MODE_PRIVATE).getInt("connect_fail_count", -1));
        }
    }

    private static Dialog disconnectDialog(MainActivity activity) {
        // Tapping connect while connected opens the disconnect dialog; idle(0) commits the
        // fragment so the tag lookup finds it.
        activity.findViewById(R.id.connect_iv).performClick();
        idle(0);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("disconnect")).getDialog();
    }

    private static AlertDialog rateDialog(MainActivity activity) {
        // Throws when no rate dialog fragment exists, which fails the test.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_conn_succ")).getDialog();
    }

    private static void assertImage(MainActivity activity, int id, int drawable) {
        // Compares the resource id Robolectric records for the view's drawable, so only the image
        // source is checked, not its pixels.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }
}
