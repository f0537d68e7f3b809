/*
 * Connects DisconnectFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up four required views by id and stores
 * them in the fragment's fields. It routes clicks on the done and cancel views to onViewClicked.
 * unbind clears those fields and listeners, and it may run only once.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.view.NativeAdView;

public class DisconnectFragment_ViewBinding implements Unbinder {
  private DisconnectFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View disconnectDoneView;

  private View disconnectCancelView;

  @UiThread
  public DisconnectFragment_ViewBinding(final DisconnectFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType and Utils.castView look up and cast each bound view.
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'nativeAdView'", NativeAdView.class);
    view = Utils.findRequiredView(source, R.id.disconnect_done_tv, "field 'disconnectDoneTv' and method 'onViewClicked'");
    target.disconnectDoneTv = Utils.castView(view, R.id.disconnect_done_tv, "field 'disconnectDoneTv'", TextView.class);
    disconnectDoneView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has run the re-enable step it posts, so rapid taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_cancel_tv, "field 'disconnectCancelTv' and method 'onViewClicked'");
    target.disconnectCancelTv = Utils.castView(view, R.id.disconnect_cancel_tv, "field 'disconnectCancelTv'", TextView.class);
    disconnectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.disconnectDialogView = Utils.findRequiredViewAsType(source, R.id.disconnect_dialog_view, "field 'disconnectDialogView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisconnectFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding views of a destroyed layout.
    target.nativeAdView = null;
    target.disconnectDoneTv = null;
    target.disconnectCancelTv = null;
    target.disconnectDialogView = null;

    disconnectDoneView.setOnClickListener(null);
    disconnectDoneView = null;
    disconnectCancelView.setOnClickListener(null);
    disconnectCancelView = null;
  }
}
