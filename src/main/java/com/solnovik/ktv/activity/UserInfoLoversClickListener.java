/*
 * Reacts to clicks in the room user info dialog. Only a click on the older alert view with a
 * RoomUserInfo tag acts: it opens the lovers description for that user, marks the room locked and
 * refreshes the layout.
 */
package com.solnovik.ktv.activity;
import com.solnovik.heartfelt.widget.LoversDescView;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.heartfelt.ui.hall.chat.RoomUserInfoDialog;

public class UserInfoLoversClickListener implements RoomUserInfoDialog.UserInfoDialogClickListener {

    final XQRoomFragment fragment;

    UserInfoLoversClickListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoClick(View v, Object tag) {
        // instanceof is false for null, so a click on any other view, or with any other tag, does
        // nothing.
        if (v.getId() == R.id.older_alert_view && tag != null && tag instanceof RoomUserInfo) {
            RoomUserInfo userInfo = (RoomUserInfo) tag;
            fragment.loversDescView.show(userInfo.userId, fragment.getActivity(),
                    fragment.roomServer);
            // Set before updateLayout so the refresh sees the locked flag.
            fragment.isRoomLocked = true;
            fragment.updateLayout();
        }
    }
}
