/*
 * Shows the privacy policy layout and nothing else; it has no state or actions of its own.
 */
package free.vpn.unlimited.turbo.speed.vpn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import free.vpn.unlimited.turbo.speed.vpn.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
