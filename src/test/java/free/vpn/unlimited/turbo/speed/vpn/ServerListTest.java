/*
 * Robolectric tests of the server-location flow. The main screen opens ServerListActivity for a
 * result. The picked server is saved in VipConfig, and on RESULT_OK VpnAgent connects to it. VIP
 * servers are gated by VipUtils, and the VpnStatusView label follows the AppFlags switches. State
 * passes between screens only through the singletons VipConfig, VpnAgent and VipUtils and the
 * static AppFlags fields, which the tests read and set directly.
 */
package free.vpn.unlimited.turbo.speed.vpn;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import co.allconnected.lib.VpnAgent;
import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.VipUtils;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.ServerListActivity;
import free.vpn.unlimited.turbo.speed.vpn.activity.VipPurchaseActivity;
import free.vpn.unlimited.turbo.speed.vpn.core.AppFlags;
import free.vpn.unlimited.turbo.speed.vpn.helper.VipConfig;
import free.vpn.unlimited.turbo.speed.vpn.view.CheckableTabView;
import free.vpn.unlimited.turbo.speed.vpn.view.VpnStatusView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerListTest extends AppTest {

    @Test
    public void pickedFreeServerIsSavedAndConnected() {
        MainActivity main = startStatusScreen();
        main.findViewById(R.id.server_location_tv).performClick();
        // The captured request is used twice: its intent builds the list screen, and it is handed
        // back to main with the result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, request.intent).setup().get();
        assertTrue(tab(list, 0).isChecked());
        // The stub agent lists five nodes, three of them without the VIP flag, so the first (free)
        // tab shows three rows.
        assertEquals(3, serverList(list).getCount());

        // Row 1 is the second free node, Germany - Frankfurt, so choosing it must store DE as a
        // non-VIP choice and finish with RESULT_OK.
        shadowOf(serverList(list)).performItemClick(1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("DE", VipConfig.getInstance().getCountryCode());
        assertFalse(VipConfig.getInstance().isVipServer());

        // A cancelled result must not start a connection; only the later RESULT_OK does, and it
        // also relabels the location with the picked node's name and flag.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(VpnAgent.getInstance().isConnecting());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertLabel(main, "Germany - Frankfurt", R.drawable.flag_de);
        assertTrue(VpnAgent.getInstance().isConnecting());
        // getConnectInfo returns the node of the last attempt, so this host shows that connect()
        // used the picked DE node rather than the first server.
        assertEquals("fra.de.example.com", VpnAgent.getInstance().getConnectInfo().getHost());
    }

    @Test
    public void vipServersAreForVipUsersOnly() {
        // The timeout extra makes the list screen open with the server_timeout_tips toast.
        Intent timedOut = new Intent().putExtra("timeout", true);
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, timedOut).setup().get();
        assertEquals(list.getString(R.string.server_timeout_tips), ShadowToast.getTextOfLatestToast());
        // Index 0 of getCompoundDrawables is the left drawable: the free tab has none, and the VIP
        // tab shows the non-VIP variant of its icon.
        assertNull(tabText(list, 0).getCompoundDrawables()[0]);
        assertEquals(R.drawable.ic_fastserver_n, shadowOf(tabText(list, 1).getCompoundDrawables()[0]).getCreatedFromResId());
        tab(list, 1).performClick();
        assertTrue(tab(list, 1).isChecked());
        assertFalse(tab(list, 0).isChecked());
        // Once the VIP tab is checked, the list holds the VIP nodes, and its first item is the
        // plain name string.
        assertEquals("Singapore", serverList(list).getItemAtPosition(0));

        // For a non-VIP user, picking a VIP server keeps the list open and sends the user to the
        // purchase screen instead.
        shadowOf(serverList(list)).performItemClick(0);
        assertFalse(list.isFinishing());
        assertStarted(list, VipPurchaseActivity.class);

        VipUtils.setVip(true);
        // The screen is built again after the flag changes. Its VIP tab now shows the
        // ic_fastserver_l icon, and the same pick finishes the list and marks the choice as a VIP
        // server.
        list = Robolectric.setupActivity(ServerListActivity.class);
        assertEquals(R.drawable.ic_fastserver_l, shadowOf(tabText(list, 1).getCompoundDrawables()[0]).getCreatedFromResId());
        tab(list, 1).performClick();
        shadowOf(serverList(list)).performItemClick(0);
        assertTrue(list.isFinishing());
        assertTrue(VipConfig.getInstance().isVipServer());
    }

    /**
     * The buy-VIP entrance must start VipPurchaseActivity tagged with from = "main".
     */
    @Test
    public void buyVipEntranceOpensTheOfferWhosePurchaseStaysUnpaid() {
        MainActivity main = connected();
        main.findViewById(R.id.buy_vip_entrance_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipPurchaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("main", intent.getStringExtra("from"));

        VipPurchaseActivity offer = Robolectric.buildActivity(VipPurchaseActivity.class, intent).setup().get();
        offer.findViewById(R.id.subscribe_btn).performClick();

        // Subscribing logs a request for the monthly trial subscription under the BillingAgent
        // tag, yet the user stays non-VIP, since only a test's own setVip call changes VipUtils.
        assertTrue(loggedText("BillingAgent").contains("vpn_sub_1month_trial (subs)"));
        assertFalse(VipUtils.isVip());
    }

    @Test
    public void locationLabelRules() {
        MainActivity main = startStatusScreen();
        VpnStatusView view = statusView(main);
        // Index 3 of the stub agent's server list is the VIP Singapore node.
        VpnNode singapore = VpnAgent.getInstance().getServers().get(3);

        view.setCheckedLocation(singapore);
        assertLabel(main, "VIP - Singapore", R.drawable.flag_sg);
        // A VIP node gets the "VIP - " prefix and its country flag. An unknown country code such
        // as ZZ keeps the plain name but falls back to the generic ic_location icon.
        view.setCheckedLocation(new VpnNode("ZZ", "Nowhere", "zz.example.com", false));
        assertLabel(main, "Nowhere", R.drawable.ic_location);

        // With hideServerInfo set, the real server is hidden behind "Optimal Location" and the
        // generic icon, whatever node is passed.
        AppFlags.hideServerInfo = true;
        view.setCheckedLocation(singapore);
        assertLabel(main, "Optimal Location", R.drawable.ic_location);

        AppFlags.hideServerInfo = false;
        AppFlags.requireCountry = true;
        // With requireCountry set, a node with an empty country code is shown as Optimal Location,
        // and it still gets the VIP prefix because the node is flagged VIP.
        view.setCheckedLocation(new VpnNode("", "Nowhere", "zz.example.com", true));
        assertLabel(main, "VIP - Optimal Location", R.drawable.ic_location);

        VipConfig.getInstance().setCountryCode("GB");
        VipConfig.getInstance().setServerName("United Kingdom - London");
        VipConfig.getInstance().setVipServer(true);
        // A null node makes the label fall back to the country, name and VIP flag saved in
        // VipConfig.
        view.setCheckedLocation(null);
        assertLabel(main, "VIP - United Kingdom - London", R.drawable.flag_gb);
    }

    /**
     * Checks both the label text and the resource the label's left drawable was created from.
     */
    private static void assertLabel(MainActivity main, String text, int icon) {
        TextView label = (TextView) main.findViewById(R.id.server_location_tv);
        assertEquals(text, label.getText().toString());
        assertEquals(icon, shadowOf(label.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    private static ListView serverList(ServerListActivity list) {
        return (ListView) list.findViewById(R.id.server_list);
    }

    /**
     * Tabs are the children of tabs_layout in order: index 0 is the free tab and index 1 is the
     * VIP tab.
     */
    private static CheckableTabView tab(ServerListActivity list, int index) {
        return (CheckableTabView) ((LinearLayout) list.findViewById(R.id.tabs_layout)).getChildAt(index);
    }

    /**
     * A tab's first child is the CheckedTextView that carries the tab's icon.
     */
    private static CheckedTextView tabText(ServerListActivity list, int index) {
        return (CheckedTextView) tab(list, index).getChildAt(0);
    }
}
