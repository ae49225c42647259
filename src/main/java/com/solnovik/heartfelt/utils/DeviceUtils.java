/*
 * Static helpers for device identity and screen data, for checking whether given client apps are
 * installed by probing the package manager, and for launching outside screens: the dialer, a
 * feedback web page and the system share chooser. When no activity can handle a dial or share
 * launch, the exception is caught and logged rather than thrown.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.eldanex.live.lib.widget.app.BaseApplication;

import app.util.DeviceHelper;
import app.util.Logger;
import app.util.ScreenUtils;

/**
 * 设备相关：设备号、分辨率、屏幕宽度、第三方客户端是否安装，以及拨打客服、意见反馈、分享等小动作。
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /** 客服电话 */
    private static final String SERVICE_PHONE = "010-12345678";
    private static final String FEEDBACK_URL = "http://feedback.example/appPage/app/feedback.html";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String TIM_PACKAGE = "com.tencent.tim";
    private static final String QQ_LITE_PACKAGE = "com.tencent.qqlite";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getDeviceId(Context context) {
        return DeviceHelper.getDeviceId2(context);
    }

    /** 分辨率，如 "1080*1920" */
    public static String getResolutionRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height come from the same metrics object, so the string follows the current
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    private static boolean isInstalled(Context context, String packageName) {
        // A null context counts as not installed instead of throwing.
        if (context == null) {
            return false;
        }
        try {
            // Flags 0 asks only for basic package info. NameNotFoundException means the package is
            // absent, so it is mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /** 没装手机 QQ 时，装了 TIM 或 QQ 轻聊版也能用 QQ 登录 */
    public static boolean isQqSupported() {
        // This uses the application instance instead of a caller's context, and it checks only the
        // two alternative packages, not QQ_PACKAGE.
        Context context = BaseApplication.getInstance();
        return isInstalled(context, TIM_PACKAGE) || isInstalled(context, QQ_LITE_PACKAGE);
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    /** 打开拨号盘，填好客服电话 */
    public static void callService(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a dialer the failure is only logged, and the user sees nothing.
            Logger.log(e);
        }
    }

    /** 充值失败对话框点“联系客服” */
    public static void onConfirm(Context context) {
        callService(context);
    }

    /** 红娘账号不能自己换绑手机号，提示联系客服 */
    public static void handleMatchMaker(Activity activity) {
        CommonUtils.buildDialog(activity, "", "红娘账号不能自行更换手机号，如需更换请联系客服", "知道了", "", null, null, true);
    }

    /** 意见反馈网页 */
    public static void openFeedback(Activity activity) {
        CommonUtils.startWebViewWithCache(activity, FEEDBACK_URL, true, false);
    }

    /** 用系统分享把当前页面的标题分享出去 */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(activity.getTitle()));
        try {
            // Wrapping the intent in a chooser always shows the app picker; if no handler exists,
            // the failure is logged under TAG.
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (ActivityNotFoundException e) {
            Logger.log(TAG, e.toString());
        }
    }
}
