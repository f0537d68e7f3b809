/*
 * Presents a full-screen VIP offer whose trial button opens a terms dialog that cannot be
 * cancelled. Agreeing starts a purchase of "vpn_sub_1month_trial" through BillingAgent, and both
 * answers are logged with StatAgent. The static AppFlags.termsDialogShowing is set once the terms
 * dialog is shown and cleared by either button, so onResume can reopen the dialog in a new
 * fragment instance. Creating the fragment also records in VipConfig that the guide was shown.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.vip.billing.BillingAgent;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.activity.PrivacyPolicyActivity;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;

public class VipGuideFragment extends BaseDialogFragment {

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.vip_trial_tv)
    TextView vipTrialTv;
    /**
     * Holds the dialog this instance last showed. A new instance starts with null, which is why
     * onResume also checks the shared flag.
     */
    AlertDialog termsDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_vip_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        VipConfig.getInstance().setVipGuideShown(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // show the terms dialog again if it was open and has not been answered yet
        if ((termsDialog == null || !termsDialog.isShowing()) && AppFlags.termsDialogShowing) {
            showTermsDialog();
        }
    }

    @OnClick({R.id.close_iv, R.id.vip_trial_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                ((Activity) context).onBackPressed();
                break;
            case R.id.vip_trial_tv:
                showTermsDialog();
                break;
            default:
                break;
        }
    }

    private void showTermsDialog() {
        // The layout is inflated without a parent, so its root must itself be the TextView.
        // LinkMovementMethod makes the policy link tappable.
        TextView dialogContentTv = (TextView) getLayoutInflater().inflate(R.layout.dialog_purchase_permission, null);
        dialogContentTv.setText(buildPermissionText());
        dialogContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("ACCEPT TERMS");
        // Together with setCanceledOnTouchOutside(false), this means only AGREE or CANCEL closes
        // the dialog, and each of them clears the shared flag.
        builder.setCancelable(false);
        builder.setView(dialogContentTv);
        builder.setPositiveButton("AGREE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "subs" marks the product as a subscription for the billing call.
                BillingAgent.getInstance(activity).launchPurchase("vpn_sub_1month_trial", "subs");
                AppFlags.termsDialogShowing = false;
                StatAgent.logEvent(context, "gmail_agreement", "agree");
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppFlags.termsDialogShowing = false;
                StatAgent.logEvent(context, "gmail_agreement", "disagree");
            }
        });
        termsDialog = builder.create();
        termsDialog.setCanceledOnTouchOutside(false);
        termsDialog.show();

        // The flag is set after show, so it stays true while this dialog is on screen until a
        // button clears it. Each call builds a fresh dialog rather than reusing termsDialog.
        AppFlags.termsDialogShowing = true;
    }

    /**
     * Uses the same span layout as the privacy consent line: an underline from the first "Privacy"
     * to the end, and a tap target on the last 14 characters that opens PrivacyPolicyActivity. The
     * text color here is dark.
     */
    private SpannableString buildPermissionText() {
        String termsPrivacyStr = context.getString(R.string.purchase_permission);
        SpannableString ssTermsPrivacy = new SpannableString(termsPrivacyStr);
        int start = termsPrivacyStr.indexOf("Privacy");
        ssTermsPrivacy.setSpan(new UnderlineSpan(), start, termsPrivacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTermsPrivacy.setSpan(new ClickableSpan() {
            public void onClick(View tv) {
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        }, termsPrivacyStr.length() - 14, termsPrivacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssTermsPrivacy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorBlack80)), 0, termsPrivacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssTermsPrivacy;
    }
}
