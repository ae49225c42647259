package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.utils.CommonUtils;

/**
 * Runnable that shows the pay dialog through the fragment's child fragment manager, with no
 * callback for the result.
 */
public class XQRoomShowDialogTask implements Runnable {
    final XQRoomFragment fragment;

    XQRoomShowDialogTask(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommonUtils.showPayDialogNoCallback(this.fragment.getChildFragmentManager());
    }
}
