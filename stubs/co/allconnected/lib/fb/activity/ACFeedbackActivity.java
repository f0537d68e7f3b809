package co.allconnected.lib.fb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Stand-in for the maker's SDK (co.allconnected.lib), which can't be had: its feedback screen,
 * whose server can't be had either. It opens and shows its title.
 */
public class ACFeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Feedback");
        TextView titleTv = new TextView(this);
        titleTv.setText(getTitle());
        setContentView(titleTv);
    }
}
