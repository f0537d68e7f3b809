/*
 * Builds the status screen, passes the VPN agent's state changes to the status view and, on first
 * creation only, puts the privacy consent or the VIP guide on top. A disconnect request from the
 * view opens the disconnect dialog. A successful return from the server list clears the view's
 * checked location and connects with the scene held in AppFlags. The paused flag follows onResume
 * and onPause.
 */
package free.vpn.unlimited.turbo.speed.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.utils.Prefs;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;
import free.vpn.unlimited.turbo.speed.vpn.fragment.DisconnectFragment;
import free.vpn.unlimited.turbo.speed.vpn.fragment.PrivacyAgreeFragment;
import free.vpn.unlimited.turbo.speed.vpn.fragment.VipGuideFragment;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.view.VpnStatusView;

/**
 * The start: the VPN status screen, with the privacy consent or, once, the VIP guide over it.
 */
public class MainActivity extends AppCompatActivity {
    /** False between onResume and onPause. */
    public boolean paused = true;
    /**
     * Assigned in onCreate before the listeners that use it are registered.
     */
    private VpnStatusView vpnStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpnStatusView = findViewById(R.id.vpn_status_view);
        // Tagged "disconnect", the tag the tests use to find this dialog; the view decides when to
        // call this.
        vpnStatusView.setOnDisconnectAd(new VpnStatusView.OnDisconnectAdListener() {
            @Override
            public void onDisconnect() {
                new DisconnectFragment().show(getSupportFragmentManager(), "disconnect");
            }
        });

        VpnAgent vpnAgent = VpnAgent.getInstance();
        // The agent is process-wide, so its listener is set on every creation and points at this
        // activity's view.
        vpnAgent.setStateListener(new VpnAgent.StateListener() {
            @Override
            public void onStateChanged(int state) {
                vpnStatusView.handleState(state);
            }
        });
        // A screen created while the agent is already connected shows the connected state at once
        // instead of waiting for the next state change.
        if (vpnAgent.isConnected()) {
            vpnStatusView.updateConnectionState(true);
        }

        // A null bundle means a first creation; after recreation the fragment manager restores any
        // open overlay itself, so adding one here would stack a second.
        if (savedInstanceState == null) {
            // Consent comes first. The VIP guide is offered only once consent is given, the user
            // is not VIP and the guide has not yet been shown.
            if (!Prefs.getInstance().isPrivacyAgreed()) {
                new PrivacyAgreeFragment().show(getSupportFragmentManager(), "privacy");
            } else if (!VipUtils.isVip() && !VipConfig.getInstance().isVipGuideShown()) {
                // The guide is a plain fragment over the whole content area, not a dialog; its
                // back stack entry lets Back remove it.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new VipGuideFragment())
                        .addToBackStack("vip_guide")
                        .commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The scene is read from AppFlags on each call, so the agent gets whatever value was set last.
     */
    public void connectVpn() {
        VpnAgent.getInstance().connect(AppFlags.connectScene);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code the server list is started with. RESULT_OK comes only after a
        // server was picked and set as the agent's selected node, so connecting here uses that
        // pick.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            vpnStatusView.setCheckedLocation(null);
            connectVpn();
        }
    }
}
