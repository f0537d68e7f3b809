/*
 * Shows a full-screen privacy consent dialog that the user can leave only by agreeing or by
 * quitting the app. Agreeing stores the choice in Prefs and dismisses the dialog. The back key is
 * intercepted so that exiting takes two presses. The consent line is restyled on each resume, and
 * its trailing part opens PrivacyPolicyActivity.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import co.allconnected.lib.utils.Prefs;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.activity.PrivacyPolicyActivity;
import free.vpn.unlimited.turbo.speed.vpn.util.ToastHelper;

public class PrivacyAgreeFragment extends BaseDialogFragment {
    /**
     * This starts at zero, so the first back press is measured against a very large gap and only
     * shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_privacy_agree;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @OnClick({R.id.agree_privacy_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.agree_privacy_tv) {
            Prefs.getInstance().setPrivacyAgreed(true);
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setupPrivacyText();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // a second back press within 1.5 s quits the app
                        if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                            // Example: presses at 10 000 and 11 200 ms are 1 200 apart and reach
                            // this line. Presses 1 600 apart take the else branch instead, which
                            // shows the toast again and restarts the window.
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            ToastHelper.getInstance().show(context, "Click again to exit!");
                            lastBackPressTime = System.currentTimeMillis();
                        }
                        // Returning true consumes the back press, so the dialog never closes
                        // because of it.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The underline runs from the first "Privacy" to the end of the string, the tap target covers
     * only the last 14 characters, and the color covers all of the text. Example: for a
     * 40-character string with "Privacy" at index 26, both the underline and the tap target cover
     * 26 to 40.
     */
    private void setupPrivacyText() {
        String termStr = context.getString(R.string.privacy_policy_line);
        SpannableString spannableString = new SpannableString(termStr);
        int start = termStr.indexOf("Privacy");
        spannableString.setSpan(new UnderlineSpan(), start, termStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            public void onClick(View tv) {
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        }, termStr.length() - 14, termStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white_80)), 0, termStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This uses rootView from onCreateView, so it must run after the view exists, as it does
        // from onResume. LinkMovementMethod is what lets the ClickableSpan receive taps.
        TextView termPrivacyTv = rootView.findViewById(R.id.go_privacy_tv);
        termPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        termPrivacyTv.setText(spannableString);
    }
}
