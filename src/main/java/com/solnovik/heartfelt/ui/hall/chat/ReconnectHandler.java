/*
 * Runs the reconnect loop by reading the fragment's reconnect count and connection flag. It
 * reposts reconnectRunnable every second until the fragment is connected again or the count
 * reaches 60. At 60 it leaves the room and shows an alert.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.os.Handler;
import android.os.Message;

public class ReconnectHandler extends Handler {
    final ChatRoomFragment fragment;

    ReconnectHandler(ChatRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This handler only reads reconnectCount and never changes it.
        if (fragment.reconnectCount < 60) {
            if (!fragment.isConnected) {
                // A toast shows only when the count is a multiple of 3 below 58. For example,
                // counts 0, 3 and so on up to 57 show it, while 58 and 59 stay silent.
                if ((fragment.reconnectCount % 3 == 0) && fragment.reconnectCount < 58)
                    fragment.showToast("网络不给力，重连中");
                fragment.reconnectHandler.postDelayed(fragment.reconnectRunnable, 1000);
            } else
                fragment.reconnectHandler.removeCallbacks(fragment.reconnectRunnable);
        } else {
            // Any pending toast is cancelled before the room is left, so it does not cover the
            // alert dialog.
            if (fragment.toast != null)
                fragment.toast.cancel();
            fragment.leaveRoom(true);
            fragment.showAlertDialog("网络出现异常，链接断开，请检查网络~");
            fragment.reconnectHandler.removeCallbacks(fragment.reconnectRunnable);
        }
    }
}
