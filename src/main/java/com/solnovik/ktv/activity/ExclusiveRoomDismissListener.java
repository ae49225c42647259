/*
 * Closes the in-room message panel when the IM fragment reports a dismissal, by calling the
 * activity's toggle with false.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.fragment.IMRoomFragment;

public class ExclusiveRoomDismissListener implements IMRoomFragment.OnDismissListener {

    final ExclusiveRoomActivity activity;

    ExclusiveRoomDismissListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.toggleMessageFragment(false);
    }
}
