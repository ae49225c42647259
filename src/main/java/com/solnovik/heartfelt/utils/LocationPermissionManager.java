/*
 * Singleton that asks for location permissions and calls back a single stored listener once they
 * are granted. requestLocation is throttled through a shared-preferences timestamp that is written
 * only on denial, so after a refusal no prompt is shown for 48 hours. When it receives
 * LocationBean events on the main thread, a success calls the listener. The first failure opens a
 * dialog that leads to the app settings page and rechecks on return; later failures show a toast.
 * The event handler reuses the context and listener saved by the most recent call.
 */
package com.solnovik.heartfelt.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.LocationBean;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import app.util.Logger;
import app.util.SharedPrefsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationPermissionManager {

    public interface LocationPremissionListener {
        void onPermissionGranted();
    }

    private LocationPermissionManager() {
    }

    private static LocationPermissionManager instance = new LocationPermissionManager();

    public static LocationPermissionManager getInstance() {
        return instance;
    }

    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private LocationPremissionListener locationListener;
    private Context context;

    /**
     * The permissions argument shadows the field; the field is used only by the event handler's
     * dialog.
     */
    public void requestLocation(Context context, LocationPremissionListener listener, String[] permissions) {
        this.context = context;
        long timeStamp = SharedPrefsHelper.getLong3(context, "jufan", "permission_location");
        // 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int. Within that window the
        // method returns before storing the new listener.
        if (System.currentTimeMillis() - timeStamp < 48 * 60 * 60 * 1000) {
            return;
        }
        synchronized (this) {
            this.locationListener = listener;
            // Before Android M there is no runtime prompt, so the listener fires only if the
            // permissions are already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AndPermission.hasPermissions(context, permissions)) {
                    AndPermission.with(context).runtime().permission(permissions).onDenied(data -> {
                        SharedPrefsHelper.putLong2(context, "jufan", "permission_location", System.currentTimeMillis());
                    })
                            .onGranted(data -> {
                                notifyListener();
                            })
                            .start();
                } else {
                    notifyListener();
                }
            } else {
                if (AndPermission.hasPermissions(context, permissions)) {
                    notifyListener();
                }
            }
        }
    }

    public void showPermissionDialog(Context context, String[] permissions, LocationPremissionListener listener) {
        this.locationListener = listener;
        CommonUtils.buildDialog(context, "权限申请", Html.fromHtml(context.getString(R.string.permision_location)), "好的", "", (dialog, which) -> {
            Setting f = AndPermission.with(context).runtime().setting();
            // When the user returns from the settings screen, the permissions are checked again
            // and the listener is called if they are now held.
            f.onComeback(() -> {
                if (AndPermission.hasPermissions(context, permissions)) {
                    notifyListener();
                }
            });
            f.start();
        }, null, false);

    }

    private void notifyListener() {
        if (locationListener != null)
            locationListener.onPermissionGranted();
    }

    /**
     * Once set, this flag is never reset in this class, so the settings dialog is offered at most
     * once per instance; the instance is the shared singleton.
     */
    private boolean requested = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUserInfo(LocationBean bean) {
        Logger.log("BXCP","----LocationPermission ************" + bean.isSuccess());
        if (bean.isSuccess()) {
            if (locationListener != null) {
                locationListener.onPermissionGranted();
            }
        } else {
            // The first failure offers the settings dialog; any later failure only shows a toast.
            if (!requested) {
                requested = true;
                showPermissionDialog(context, permissions, locationListener);
            } else {
                ToastUtils.showCenteredToastCopy(context, "获取地理位置失败，请重新设置");
            }
        }
    }
}
