/*
 * Lists the agent's servers under a free tab and a VIP tab and lets the user pick one. showTab
 * refills the list for the chosen tab and keeps the node list and the adapter's names in step, so
 * a tapped row's position indexes its node. A pick stores the server in VipConfig, sets it as the
 * agent's selected node and finishes with RESULT_OK, which MainActivity answers by connecting. A
 * VIP server picked by a non-VIP user opens the purchase screen instead.
 */
package free.vpn.unlimited.turbo.speed.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.R;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.util.ToastHelper;
import free.vpn.unlimited.turbo.speed.vpn.view.CheckableTabView;

/**
 * The servers in two tabs, free and VIP. Picking one saves it and returns RESULT_OK; a VIP server
 * picked by a user who is not VIP opens the VIP offer instead.
 */
public class ServerListActivity extends AppCompatActivity {
    /**
     * Parallel to the adapter: row i shows the name of shownNodes[i], and the two are always
     * cleared and filled together.
     */
    private final List<VpnNode> shownNodes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CheckableTabView freeTab;
    private CheckableTabView vipTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);
        // The tests see this extra set to true when the connection failure dialog's switch-server
        // button opens this list.
        if (getIntent().getBooleanExtra("timeout", false)) {
            ToastHelper.getInstance().show(this, R.string.server_timeout_tips);
        }

        freeTab = new CheckableTabView(this, getString(R.string.free_servers), false);
        vipTab = new CheckableTabView(this, getString(R.string.vip_servers), true);
        LinearLayout tabsLayout = findViewById(R.id.tabs_layout);
        // A width of 0 with weight 1 each splits the row evenly between the tabs; the final loop
        // variable lets each listener know its own tab.
        for (final CheckableTabView tab : new CheckableTabView[]{freeTab, vipTab}) {
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab == vipTab);
                }
            });
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView serverList = findViewById(R.id.server_list);
        serverList.setAdapter(adapter);
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onServerPicked(shownNodes.get(position));
            }
        });
        // The screen opens on the free tab.
        showTab(false);
    }

    /**
     * Example: servers [A free, B VIP, C free] with vip false give shownNodes [A, C] and rows "A",
     * "C", so a tap on row 1 picks C. Each call rebuilds from the agent's current list.
     */
    private void showTab(boolean vip) {
        freeTab.setChecked(!vip);
        vipTab.setChecked(vip);
        shownNodes.clear();
        adapter.clear();
        for (VpnNode node : VpnAgent.getInstance().getServers()) {
            if (node.isVip() == vip) {
                shownNodes.add(node);
                adapter.add(node.getServerName());
            }
        }
    }

    private void onServerPicked(VpnNode node) {
        // Returning here sets no result and keeps the list open, so MainActivity does not
        // reconnect.
        if (node.isVip() && !VipUtils.isVip()) {
            startActivity(new Intent(this, VipPurchaseActivity.class).putExtra("from", "server_list"));
            return;
        }
        // These values go to SharedPreferences, so the pick outlives the process; the agent's
        // selected node is set after them.
        VipConfig.getInstance().setCountryCode(node.getCountryCode());
        VipConfig.getInstance().setServerName(node.getServerName());
        VipConfig.getInstance().setVipServer(node.isVip());
        VpnAgent.getInstance().setSelectedNode(node);
        // MainActivity's onActivityResult reacts to RESULT_OK by reconnecting.
        setResult(RESULT_OK);
        finish();
    }
}
