/*
 * Keeps the room fragment's layout flags in step with the gift and love bag panels. Each event
 * that sets a flag then calls updateLayout, so the layout follows the new state.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.ktv.widget.RoomGiftLayoutView;

public class XQRoomGiftDismissListener implements RoomGiftLayoutView.OnShowDismissListener {

    final XQRoomFragment fragment;

    XQRoomGiftDismissListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        // isGiftSending stays true from onShow until onDismiss.
        fragment.isGiftSending = true;
        fragment.updateLayout();
    }

    @Override
    public void onLoveBagClick() {
        // The gift panel is hidden only while visible, before the love bag panel opens.
        if (fragment.roomGiftLayoutView != null) {
            if (fragment.roomGiftLayoutView.getVisibility() == View.VISIBLE) {
                fragment.roomGiftLayoutView.hide();
            }
        }
        fragment.love_bag_view.setFragmentManager(fragment.getChildFragmentManager());
        fragment.love_bag_view.showPanel();
        // Unlike the exclusive room, no administrator check guards the love bag here.
        fragment.isLoveBagOpened = true;
        fragment.updateLayout();
    }

    @Override
    public void onDismiss() {
        fragment.isGiftSending = false;
        fragment.updateLayout();
    }
}
