package com.solnovik.heartfelt.utils;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

/**
 * 运行时权限申请（由 AndPermission 完成），全部授予后回调 PermissionListener。
 */
public class PermissionManager {

    public interface PermissionListener {
        void onPermissionGranted();
    }

    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    private PermissionManager() {
    }

    /**
     * 申请进行中为 true：申请时系统弹窗会让页面暂停，期间的重复点击不再发起申请。
     * 回调后复位；MainHomeActivity 回到前台时也会复位。
     */
    public boolean requesting;

    private PermissionListener listener;

    // 被拒绝时提示去设置里开启
    public void requestPermissions(Context context, PermissionListener listener, String... permissions) {
        request(context, listener, true, permissions);
    }

    // 被拒绝时不提示
    public void requestPermissionsSimple(Context context, PermissionListener listener, String... permissions) {
        request(context, listener, false, permissions);
    }

    private void request(Context context, PermissionListener listener, boolean tipOnDenied, String... permissions) {
        if (context == null || listener == null) {
            return;
        }
        // 已全部授予：直接回调
        if (AndPermission.hasPermissions(context, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        this.listener = listener;
        Context appContext = context.getApplicationContext();
        AndPermission.with(context).runtime().permission(permissions).onGranted(data -> {
            requesting = false;
            PermissionListener l = this.listener;
            this.listener = null;
            if (l != null) {
                l.onPermissionGranted();
            }
        }).onDenied(data -> {
            requesting = false;
            this.listener = null;
            if (tipOnDenied) {
                ToastUtils.showToast(appContext, "权限被拒绝，请在系统设置中开启");
            }
        }).start();
    }

    // 页面销毁时放掉等待中的回调，不再回调已关闭的页面
    public void release() {
        listener = null;
        requesting = false;
    }
}
