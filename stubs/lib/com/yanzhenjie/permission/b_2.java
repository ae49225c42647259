// Stand-in for AndPermission 2.0.x: the short-named (renamed) entry class
// com.yanzhenjie.permission.b_2, used by the app exactly like AndPermission. Not the real library:
// each call is handed on to the stand-in AndPermission.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public class b_2 {

    private b_2() {
    }

    public static AndPermission.Options a(Context context) {
        return AndPermission.with(context);
    }

    public static boolean a(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    public static boolean a(Context context, List<String> permissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }
}
