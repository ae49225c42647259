/*
 * Narrows ACTION_CLOSE_SYSTEM_DIALOGS broadcasts to those whose reason extra is homekey, and
 * passes each of them to the listener if one is set. Any other action, any other reason and a
 * missing listener are ignored.
 */
package com.solnovik.ktv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听 Home 键: 按下 Home 键时系统发 ACTION_CLOSE_SYSTEM_DIALOGS (reason = homekey),
 * 收到后回调 OnHomePressClickListener. 由页面 new 出来并在 IntentFilter(ACTION_CLOSE_SYSTEM_DIALOGS) 上注册.
 */
public class HomeReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private OnHomePressClickListener onHomePressClickListener;

    public void setOnHomePressClickListener(OnHomePressClickListener listener) {
        this.onHomePressClickListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // The constant comes first, so a missing reason extra, which reads as null, simply fails
        // the check.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && onHomePressClickListener != null) {
            onHomePressClickListener.onHomePressClick();
        }
    }

    /**
     * Home 键回调. 页面里这个回调写成了 onHomePressClick / onHomePress / onHomePressed 三种名字,
     * 三个方法依次转交, 页面实现哪一个就调到哪一个.
     */
    public interface OnHomePressClickListener {
        /**
         * The default chain ends in an empty onHomePressed, so an implementation that overrides
         * none of the three does nothing when Home is pressed.
         */
        default void onHomePressClick() {
            onHomePress();
        }

        default void onHomePress() {
            onHomePressed();
        }

        default void onHomePressed() {
        }
    }
}
