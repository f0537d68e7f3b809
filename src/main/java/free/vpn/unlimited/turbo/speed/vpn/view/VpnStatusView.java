/*
 * Shows the VPN connection state on the home screen: a connect button, a helmet-and-earth
 * illustration, a progress bar and the chosen server label. Taps route to connecting,
 * disconnecting, picking a server or buying VIP. A caller feeds state codes into handleState,
 * which switches the view between its disconnected, connecting and connected looks. While
 * connecting, a two-stage progress animation runs. If it ends before VpnAgent reports a
 * connection, the attempt counts as failed and goes to ChinaLocaleHelper. One Handler orders the
 * delayed steps after a connect: hiding the tip, polling for the connected native ad and showing
 * the rating dialog.
 */
package free.vpn.unlimited.turbo.speed.vpn.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.ad.AdManager;
import co.allconnected.lib.ad.nativead.NativeAd;
import co.allconnected.lib.fb.activity.ACFeedbackActivity;
import co.allconnected.lib.rate.OnFeedbackListener;
import co.allconnected.lib.rate.RateDialog;
import co.allconnected.lib.rate.RateManager;
import co.allconnected.lib.stat.StatAgent;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.ServerListActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.VipPurchaseActivity;
import free.vpn.unlimited.turbo.speed.vpn.helper.Analytics;
import free.vpn.unlimited.turbo.speed.vpn.helper.AnimationEndListener;
import free.vpn.unlimited.turbo.speed.vpn.helper.ChinaLocaleHelper;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.util.AnimationHelper;
import free.vpn.unlimited.turbo.speed.vpn.util.DebugLogger;
import free.vpn.unlimited.turbo.speed.vpn.util.ResourceUtils;
import free.vpn.unlimited.turbo.speed.vpn.util.ToastHelper;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;
import free.vpn.unlimited.turbo.speed.vpn.core.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页展示VPN的连接状态
 */
public class VpnStatusView extends ConstraintLayout {

    /**
     * Filled by VpnStatusView_ViewBinding when ButterKnife.bind runs in initViews; these fields
     * are null before that and after unbind.
     */
    @BindView(R.id.connected_ad_layout)
    FrameLayout connectedAdLayout;
    @BindView(R.id.buy_vip_entrance_layout)
    FrameLayout buyVipEntranceLayout;
    @BindView(R.id.server_location_tv)
    TextView serverLocationTv;
    @BindView(R.id.connect_iv)
    ImageView connectIv;
    @BindView(R.id.shadow_iv)
    ImageView shadowIv;
    @BindView(R.id.earth_pendant_iv)
    ImageView earthPendantIv;
    @BindView(R.id.top_helmet_iv)
    ImageView topHelmetIv;
    @BindView(R.id.left_helmet_iv)
    ImageView leftHelmetIv;
    @BindView(R.id.right_helmet_iv)
    ImageView rightHelmetIv;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.earth_iv)
    ImageView earthIv;
    @BindView(R.id.connecting_progress)
    ProgressBar connectingProgress;
    /**
     * Hidden on every tap of the earth or connect button.
     */
    @BindView(R.id.status_tips_tv)
    ImageView statusTipsTv;
    @BindView(R.id.connected_tips_tv)
    ImageView connectedTipsTv;

    /**
     * Cast to Activity and to MainActivity in several places, so the view must be created with a
     * MainActivity as its context.
     */
    private Context context;
    private VpnAgent vpnManager;
    private ChinaLocaleHelper.VpnActionListener actionListener;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * view. The callback returns false after every case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 101: // hide the connected tips
                    connectedTipsTv.setVisibility(View.GONE);
                    break;
                case 102: // show the connected native ad, retrying until it is loaded
                    // When no ad is ready, message 102 is re-sent every 300 ms while the app is in
                    // the foreground. Polling stops once the app goes to the background, or when
                    // showDisconnectedState removes pending 102 messages.
                    NativeAd ad = (NativeAd) AdManager.getAd(context, "vpn_connected_native", false, false);
                    if (ad != null) {
                        showConnectedAd(ad);
                        ad.markShown();
                    } else if (!AppContext.getInstance().isBackground()) {
                        handler.sendEmptyMessageDelayed(102, 300);
                    }

                    break;
                case 103: // show the rating dialog
                    // getRateDialog may return null, and then nothing is shown. The dialog is
                    // added only while MainActivity is not paused and the fragment is not already
                    // added. commitAllowingStateLoss keeps a commit after state save from
                    // throwing.
                    RateDialog dialog = RateManager.getRateDialog(context, "conn_succ");
                    if (dialog != null) {
                        dialog.setOnFeedbackListener(new OnFeedbackListener() {
                            @Override
                            public void onFeedback() {
                                context.startActivity(new Intent(context, ACFeedbackActivity.class));
                            }
                        });
                        if (!((MainActivity) context).paused) {
                            if (!dialog.isAdded()) {
                                ((MainActivity) context).getSupportFragmentManager().beginTransaction().add(dialog, "rate_conn_succ").commitAllowingStateLoss();
                            }
                        }
                    }

                    break;
            }
            return false;
        }
    });

    /**
     * Counts consecutive failed attempts. It grows on each progress timeout and is reset to zero
     * in updateConnectionState. It is passed to ChinaLocaleHelper.onConnectFailed and saved in
     * VipConfig.
     */
    private int failCount = 0;

    private Animator connectAnimator;
    /**
     * Attached only to the second, long stage of the progress animation. When that stage ends and
     * VpnAgent is still not connected, this counts as a timeout: the agent is disconnected and the
     * failure path runs.
     */
    private AnimatorListenerAdapter connectAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
            if (!vpnManager.isConnected()) {
                vpnManager.disconnect();
                failCount++;
                retryConnection();

                // The new count is saved in VipConfig, then a fail event and a fresh start event
                // are logged against the current host.
                VipConfig.getInstance().setConnectFailCount(failCount);
                vpnManager.logEvent("vpn_4_connect_fail", "host", vpnManager.getConnectInfo().getHost());
                vpnManager.logEvent("vpn_4_connect_start", "host", vpnManager.getConnectInfo().getHost());
            }
        }
    };

    /**
     * Posted 1000 ms after the helmets start opening; the animated disconnect removes it, so the
     * eye and tip do not reappear.
     */
    private Runnable idleAnimRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationHelper.show(eyeIv);
            AnimationHelper.show(connectedTipsTv);
        }
    };

    /**
     * Posted 200 ms after attach and removed on detach; 64000 is the duration handed to
     * AnimationHelper.rotate.
     */
    private Runnable earthSpinRunnable = new Runnable() {
        @Override
        public void run() {
            earthIv.startAnimation(AnimationHelper.rotate(64000));
        }
    };

    /**
     * Posted 1000 ms after entering the connecting state. The disconnected and connected paths
     * both remove it, so a pending bar start is dropped once the state moves on.
     */
    private Runnable connectProgressRunnable = new Runnable() {
        @Override
        public void run() {
            animateConnectProgress();
        }
    };

    /**
     * Optional; retryConnection checks for null before calling it.
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public VpnStatusView(Context context) {
        this(context, null);
    }

    public VpnStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Inflating and binding during construction means the
     * bound fields are set before any other method runs.
     */
    public VpnStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // attachToRoot true makes the layout's children children of this ConstraintLayout, which
        // ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.view_vpn_status, this, true);
        ButterKnife.bind(this);

        vpnManager = VpnAgent.getInstance();
        // Callbacks handed to ChinaLocaleHelper.onConnectFailed. onRetry ignores its scene
        // argument and reconnects with AppFlags.connectScene.
        actionListener = new ChinaLocaleHelper.VpnActionListener() {
            @Override
            public void onRetry(int scene) {
                vpnManager.connect(AppFlags.connectScene);
            }

            @Override
            public void onPromotion(String packageName) {
                Map<String, String> params = new HashMap<>();
                params.put("packageName", packageName);
                StatAgent.onEvent(context, "promotion", params);
            }

            @Override
            public void onSwitchServer() {
                Intent intent = new Intent(context, ServerListActivity.class);
                // The timeout extra and request code 101 go with ServerListActivity; its result
                // returns to the host activity, not to this view.
                intent.putExtra("timeout", true);
                ((Activity) context).startActivityForResult(intent, 101);
            }

            @Override
            public void onFeedback() {
                context.startActivity(new Intent(context, ACFeedbackActivity.class));
            }
        };

        // Shows the optimal-location label until setCheckedLocation fills in a server.
        serverLocationTv.setText(context.getString(R.string.optimal_location));
        if (VipUtils.isVip()) {
            showVipHelmets();
        }
    }

    private OnViewChangeListener viewChangeListener;

    /**
     * Maps the codes as follows: 101 to the animated disconnected look, 102 to connecting, 103 to
     * the animated connected look, and 104 to retryConnection without raising failCount. 105 and
     * 106 show toasts. Any other code is ignored.
     */
    public void handleState(int state) {
        if (state == 101) {
            showDisconnectedState(true);
        } else if (state == 102) {
            showConnectingState();
        } else if (state == 103) {
            updateConnectionState(false);
        } else if (state == 105) {
            showInvalidServerTip();
        } else if (state == 104) {
            retryConnection();
        } else if (state == 106) {
            showUnavailableServerTip();
        }
    }

    /**
     * Removing the animator's listeners first keeps a running progress animation from firing the
     * timeout path after the user has already disconnected, and removing the pending progress start
     * keeps one from beginning. With animate false, the helmets and eye are hidden at once instead
     * of being animated.
     */
    public void showDisconnectedState(boolean animate) {
        handler.removeCallbacks(connectProgressRunnable);
        if (connectAnimator != null) {
            connectAnimator.removeAllListeners();
        }

        connectIv.setAlpha(1f);
        connectIv.setImageResource(R.drawable.ic_btn_unconnected);
        if (animate) {
            AnimationHelper.show(shadowIv);
            handler.removeCallbacks(idleAnimRunnable);
            AnimationHelper.hide(eyeIv);
            animateHelmetsClose();
        } else {
            topHelmetIv.setVisibility(View.INVISIBLE);
            leftHelmetIv.setVisibility(View.INVISIBLE);
            rightHelmetIv.setVisibility(View.INVISIBLE);
            eyeIv.setVisibility(View.INVISIBLE);
        }

        // clearAnimation stops the swing or hover started in the connecting or connected state
        // before the pendant is hidden.
        earthPendantIv.clearAnimation();
        earthPendantIv.setVisibility(INVISIBLE);
        connectingProgress.setVisibility(INVISIBLE);
        // Stops connected-ad polling, so no ad is fetched after a disconnect.
        handler.removeMessages(102);
    }

    private void showConnectingState() {
        // The half-transparent connected icon marks the in-progress look; both the connected and
        // disconnected paths restore full alpha.
        connectIv.setAlpha(0.5f);
        connectIv.setImageResource(R.drawable.ic_btn_connected);

        AnimationHelper.swing(earthPendantIv);

        // The bar starts 1000 ms later. A connect or disconnect arriving first removes this
        // pending start.
        handler.postDelayed(connectProgressRunnable, 1000);
    }

    /**
     * Runs in two stages. First, 600 ms accelerating from 0 to 40% of max. Then 40% to max over
     * 19200 ms on a fast network, or 29200 ms otherwise. With max 100, the first stage reaches 40
     * and the second runs 40 to 100. connectAnimator is reassigned to the second stage, so later
     * cancels act on whichever stage is running.
     */
    private void animateConnectProgress() {
        connectingProgress.setVisibility(VISIBLE);
        connectAnimator = ObjectAnimator.ofInt(connectingProgress, "progress", 0, (int) (connectingProgress.getMax() * 0.4));
        connectAnimator.setInterpolator(new AccelerateInterpolator());
        connectAnimator.setDuration(600);
        connectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                connectAnimator = ObjectAnimator.ofInt(connectingProgress, "progress", (int) (connectingProgress.getMax() * 0.4), connectingProgress.getMax());
                long duration = ResourceUtils.isFastNetwork(context) ? 19200 : 29200;
                connectAnimator.setDuration(duration);
                connectAnimator.removeAllListeners();
                // Only this stage carries connectAnimatorListener, so the bar reaching its end is
                // the connect timeout: about 1000 + 600 + 19200 ms after connecting starts on a
                // fast network.
                connectAnimator.addListener(connectAnimatorListener);
                connectAnimator.start();
            }
        });

        // Reset so a bar left full by an earlier attempt starts empty.
        connectingProgress.setProgress(0);
        connectAnimator.start();
    }

    /**
     * With instant true, the connected look is set at once. False runs the animated path: the bar
     * finishes, the helmets open, and the tip hides after 3200 ms. Either way, failCount is reset
     * and the location label is refreshed from the connected node.
     */
    public void updateConnectionState(boolean instant) {
        handler.removeCallbacks(connectProgressRunnable);
        // Null makes setCheckedLocation take the node from VpnAgent.getConnectedNode().
        setCheckedLocation(null);
        failCount = 0;

        if (!VipUtils.isVip()) {
            // Non-VIP users see the buy-VIP entrance once connected.
            buyVipEntranceLayout.setVisibility(VISIBLE);
        }

        if (instant) {
            earthPendantIv.setVisibility(INVISIBLE);
            shadowIv.setVisibility(INVISIBLE);
            connectIv.setAlpha(1f);
            connectIv.setImageResource(R.drawable.ic_btn_connected);
            leftHelmetIv.setVisibility(VISIBLE);
            rightHelmetIv.setVisibility(VISIBLE);
            topHelmetIv.setVisibility(VISIBLE);
            eyeIv.setVisibility(VISIBLE);
        } else {
            // Message 101 hides the connected tip 3200 ms from now, separate from the 400 ms step
            // below.
            handler.sendEmptyMessageDelayed(101, 3200);
            if (connectAnimator != null) {
                connectAnimator.cancel();
                connectAnimator.removeAllListeners();
                // The replacement fills the bar from its current value to max in 240 ms; at 70 of
                // 100 it animates 70 to 100.
                connectAnimator = ObjectAnimator.ofInt(connectingProgress, "progress", connectingProgress.getProgress(), connectingProgress.getMax());
                connectAnimator.setDuration(240);
                connectAnimator.start();
            }

            // 400 ms is later than the 240 ms fill ends. The bar is then hidden and the connected
            // look animated in, and the idle eye and tip follow 1000 ms after that.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectingProgress.setVisibility(INVISIBLE);
                    connectIv.setAlpha(1f);
                    connectIv.setImageResource(R.drawable.ic_btn_connected);

                    AnimationHelper.hide(shadowIv);
                    handler.postDelayed(idleAnimRunnable, 1000);
                    animateHelmetsOpen();
                    AnimationHelper.hover(earthPendantIv, 1200);
                    Analytics.logEvent(context, "vpn_connected");
                }
            }, 400);

        }
    }

    /**
     * Only the top helmet's animation has a listener. When it ends, the next step is chosen. If
     * RateManager offers a dialog, message 103 follows after 400 ms. Otherwise ad polling starts
     * via message 102: after 300 ms when no ad is peeked yet, and after 400 ms when one is.
     */
    private void animateHelmetsOpen() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(AnimationHelper.helmetAnimation(12, 21, leftHelmetIv));
        animationSet.addAnimation(AnimationHelper.helmetAnimation(11, 21, rightHelmetIv));

        Animation anim = AnimationHelper.helmetAnimation(14, 21, topHelmetIv);
        animationSet.addAnimation(anim);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                RateDialog rateFragment = RateManager.getRateDialog(context, "conn_succ");
                DebugLogger.log("pro", "rateFragment=" + rateFragment);
                if (rateFragment == null) {
                    if (AdManager.peekAd(context, "vpn_connected_native") == null) {
                        handler.sendEmptyMessageDelayed(102, 300);
                    } else {
                        handler.sendEmptyMessageDelayed(102, 400);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(103, 400);
                }
            }
        });
        animationSet.start();
    }

    /**
     * Has no listener, so a disconnect starts no ad or rating step.
     */
    private void animateHelmetsClose() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(AnimationHelper.helmetAnimation(11, 22, leftHelmetIv));
        animationSet.addAnimation(AnimationHelper.helmetAnimation(12, 22, rightHelmetIv));
        animationSet.addAnimation(AnimationHelper.helmetAnimation(13, 22, topHelmetIv));
        animationSet.start();
    }

    /**
     * Shared failure path for the progress timeout and state 104. ChinaLocaleHelper gets the
     * current failCount and actionListener, the listener is told the view changed, and the view
     * drops to the disconnected look without animation.
     */
    private void retryConnection() {
        ChinaLocaleHelper.onConnectFailed(context, failCount, actionListener);
        if (viewChangeListener != null)
            viewChangeListener.onChanged();
        showDisconnectedState(false);
    }

    private void showInvalidServerTip() {
        ToastHelper.getInstance().show(context, R.string.error_tips_server_invalid);
    }

    private void showUnavailableServerTip() {
        ToastHelper.getInstance().show(context, R.string.error_tips_server_unavailable);
    }

    /**
     * Earth and connect taps share one branch. When connected, they lead to the disconnect flow. A
     * connect in progress can be cancelled only from the connect button. Every other case asks
     * MainActivity to connect, so tapping the earth while connecting calls connectVpn again.
     */
    @OnClick({R.id.server_location_tv, R.id.earth_iv, R.id.connect_iv, R.id.buy_vip_entrance_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.server_location_tv:
                ((Activity) context).startActivityForResult(new Intent(context, ServerListActivity.class), 101);
                break;
            case R.id.buy_vip_entrance_layout:
                context.startActivity(new Intent(context, VipPurchaseActivity.class).putExtra("from", "main"));//跳转到VIP界面
                break;
            case R.id.earth_iv:
            case R.id.connect_iv:
                statusTipsTv.setVisibility(INVISIBLE);
                if (vpnManager.isConnected()) {
                    onDisconnectClicked();
                } else if (vpnManager.isConnecting() && view.getId() == R.id.connect_iv) {
                    vpnManager.disconnect();
                } else {
                    ((MainActivity) context).connectVpn();
                }

                break;
        }
    }

    public void requestConnectedAd() {
        // Starts ad polling at once instead of waiting for the helmet animation.
        handler.sendEmptyMessage(102);
    }

    public void hideConnectedAd() {
        connectedAdLayout.setVisibility(GONE);
    }

    /**
     * Must be set before the user taps while connected, because onDisconnectClicked calls it
     * without a null check.
     */
    private OnDisconnectAdListener disconnectAdListener;

    public void setOnDisconnectAd(OnDisconnectAdListener listener) {
        this.disconnectAdListener = listener;
    }

    private void onDisconnectClicked() {
        // The vpn_disconnected event is logged here only when no disconnect ad is peeked.
        if (AdManager.peekAd(context, "vpn_disconnected") == null) {
            Analytics.logEvent(context, "vpn_disconnected");
        }

        // This path never calls VpnAgent.disconnect itself; the listener decides what happens
        // next.
        disconnectAdListener.onDisconnect();
    }

    /**
     * With a null node, the country code and name come from VipConfig, and the connected node only
     * decides the VIP prefix. With a node, all three come from it. Without any node,
     * VipConfig.isVipServer() decides the prefix. A VIP node named X, with a country code and
     * neither flag set, shows "VIP - X" with its flag.
     */
    public void setCheckedLocation(VpnNode node) {
        String countryCode = VipConfig.getInstance().getCountryCode();
        String internalName = VipConfig.getInstance().getServerName();
        if (node == null) {
            node = vpnManager.getConnectedNode();
        } else {
            countryCode = node.getCountryCode();
            internalName = node.getServerName();
        }

        String vipPrefix = "";
        if (node != null) {
            if (node.isVip()) {
                vipPrefix = "VIP - ";
            }
        } else if (VipConfig.getInstance().isVipServer()) {
            vipPrefix = "VIP - ";
        }

        String country = context.getString(R.string.optimal_location);
        // The generic icon and optimal-location text replace the flag and name when hideServerInfo
        // is set, when requireCountry is set and the code is empty, or when the name is empty.
        if (AppFlags.hideServerInfo || (AppFlags.requireCountry && TextUtils.isEmpty(countryCode)) || TextUtils.isEmpty(internalName)) {
            serverLocationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
            internalName = country;
        } else {
            serverLocationTv.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getFlagDrawable(context, countryCode), null, null, null);
        }

        // With hideServerInfo set, the label never gets the VIP prefix.
        if (!AppFlags.hideServerInfo) {
            internalName = vipPrefix + internalName;
        }

        serverLocationTv.setText(internalName);
    }

    /**
     * Only the left and right helmets change; the top one keeps its image.
     */
    public void showVipHelmets() {
        leftHelmetIv.setImageResource(R.drawable.bg_helmet_left_vip);
        rightHelmetIv.setImageResource(R.drawable.bg_helmet_right_vip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        handler.postDelayed(earthSpinRunnable, 200);

        // Runs on every attach, so the entrance hides once the user becomes VIP.
        if (VipUtils.isVip()) {
            buyVipEntranceLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending spin start, so it does not run after detach.
        handler.removeCallbacks(earthSpinRunnable);
    }

    public void showConnectedAd(NativeAd ad) {
        // Shows nothing for VIP users or once the agent is no longer connected. Earlier ad views
        // are removed first, so at most one is shown.
        if (ad != null && !VipUtils.isVip() && vpnManager.isConnected()) {
            NativeAdView adView = new NativeAdView(context);
            adView.setAdLayout(R.layout.layout_native_ad_view);
            adView.showAd("", ad);
            connectedAdLayout.removeAllViews();
            connectedAdLayout.addView(adView);

            AnimationHelper.show(connectedAdLayout);
        }
    }

    /**
     * Notified from retryConnection after each failed attempt.
     */
    public interface OnViewChangeListener {
        void onChanged();
    }

    /**
     * Called from onDisconnectClicked when the user taps while connected.
     */
    public interface OnDisconnectAdListener {
        void onDisconnect();
    }
}
