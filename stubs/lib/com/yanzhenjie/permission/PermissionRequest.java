// Stand-in for AndPermission 2.0.0-rc12: one runtime permission request. Not the real library:
// start() shows no dialog; it checks the permissions with ContextCompat and then, on the main
// thread, calls onGranted with all of them or onDenied with those not granted.
package com.yanzhenjie.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final Context context;
    private final List<String> permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String... permissions) {
        this.context = context;
        this.permissions = permissions == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(permissions));
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        final List<String> deniedList = AndPermission.deniedPermissions(context, permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deniedList.isEmpty()) {
                    if (granted != null) {
                        granted.onAction(new ArrayList<>(permissions));
                    }
                } else if (denied != null) {
                    denied.onAction(deniedList);
                }
            }
        });
    }
}
