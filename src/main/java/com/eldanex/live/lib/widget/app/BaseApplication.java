/*
 * Application subclass that publishes itself as a static singleton and fills shared static fields
 * with channel, network and locale data. It also installs a CrashHandler with itself as the error
 * listener. onCreate records the main thread's string form, starts InitThread to run initAppInfo
 * off the main thread, then reads the channel. When the main thread crashes, the handler calls
 * onReceiveError, which reports to Umeng analytics and runs exitApp to finish all tracked
 * activities and end the process. Each method first lets PatchProxy take over when a patch reports
 * isSupported.
 */
package com.eldanex.live.lib.widget.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

import app.util.AppInfoUtil;
import app.util.ChannelUtil;
import app.util.Logger;

public class BaseApplication extends MultiDexApplication implements CrashHandler.OnReceiveErrorListener {

    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static BaseApplication instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String defaultText = "", defaultTitle = "";

    public static String channel;
    public static String deviceId;
    public static String networkType;
    public static String sessionId = "";

    public static String countryCode, appVersion; // 国家,版本
    public static String macAddress, versionName, machineCode, deviceInfo;

    public static String processName = "";
    public static int versionCode;

    private Handler handler;
    /**
     * Reset to false in onCreate and set true by InitThread once initAppInfo returns.
     */
    private boolean initialized = false;
    /**
     * Holds Thread.toString() of the thread that ran onCreate. CrashHandler compares the crashing
     * thread's toString() with it to decide whether to exit.
     */
    public String mainThreadName;

    public static BaseApplication getInstance() {
        return instance;
    }

    // 版本号,国家编码,设备号
    public void initAppInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 506, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug("BaseApplication", "channel:" + ChannelUtil.getChannel(BaseApplication.this));
        deviceId = AppInfoUtil.getVersionName(getApplicationContext());
        updateNetworkType();
        // The country comes from the configuration locale. An empty country, as with a
        // language-only locale, falls back to CN.
        countryCode = getResources().getConfiguration().locale.getCountry();
        if (TextUtils.isEmpty(countryCode))
            countryCode = "CN";
    }

    // 网路类型
    public void updateNetworkType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 504, new Class[0], void.class).isSupported) {
            return;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which maps to none. Any type
        // other than Wi-Fi is reported as 3g.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) {
            networkType = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else {
            networkType = "3g";
        }
    }

    public void initAnalytics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 499, new Class[0], void.class).isSupported) {
            return;
        }
        MobclickAgent.setDebugMode(true);
        // The channel read in onCreate is sent to Umeng with a ch prefix.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                "YOUR_UMENG_APP_KEY",
                "ch" + channel));
        // Umeng's own uncaught-exception capture is turned off, leaving crashes to CrashHandler,
        // which reports them through onReceiveError.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 498, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        handler = new Handler();
        // 初始化标志
        initialized = false;

        Logger.info("BaseApplication", "onCreate");
        // 记录主线程，用于异常处理
        mainThreadName = Thread.currentThread().toString();

        // app实例对象
        instance = this;

        // 开始初始化
        (new InitThread()).start();

        // 初始化全局变量
        channel = ChannelUtil.getChannel(this);
        // 全局的异常处理
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    @Override
    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 500, new Class[0], void.class).isSupported) {
            return;
        }
        super.onTerminate();
    }

    // 退出保存数据并退出
    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 505, new Class[0], void.class).isSupported) {
            return;
        }
        // The order is: close the logger, ask all tracked activities to finish, let Umeng save its
        // state, schedule ProcessKiller for 200 ms later, then exit the VM.
        Logger.close();

        // 退出所有activity
        ActivityStack.finishAll();

        // 结束友盟
        MobclickAgent.onKillProcess(this);

        // 结束当前进程
        handler.postDelayed(new ProcessKiller(this), 200);
        System.exit(0);
    }

    @Override
    public void onReceiveError(Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tr}, this, changeQuickRedirect, false, 507, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        // 友盟上传
        MobclickAgent.reportError(this, tr);
        // The error is reported before exitApp starts shutting the process down.
        exitApp();
    }

    /**
     * A non-static inner class, so it can call initAppInfo and write initialized on the enclosing
     * application.
     */
    private class InitThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], void.class).isSupported) {
                return;
            }
            // 初始化渠道，国家代码等信息
            initAppInfo();
            // 标记初始化完成
            initialized = true;
        }
    }
}
