package free.vpn.unlimited.turbo.speed.vpn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.allconnected.lib.ad.nativead.NativeAd;

import free.vpn.unlimited.turbo.speed.vpn.R;

/**
 * Shows a native ad in the layout set with setAdLayout.
 */
public class NativeAdView extends FrameLayout {
    private int adLayout;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLayout(int layoutRes) {
        this.adLayout = layoutRes;
    }

    /** Inflates the ad layout in place of any earlier one and shows the ad's title. */
    public void showAd(String scene, NativeAd ad) {
        // Cleared first, so a repeated call leaves one ad layout rather than a stack of them.
        removeAllViews();
        // setAdLayout must come first, and the layout must contain ad_title_tv.
        LayoutInflater.from(getContext()).inflate(adLayout, this, true);
        ((TextView) findViewById(R.id.ad_title_tv)).setText(ad.getTitle());
    }
}
