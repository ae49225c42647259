// Stand-in for the RongCloud IM SDK (io.rong.imkit.utilities.PermissionCheckUtil): not the real library; checks and requests runtime permissions through the support library.
package io.rong.imkit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {
    private PermissionCheckUtil() {
    }

    /** True when every permission is granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; true when all were granted already. */
    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        List<String> missing = missing(fragment.getContext(), permissions);
        if (missing.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
