/*
 * Routes clicks on the agree view of PrivacyAgreeFragment's layout to onViewClicked through a
 * debouncing listener, and removes that listener on unbind. Only the click is bound, not a field.
 * A second unbind throws because target is already null.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unlimited.turbo.speed.vpn.R;

public class PrivacyAgreeFragment_ViewBinding implements Unbinder {
  private PrivacyAgreeFragment target;

  private View agreeView;

  @UiThread
  public PrivacyAgreeFragment_ViewBinding(final PrivacyAgreeFragment target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without agree_privacy_tv fails here rather than later.
    view = Utils.findRequiredView(source, R.id.agree_privacy_tv, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAgreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
