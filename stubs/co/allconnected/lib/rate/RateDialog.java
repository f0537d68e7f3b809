/*
 * Builds an AlertDialog whose two buttons each record the answer through RateManager, then either
 * open the market page or call the feedback listener, if one is set.
 */
package co.allconnected.lib.rate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: asks the user to rate the
 * app (its store page) or to give feedback (the listener). Either answer is remembered.
 */
public class RateDialog extends DialogFragment {
    private OnFeedbackListener feedbackListener;

    public void setOnFeedbackListener(OnFeedbackListener listener) {
        this.feedbackListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Enjoying the VPN?")
                .setPositiveButton("RATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RateManager.setAnswered(getActivity());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    }
                })
                .setNegativeButton("FEEDBACK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RateManager.setAnswered(getActivity());
                        if (feedbackListener != null) {
                            feedbackListener.onFeedback();
                        }
                    }
                })
                .create();
    }
}
