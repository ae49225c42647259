package com.solnovik.heartfelt.utils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import app.dialog.LoadingDialog;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

/**
 * 交朋友页用到的用户相关方法
 */
public class UserUtils {

    // 定位不可用：没有定位权限，或系统定位服务关着
    public static boolean isLocationDisabled() {
        Context context = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return true;
        }
        return !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static Dialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    // 打开用户主页；昵称、头像由主页自己加载
    public static void openUserInfo(Context context, long userId, String nickname, String avatar, int from) {
        HomePageActivity.startWithSource(context, String.valueOf(userId), from, false);
    }
}
