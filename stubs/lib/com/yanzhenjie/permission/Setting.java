// Stand-in for AndPermission 2.0.0-rc12's settings request (com.yanzhenjie.permission.Setting).
// Not the real library. start() opens the system page of this app's settings (where permissions
// are switched); the action given to onComeback(..) is called once the user is back, i.e. when the
// starting activity (or, for other contexts, any activity) resumes.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class Setting {

    /** Called when the user comes back from the settings page. */
    public interface Action {
        void onAction();
    }

    private final Context context;
    private Action comeBack;

    Setting(Context context) {
        this.context = context;
    }

    public Setting onComeback(Action comeBack) {
        this.comeBack = comeBack;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        watchComeBack();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No settings page to open: the user is "back" at once.
            e.printStackTrace();
        }
    }

    private void watchComeBack() {
        if (comeBack == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        final Application application = (Application) context.getApplicationContext();
        final Activity from = context instanceof Activity ? (Activity) context : null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity activity) {
                if (from == null || activity == from) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (left && (from == null || activity == from)) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    comeBack.onAction();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == from) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
