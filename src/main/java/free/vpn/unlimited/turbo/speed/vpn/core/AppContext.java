package free.vpn.unlimited.turbo.speed.vpn.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import co.allconnected.lib.utils.Prefs;

/**
 * The application: hands its context to the SDK's settings and counts the started activities, so
 * that the app knows when it is in the background.
 */
public class AppContext extends Application {
    /**
     * Set in onCreate; null until the application has been created.
     */
    private static AppContext instance;
    private int startedActivities = 0;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Application.onCreate runs before any activity, so Prefs is ready when MainActivity reads
        // it.
        Prefs.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every start is paired with a stop, so this counts the started activities. An
                // activity recreated for a configuration change stops before its new instance
                // starts, so the count can touch zero for a moment.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while no activity of the app is started. */
    public boolean isBackground() {
        return startedActivities == 0;
    }
}
