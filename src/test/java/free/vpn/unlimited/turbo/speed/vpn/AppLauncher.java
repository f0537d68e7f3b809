/*
 * Starts MainActivity under Robolectric with native graphics and prints the server label, the
 * agent's connection state and the fragments over the screen. It then renders the window and the
 * latest showing dialog into one PNG. The dialog is drawn after the window on the same canvas, so
 * it appears on top.
 */
package free.vpn.unlimited.turbo.speed.vpn;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import co.allconnected.lib.VpnAgent;

import free.vpn.unlimited.turbo.speed.vpn.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, the app's host, starts MainActivity. What the screen shows is printed,
 * and the window, with any dialog over it, is written to target/screen.png.
 * Run it with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setup runs the activity through create, start, resume and visible, so the decor view has
        // a size for the bitmap below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the start posted to the main looper, such as fragment transactions, before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Server: " + ((TextView) activity.findViewById(R.id.server_location_tv)).getText());
        System.out.println("VPN: " + (VpnAgent.getInstance().isConnected() ? "connected" : "disconnected"));
        // Lists the privacy consent or VIP guide fragment when onCreate added one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("Over it: " + fragment.getClass().getSimpleName());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog has its own window; only the most recent one is drawn, and only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        // The path is relative to the working directory, so under Maven the file lands in the
        // project's target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
