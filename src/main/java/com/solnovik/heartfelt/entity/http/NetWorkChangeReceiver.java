/*
 * Handles connectivity broadcasts. Every broadcast refreshes the application's network type. A
 * NetChangeBean is posted on EventBus only when the connected state differs from the last state
 * this receiver saw.
 */
package com.solnovik.heartfelt.entity.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.bean.NetChangeBean;

import app.event.EventBusHelper;

/**
 * 监听网络变化: 更新请求头用的网络类型, 连接状态改变时在 EventBus 上发 NetChangeBean.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    /**
     * Null before the first broadcast, so the first one always posts. The value belongs to this
     * receiver instance, so a newly registered receiver starts over.
     */
    private Boolean lastConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as disconnected.
        NetworkInfo info = connectMgr == null ? null : connectMgr.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        Context app = context.getApplicationContext();
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).updateNetworkType();
        }
        // wifi 和网络的几个广播会一起到来, 状态没变时不重复发
        if (lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        EventBusHelper.getInstance().post(new NetChangeBean(connected));
    }
}
