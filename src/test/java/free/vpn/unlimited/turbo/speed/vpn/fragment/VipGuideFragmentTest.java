/*
 * Robolectric tests of VipGuideFragment on the main screen. The guide appears once for a non-VIP
 * user, and closing it leaves the activity running. Its trial text opens a terms AlertDialog, kept
 * in termsDialog and flagged by AppFlags.termsDialogShowing. Agreeing logs a trial purchase and a
 * stat, while disagreeing logs only the stat. A terms dialog left unanswered comes back as a new
 * dialog on resume, and the privacy link at the end of the terms opens the policy.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.AppTest;
import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.PrivacyPolicyActivity;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VipGuideFragmentTest extends AppTest {

    @Test
    public void guideIsShownOnceAndCloseGoesBack() {
        MainActivity activity = startMain(true, false).get();
        VipGuideFragment guide = guide(activity);
        assertNotNull(guide);

        guide.getView().findViewById(R.id.close_iv).performClick();
        idle(0);

        assertNull(guide(activity));
        assertFalse(activity.isFinishing());
        // A later launch must no longer show the guide once it has been closed.
        assertNull(guide(startMain(true, true).get()));
    }

    @Test
    public void guideIsNotShownToVip() {
        VipUtils.setVip(true);
        // A VIP user never gets the guide.
        assertNull(guide(startMain(true, false).get()));
    }

    @Test
    public void agreeLaunchesTrialPurchaseAndCancelOnlyLogs() {
        VipGuideFragment guide = guide(startMain(true, false).get());

        AlertDialog terms = openTerms(guide);
        // The flag is set while the terms dialog is up, and cleared by either answer.
        assertTrue(AppFlags.termsDialogShowing);
        clickButton(terms, DialogInterface.BUTTON_POSITIVE);
        String purchases = loggedText("BillingAgent");
        assertTrue(purchases.contains("vpn_sub_1month_trial (subs)"));
        assertTrue(loggedText("StatAgent").contains("gmail_agreement agree"));
        assertFalse(AppFlags.termsDialogShowing);
        // Agreeing only logs the purchase request; nothing grants VIP.
        assertFalse(VipUtils.isVip());

        clickButton(openTerms(guide), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(loggedText("StatAgent").contains("gmail_agreement disagree"));
        // The BillingAgent log is unchanged, so disagreeing requests no second purchase.
        assertEquals(purchases, loggedText("BillingAgent"));
        assertFalse(AppFlags.termsDialogShowing);
    }

    @Test
    public void unansweredTermsComeBackOnResume() {
        ActivityController<MainActivity> controller = startMain(true, false);
        VipGuideFragment guide = guide(controller.get());
        AlertDialog first = openTerms(guide);
        // Dismissing the dialog leaves the terms unanswered without choosing either button.
        first.dismiss();

        controller.pause().resume();
        idle(0);

        // Resuming the activity shows a new terms dialog instance instead of the dismissed one.
        assertNotSame(first, guide.termsDialog);
        assertTrue(guide.termsDialog.isShowing());
    }

    @Test
    public void termsPrivacyLinkOpensThePolicy() {
        MainActivity activity = startMain(true, false).get();
        openTerms(guide(activity));
        TextView content = (TextView) guide(activity).termsDialog.findViewById(R.id.purchase_permission_tv);
        Spanned text = (Spanned) content.getText();
        // Only spans within the last 14 characters are looked at, so the policy link is expected
        // at the very end of the terms text.
        ClickableSpan[] links = text.getSpans(text.length() - 14, text.length(), ClickableSpan.class);

        links[0].onClick(content);

        assertStarted(activity, PrivacyPolicyActivity.class);
    }

    /**
     * Taps the trial text, lets the looper run, and checks that the newest AlertDialog is the one
     * the fragment stored in termsDialog.
     */
    private static AlertDialog openTerms(VipGuideFragment guide) {
        guide.getView().findViewById(R.id.vip_trial_tv).performClick();
        idle(0);
        assertEquals(guide.termsDialog, latestAlertDialog());
        return guide.termsDialog;
    }

    /**
     * Scans all fragments by type rather than by tag; gives null when no guide is attached.
     */
    private static VipGuideFragment guide(MainActivity activity) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipGuideFragment) {
                return (VipGuideFragment) fragment;
            }
        }
        return null;
    }
}
