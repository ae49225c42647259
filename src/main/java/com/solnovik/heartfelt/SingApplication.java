/*
 * Application subclass that, when the process starts, stores itself as a static instance and fills
 * version, MAC address and machine code into fields it inherits from BaseApplication. It then
 * registers SingHttpConfig with HttpConfigProvider, initializes Fresco and starts counting started
 * activities. onCreate runs none of the other SDKs or reports; they start only when a caller
 * invokes the public init methods. getUniqueId caches its answer in a field, so onCreate and
 * initShuzilm report the same id. isInBackground reads the counter that ForegroundCounter keeps.
 */
package com.solnovik.heartfelt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPVerify;
import com.eldanex.live.lib.net.http.HttpConfigProvider;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm.openinstall.OpenInstall;
import com.solnovik.heartfelt.http.SingHttpConfig;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.ktv.room.OaidHelper;

import java.util.HashMap;
import java.util.UUID;

import app.analytics.AnalyticsHelper;
import app.util.AppInfoUtil;
import app.util.DeviceHelper;
import app.util.Logger;
import io.rong.imkit.RongIM;

/**
 * 应用入口. 启动时注册公共请求头 (SingHttpConfig) 和图片加载; 其余 SDK 由闪屏页在用户同意协议后
 * 通过 init*() 逐个初始化.
 */
public class SingApplication extends BaseApplication {

    private static final String TAG = "SingApplication";

    /** 进房来源 (埋点用), 例如 "速配弹窗" */
    public static String userId = "";
    /** 将要进入的房间 id */
    public static long startTime;
    /** 充值入口 (埋点用) */
    public static int versionCode2;
    /** 存储权限被拒绝时为 true, 文件改存应用私有目录 */
    public static boolean isTestMode;
    public static int sourceType;
    /** 定位得到的地址 */
    public static String deviceToken;
    /** 敏感词库下载地址 (system/init 下发) */
    public static String appChannel;
    public static int rechargeRoomType;
    /** 首次启动; 被邀请进房时置为 false */
    public static boolean isFirstLaunch = true;
    public static int exitState;
    public static String appId = "";

    /**
     * Null until onCreate runs, so getAppContext throws a NullPointerException if it is called
     * earlier.
     */
    private static SingApplication instance;

    /**
     * Activities between onActivityStarted and onActivityStopped; only ForegroundCounter changes
     * it.
     */
    private int startedActivities;
    /**
     * Cache for getUniqueId; empty until its first call.
     */
    private String uniqueId;

    public static SingApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so any code the superclass runs can already use
        // getInstance.
        instance = this;
        super.onCreate();
        versionName = AppInfoUtil.getVersionName(this);
        macAddress = DeviceHelper.getMacAddress();
        // On a first launch with no device id, this call writes a new UUID to SharedPreferences.
        machineCode = getUniqueId();
        // Registered here, before any init method can send a SingRequest.
        HttpConfigProvider.getInstance().setConfig(new SingHttpConfig());
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ForegroundCounter());
    }

    /**
     * 没有任何界面处于可见状态 (已 onStart 未 onStop) 时为后台.
     */
    public boolean isInBackground() {
        // Uses <= rather than ==, so a count that goes below zero still reads as background;
        // before the first onActivityStarted the count is 0 and this returns true.
        return startedActivities <= 0;
    }

    /**
     * 设备唯一标识: 取设备号, 取不到时用首次生成并保存的 UUID.
     */
    public String getUniqueId() {
        // After the first call the field is non-empty, so later calls skip the device lookup and
        // the preference read.
        if (TextUtils.isEmpty(uniqueId)) {
            String deviceId = DeviceHelper.getDeviceId2(this);
            // Fallback order is device id, then the stored "unique_id", then a new random UUID
            // that is saved. Example: the first launch with no device id stores a UUID; the next
            // launch reads the same UUID back.
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences sp = getSharedPreferences("first_boot", MODE_PRIVATE);
                deviceId = sp.getString("unique_id", null);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    // apply() writes in the background; the value is returned and cached at once
                    // whether or not the write has finished.
                    sp.edit().putString("unique_id", deviceId).apply();
                }
            }
            uniqueId = deviceId;
        }
        return uniqueId;
    }

    public void initLogging() {
        Logger.info(TAG, "start version=" + versionName + " channel=" + channel + " process=" + processName);
    }

    /**
     * 启动事件 (友盟在 initAnalytics 中启动).
     */
    public void initAnalytics2() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null channel or version into the text "null" instead of failing.
        params.put("channel", String.valueOf(channel));
        params.put("version", String.valueOf(versionName));
        AnalyticsHelper.recordEvent(this, "app_start", params);
    }

    public void initOpenInstall() {
        OpenInstall.init(this);
    }

    /**
     * 数盟设备指纹上报.
     */
    public void initShuzilm() {
        // Sends the same id that onCreate stored as machineCode.
        new SingRequest().reqSZLM(getUniqueId());
    }

    /**
     * OAID, 作为请求参数 oaid (BaseApplication.appVersion) 上报.
     */
    public void initDeviceId() {
        // The callback can arrive later. Requests sent before it carry the old appVersion, and an
        // empty oaid leaves the old value in place.
        new OaidHelper((isSupport, oaid) -> {
            if (!TextUtils.isEmpty(oaid)) {
                appVersion = oaid;
            }
        }).init(this);
    }

    public void initRealIdentity() {
        RPVerify.init(this);
    }

    public void initMessageService() {
        com.solnovik.heartfelt.message.MessageManager.getInstance().init(this);
    }

    private class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped; every visible activity adds one.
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
    }
}
