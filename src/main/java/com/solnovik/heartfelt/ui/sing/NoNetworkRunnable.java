/*
 * Is posted by RecordingEncodeListener when encoding ends without a network. It hides the loading
 * view, drops the activity's mixTask reference and shows a long no-network toast.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.utils.ToastUtils;

public class NoNetworkRunnable implements Runnable {

    final RecordingEncodeListener callback;

    NoNetworkRunnable(RecordingEncodeListener a) {
        this.callback = a;
    }

    @Override
    public void run() {
        callback.activity.loading_view.hide();
        callback.activity.mixTask = null;
        ToastUtils.showLongToast(callback.activity, "没有连接网络哦！");
    }
}
