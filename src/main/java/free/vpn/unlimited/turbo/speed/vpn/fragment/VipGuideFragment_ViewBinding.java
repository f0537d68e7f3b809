/*
 * Binds VipGuideFragment's close and trial views to their fields and sends clicks on both to
 * onViewClicked through debouncing listeners. unbind clears the fields and the listeners, and it
 * throws if called a second time.
 */
package free.vpn.unlimited.turbo.speed.vpn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import free.vpn.unlimited.turbo.speed.vpn.R;

public class VipGuideFragment_ViewBinding implements Unbinder {
  private VipGuideFragment target;

  /**
   * Both clickable views are kept apart from the fragment's fields, so unbind can still remove
   * their listeners after those fields are cleared.
   */
  private View closeView;

  private View trialView;

  @UiThread
  public VipGuideFragment_ViewBinding(final VipGuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    // castView throws if the view it finds is not an ImageView, so the layout and the field type
    // must agree.
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_trial_tv, "field 'vipTrialTv' and method 'onViewClicked'");
    target.vipTrialTv = Utils.castView(view, R.id.vip_trial_tv, "field 'vipTrialTv'", TextView.class);
    trialView = view;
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
    VipGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.vipTrialTv = null;

    closeView.setOnClickListener(null);
    closeView = null;
    trialView.setOnClickListener(null);
    trialView = null;
  }
}
