/*
 * Shows short toasts, from text or from a string resource, through one shared instance.
 */
package free.vpn.unlimited.turbo.speed.vpn.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource with the given context, then shows it like plain text.
     */
    public void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
