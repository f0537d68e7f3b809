/*
 * Builds a tab label from a single CheckedTextView centred inside a LinearLayout, and copies a
 * checked flag into that text view so its color state list follows setChecked and toggle. The
 * optional leading icon is picked once, at construction, from VipUtils.isVip(), so a later change
 * in VIP status does not swap it.
 */
package free.vpn.unlimited.turbo.speed.vpn.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.util.ResourceUtils;

/**
 * Description tab的一部分，图标和文案
 */
public class CheckableTabView extends LinearLayout implements Checkable {

    private Context context;
    /**
     * Kept alongside the inner CheckedTextView's own state; isChecked reads this copy, and only
     * setChecked updates both.
     */
    private boolean checked = false;

    private CheckedTextView checkedTextView;

    public CheckableTabView(Context context, CharSequence text, boolean hasIcon) {
        super(context, null);

        this.context = context;
        initViews(text, hasIcon);
    }

    private void initViews(CharSequence text, boolean hasIcon) {
        checkedTextView = new CheckedTextView(getContext());
        checkedTextView.setText(text);
        checkedTextView.setTextSize(16);
        // The color state list lets the text color follow the checked state that setChecked passes
        // down.
        checkedTextView.setTextColor(getResources().getColorStateList(R.color.color_tab_title_text));

        if (hasIcon) {
            int imgId = VipUtils.isVip() ? R.drawable.ic_fastserver_l : R.drawable.ic_fastserver_n;
            // Icon padding is 16 dp, converted to pixels for the current density by ResourceUtils.
            checkedTextView.setCompoundDrawablePadding(ResourceUtils.dp2px(context, 16));
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
        }

        setGravity(Gravity.CENTER);
        addView(checkedTextView);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkedTextView.setChecked(checked);
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
