package free.vpn.unlimited.turbo.speed.vpn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import co.allconnected.lib.VpnAgent;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The start: Robolectric, the app's host, starts MainActivity; what the screen shows is printed and
 * the window is written to target/screen.png. Run it with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView label = (TextView) activity.findViewById(R.id.server_location_tv);
        System.out.println("Server: " + label.getText());
        System.out.println("VPN: " + (VpnAgent.getInstance().isConnected() ? "connected" : "disconnected"));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
