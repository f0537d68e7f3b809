/*
 * Builds and shows the dialog that follows a failed connection. Retry and Switch server hand
 * control back to the caller's listener, and the third button depends on the device locale. With
 * country CN it opens the store page of the package named in R.string.promotion_package and
 * reports that package to the listener; otherwise it asks the listener for feedback. The listener
 * carries out every follow-up action, so the class holds no state.
 */
package free.vpn.unlimited.turbo.speed.vpn.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;

/**
 * The failure UI after a connection attempt fails. In a China locale the feedback button gives way
 * to another app of ours.
 */
public class ChinaLocaleHelper {

    /**
     * failCount only appears in the message: 2 gives "2 attempt(s) in a row failed...". The
     * context must be able to host a dialog.
     */
    public static void onConnectFailed(final Context context, int failCount, final VpnActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Connection failed");
        builder.setMessage(failCount + " attempt(s) in a row failed. Try again or switch to another server.");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The scene is read when Retry is tapped, not when the dialog is built.
                listener.onRetry(AppFlags.connectScene);
            }
        });
        builder.setNegativeButton("Switch server", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSwitchServer();
            }
        });
        // Compares the configuration's country, not its language, so zh with region CN matches and
        // zh with any other region does not.
        if ("CN".equals(context.getResources().getConfiguration().locale.getCountry())) {
            final String packageName = context.getString(R.string.promotion_package);
            builder.setNeutralButton("Try another app", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The store page opens first; the listener hears of the promotion afterwards.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    listener.onPromotion(packageName);
                }
            });
        } else {
            builder.setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFeedback();
                }
            });
        }
        builder.show();
    }

    public interface VpnActionListener {
        void onRetry(int scene);

        void onPromotion(String packageName);

        void onSwitchServer();

        void onFeedback();
    }
}
