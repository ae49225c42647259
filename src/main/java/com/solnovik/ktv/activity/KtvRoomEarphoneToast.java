/*
 * Runnable that shows a long toast on the KTV room activity suggesting headphones, with one
 * message while singing and another otherwise.
 */
package com.solnovik.ktv.activity;

import android.widget.Toast;

/**
 * 显示耳机提示
 */
public class KtvRoomEarphoneToast implements Runnable {

    final KtvRoomActivity activity;
    final boolean isSinging;

    KtvRoomEarphoneToast(KtvRoomActivity activity, boolean isSinging) {
        this.activity = activity;
        this.isSinging = isSinging;
    }

    @Override
    public void run() {
        // isSinging is fixed at construction, so the message reflects the state when the runnable
        // was created, not when it runs.
        if (isSinging) {
            Toast.makeText(activity, "戴上耳机唱歌评分会更准确哦~",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "戴上耳机歌声会更好听哦~",
                    Toast.LENGTH_LONG).show();
        }
    }
}
