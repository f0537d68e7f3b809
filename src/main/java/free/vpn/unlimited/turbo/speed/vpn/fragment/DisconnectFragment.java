/*
 * Asks the user to confirm disconnecting the VPN in a dialog that spans the screen width and
 * cannot be cancelled, with a native ad below it for non-VIP users. onResume fetches the ad for
 * the "vpn_disconnected" placement or hides the ad view. The done button disconnects through
 * VpnAgent and then closes the dialog, while cancel only closes it. onStop releases the ad only
 * while the VPN is still connected.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.ad.AdProvider;
import co.allconnected.lib.ad.base.BaseAd;
import co.allconnected.lib.ad.nativead.NativeAd;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.view.NativeAdView;

public class DisconnectFragment extends BaseDialogFragment {
    @BindView(R.id.native_ad_view)
    NativeAdView nativeAdView;
    @BindView(R.id.disconnect_done_tv)
    TextView disconnectDoneTv;
    @BindView(R.id.disconnect_cancel_tv)
    TextView disconnectCancelTv;
    @BindView(R.id.disconnect_dialog_view)
    RelativeLayout disconnectDialogView;

    private BaseAd adController;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_disconnect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is the full display width in pixels and the height wraps the content. The
            // transparent background lets the layout's own background show in place of the
            // window's default one.
            dialog.getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With cancelable off, the back key does not close the dialog, so only the two buttons
            // end it.
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (VpnAgent.getInstance().isConnected() && adController != null) {
            adController.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!VipUtils.isVip()) {
            adController = AdProvider.getAd(context, "vpn_disconnected");
        }
        // For a VIP user no ad is requested, so on a first resume adController is still null. The
        // ad slot is then hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (adController == null) {
            nativeAdView.setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.setAdLayout(R.layout.layout_native_ad_view);
            // The cast expects the provider to return a NativeAd for this placement.
            nativeAdView.showAd("disconnect", (NativeAd) adController);
        }
    }

    @OnClick({R.id.disconnect_done_tv, R.id.disconnect_cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disconnect_done_tv:
                VpnAgent.getInstance().disconnect();
                // falls through: the dialog closes in both cases
            case R.id.disconnect_cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
