/*
 * Base of the screen tests. Before each test it resets the process-wide VIP state, AppFlags and
 * VpnAgent. It starts MainActivity with chosen consent and guide flags, and offers helpers that
 * advance the main looper, find views and dialogs, read Robolectric's captured log and check
 * started intents. Subclasses rely on startMain idling 300 ms so the screen has settled, and on
 * idle to move the clock for connects and timeouts.
 */
package free.vpn.unlimited.turbo.speed.vpn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.utils.Prefs;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.view.VpnStatusView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the app does; the SDK stand-ins and the process-wide flags are reset
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcessState() {
        // These values live for the whole process, not per activity, so one test's changes would
        // otherwise reach the next.
        VipUtils.setVip(false);
        AppFlags.termsDialogShowing = false;
        AppFlags.hideServerInfo = false;
        AppFlags.requireCountry = false;
        // The listener is dropped before the disconnect, and the selected node is cleared, so each
        // new screen starts with a disconnected agent and nothing picked.
        VpnAgent.getInstance().setStateListener(null);
        VpnAgent.getInstance().disconnect();
        VpnAgent.getInstance().setSelectedNode(null);
    }

    protected ActivityController<MainActivity> startMain(boolean privacyAgreed, boolean vipGuideShown) {
        // Written before the activity is built, because onCreate reads both to choose its overlay:
        // (false, any) gives the privacy consent, (true, false) gives a non-VIP user the VIP
        // guide, and (true, true) gives the bare status screen.
        Prefs.getInstance().setPrivacyAgreed(privacyAgreed);
        VipConfig.getInstance().setVipGuideShown(vipGuideShown);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // When the looper idles, Robolectric runs each started animation to its end and moves the
        // clock with it: the earth's first turn (64 s, from 200 ms after start) passes here.
        idle(300);
        return controller;
    }

    /** MainActivity past the privacy consent and the VIP guide. */
    protected MainActivity startStatusScreen() {
        return startMain(true, true).get();
    }

    /** The status screen after a tap on connect has connected. */
    protected MainActivity connected() {
        MainActivity activity = startStatusScreen();
        // The click goes through the view's own handler. The tests allow 3000 ms for the connect
        // to finish, and the assert fails the test early if it did not.
        activity.findViewById(R.id.connect_iv).performClick();
        idle(3000);
        assertTrue(VpnAgent.getInstance().isConnected());
        return activity;
    }

    protected static void idle(long ms) {
        // Moves the main looper's clock ms forward and runs every task due by then; idle(0) runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static VpnStatusView statusView(MainActivity activity) {
        return (VpnStatusView) activity.findViewById(R.id.vpn_status_view);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static AlertDialog latestAlertDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not an AlertDialog or is no longer showing, so a
        // test can assert that no failure dialog is up.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted, such as a dismissal or a started activity, before the test
        // looks.
        idle(0);
    }

    protected static String loggedText(String tag) {
        StringBuilder builder = new StringBuilder();
        // One line per message logged under the tag, in log order, so tests can search the result
        // with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            builder.append(item.msg).append('\n');
        }
        return builder.toString();
    }

    protected static void assertStarted(Activity from, Class<? extends Activity> expected) {
        // Takes the next recorded started intent off the queue, so each call checks a different
        // start; when nothing was started, intent is null and the call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
