package co.allconnected.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: the VPN engine. It opens
 * no tunnel and touches no network; it only walks through the states that the app shows. connect()
 * reports 102 (connecting) and, 2 s later on the main looper, 103 (connected) unless disconnect()
 * came first; disconnect() reports 101 (disconnected).
 */
public class VpnAgent {
    private static final String TAG = "VpnAgent";
    private static VpnAgent instance;

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final List<VpnNode> servers = Arrays.asList(
            new VpnNode("US", "United States - New York", "ny.us.example.com", false),
            new VpnNode("DE", "Germany - Frankfurt", "fra.de.example.com", false),
            new VpnNode("JP", "Japan - Tokyo", "tyo.jp.example.com", false),
            new VpnNode("SG", "Singapore", "sg.vip.example.com", true),
            new VpnNode("GB", "United Kingdom - London", "lon.vip.example.com", true));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StateListener stateListener;
    private VpnNode selectedNode;
    private VpnNode attemptNode;
    private VpnNode connectedNode;
    private boolean connecting;

    private final Runnable connectedRunnable = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            connectedNode = attemptNode;
            report(103);
        }
    };

    public static synchronized VpnAgent getInstance() {
        if (instance == null) {
            instance = new VpnAgent();
        }
        return instance;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public List<VpnNode> getServers() {
        return servers;
    }

    public void setSelectedNode(VpnNode node) {
        this.selectedNode = node;
    }

    public void connect(int scene) {
        handler.removeCallbacks(connectedRunnable);
        attemptNode = nextNode();
        connectedNode = null;
        connecting = true;
        logEvent("vpn_connect", "scene", String.valueOf(scene));
        report(102);
        handler.postDelayed(connectedRunnable, 2000);
    }

    public void disconnect() {
        handler.removeCallbacks(connectedRunnable);
        connecting = false;
        connectedNode = null;
        report(101);
    }

    public boolean isConnected() {
        return connectedNode != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public VpnNode getConnectedNode() {
        return connectedNode;
    }

    /** The node of the last attempt, which stays after disconnect(), else the one connect() would use. */
    public VpnNode getConnectInfo() {
        return attemptNode != null ? attemptNode : nextNode();
    }

    private VpnNode nextNode() {
        return selectedNode != null ? selectedNode : servers.get(0);
    }

    public void logEvent(String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    private void report(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
