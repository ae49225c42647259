// Stand-in for AndPermission 2.0.0-rc12 (com.yanzhenjie.permission.AndPermission), with that
// version's method names. Not the real library: own code written from the app's calls. It checks
// runtime permissions with the support library's ContextCompat; a request does not show the system
// dialog (the real library opens its own activity for it), it calls onGranted with all the
// permissions when every one is already granted, else onDenied with those that are not.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedPermissions(context, permissions == null ? null : Arrays.asList(permissions)).isEmpty();
    }

    /**
     * True when one of the permissions is denied and the system would no longer ask the user for
     * it (only an Activity can tell; for other contexts this is false).
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        if (!(context instanceof Activity) || permissions == null) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions(context, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    static List<String> deniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (context == null
                    || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** First step of the chain: what kind of request to make. */
    public static class Options {

        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(context);
        }
    }

    /** Runtime permissions: request some, or open the app's settings page. */
    public static class RuntimeOption {

        private final Context context;

        RuntimeOption(Context context) {
            this.context = context;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(context, permissions);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }
}
