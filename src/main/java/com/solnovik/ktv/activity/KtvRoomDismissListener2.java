/*
 * Clears the activity's choose-song intercept when the IM room fragment is dismissed, undoing the
 * true value set when the fragment was opened.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.fragment.IMRoomFragment;

public class KtvRoomDismissListener2 implements IMRoomFragment.OnDismissListener {
    final KtvRoomActivity activity;

    KtvRoomDismissListener2(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setChooseSongIntercept(false);
    }
}
