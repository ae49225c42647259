// Stand-in for AndPermission 2.0.x (com.yanzhenjie.permission.AndPermission). Not the real
// library: own code written from the app's calls. It checks runtime permissions with the support
// library's ContextCompat; a request does not show the system dialog, it calls onGranted with all
// the permissions when every one is already granted, else onDenied with those that are not.
// Short names as the app calls them: a(context) = with(context), a(context, permissions...) =
// all granted, a(context, list) = some of them denied for good (the app must send the user to
// the settings).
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

    public static Options a(Context context) {
        return with(context);
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return deniedPermissions(context, permissions == null ? null : Arrays.asList(permissions)).isEmpty();
    }

    public static boolean a(Context context, String... permissions) {
        return hasPermissions(context, permissions);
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

    public static boolean a(Context context, List<String> permissions) {
        return hasAlwaysDeniedPermission(context, permissions);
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

        public RuntimeOption a() {
            return runtime();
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

        public PermissionRequest a(String... permissions) {
            return permission(permissions);
        }

        public f_2 setting() {
            return new f_2(context);
        }

        public f_2 a() {
            return setting();
        }
    }
}
