/*
 * Makes the blocking Alipay authorization call off the caller's thread and posts the raw result
 * map to the given handler as a Message with what = 2, which sets it apart from pay results tagged
 * 1. All four fields are final and set at construction, so the worker thread reads exactly what
 * auth passed in.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

public class AuthRunnable implements Runnable{
    AuthRunnable(AlipayHelper helper, Activity activity, String authInfo, Handler handler) {
        this.helper = helper;
        this.activity = activity;
        this.authInfo = authInfo;
        this.handler = handler;
    }
    final AlipayHelper helper;
    final Activity activity;
    final String authInfo;
    final Handler handler;


    @Override
    public void run() {
        // 构造AuthTask 对象
        AuthTask authTask = new AuthTask(activity);
        // 调用授权接口，获取授权结果
        Map<String, String> result = authTask.authV2(authInfo, true);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
