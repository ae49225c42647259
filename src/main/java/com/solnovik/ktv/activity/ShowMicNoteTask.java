/*
 * Runnable that makes the activity's mic note image visible. Because it touches a view, it has to
 * run on the UI thread.
 */
package com.solnovik.ktv.activity;

import android.view.View;

public class ShowMicNoteTask implements Runnable {
    final KtvRoomActivity activity;

    ShowMicNoteTask(KtvRoomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        this.activity.mic_note_iv.setVisibility(View.VISIBLE);
    }
}
