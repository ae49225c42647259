/*
 * After a new-user gift payment, asks for the user's diamond balance again and turns off the
 * fragment's novice state and its gift view.
 */
package com.solnovik.ktv.activity;
import com.solnovik.ktv.widget.XQNewUserGiftView;

import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;

public class XQRoomNewUserGiftPayListener implements XQNewUserGiftDialogFragment.OnPayListener {
    final XQRoomFragment fragment;

    XQRoomNewUserGiftPayListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaid() {
        fragment.singRequest.reqUserRiches("diamond");
        fragment.isNovice = false;
        // isNovice is cleared before this call, so the view always receives false here.
        fragment.new_user_giftview.setNewUserGiftView(fragment.isNovice);
    }
}
