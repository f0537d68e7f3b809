/*
 * Robolectric tests of start-up. A fresh start shows the disconnected status screen, where the
 * earth animation begins only after the looper idles. The privacy consent fragment, tagged
 * "privacy", stays until the user agrees; the agreement is kept in Prefs, so later launches skip
 * it. A double back press inside 1.5 s exits and kills the process, and the Privacy Policy link
 * opens PrivacyPolicyActivity.
 */
package free.vpn.unlimited.turbo.speed.vpn;

import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import co.allconnected.lib.utils.Prefs;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.PrivacyPolicyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndPrivacyTest extends AppTest {

    @Test
    public void startShowsDisconnectedStatusScreenWithSpinningEarth() {
        MainActivity activity = startStatusScreen();

        assertEquals("Optimal Location", text(activity, R.id.server_location_tv));
        ImageView connectIv = (ImageView) activity.findViewById(R.id.connect_iv);
        // The connect button starts with the unconnected drawable.
        assertEquals(R.drawable.ic_btn_unconnected, shadowOf(connectIv.getDrawable()).getCreatedFromResId());
        // The earth animation is checked only after idle(300), so it is expected to start after
        // setup rather than during it.
        idle(300);
        assertNotNull(activity.findViewById(R.id.earth_iv).getAnimation());
    }

    @Test
    public void privacyConsentShowsUntilAgreed() {
        MainActivity activity = startMain(false, true).get();
        DialogFragment privacy = privacyFragment(activity);
        assertTrue(privacy.getDialog().isShowing());

        privacy.getDialog().findViewById(R.id.agree_privacy_tv).performClick();
        // idle(0) runs the pending work so that the fragment's removal completes before the
        // checks.
        idle(0);

        assertTrue(Prefs.getInstance().isPrivacyAgreed());
        assertNull(privacyFragment(activity));
        // A new MainActivity must not add the fragment again, because the agreement now sits in
        // Prefs, which is backed by SharedPreferences.
        assertNull(privacyFragment(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void privacyBackPressedTwiceWithinOneAndAHalfSecondsExits() throws InterruptedException {
        MainActivity activity = startMain(false, true).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        privacyFragment(activity).getDialog().dispatchKeyEvent(back);
        assertEquals("Click again to exit!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1600); // the fragment reads the wall clock
        // This press comes more than 1.5 s after the first, so it only warns again and restarts
        // the window.
        privacyFragment(activity).getDialog().dispatchKeyEvent(back);
        assertFalse("a press after 1.5 s only warns again", activity.isFinishing());
        assertTrue(privacyFragment(activity).getDialog().isShowing());

        // The third press follows the second at once, inside the restarted window, so the activity
        // finishes and the process is killed.
        privacyFragment(activity).getDialog().dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void privacyPolicyLinkOpensThePolicy() {
        MainActivity activity = startMain(false, true).get();
        TextView line = (TextView) privacyFragment(activity).getDialog().findViewById(R.id.go_privacy_tv);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the words Privacy Policy.
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calling onClick directly stands for a tap on the span.
        links[0].onClick(line);

        assertStarted(activity, PrivacyPolicyActivity.class);
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertTrue(text(policy, R.id.privacy_policy_tv).startsWith("Privacy Policy"));
    }

    /**
     * Finds the consent fragment by its "privacy" tag; gives null once it has been dismissed or if
     * it was never added.
     */
    private static DialogFragment privacyFragment(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
    }
}
