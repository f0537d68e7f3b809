/*
 * Shows the VIP offer and, when its subscribe button is tapped, asks the SDK's billing agent to
 * start a purchase.
 */
package free.vpn.unlimited.turbo.speed.vpn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import co.allconnected.lib.vip.billing.BillingAgent;

import free.vpn.unlimited.turbo.speed.vpn.R;

/**
 * The VIP offer: its subscribe button launches the purchase.
 */
public class VipPurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_purchase);
        findViewById(R.id.subscribe_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the purchase of product "vpn_sub_1month_trial" as a subscription
                // ("subs"); everything after the launch is up to the billing agent.
                BillingAgent.getInstance(VipPurchaseActivity.this).launchPurchase("vpn_sub_1month_trial", "subs");
            }
        });
    }
}
