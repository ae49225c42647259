/*
 * Wraps MineFragment.showUploadFailed in a Runnable, so the call can be queued onto the main
 * thread from elsewhere.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

/**
 * 头像不是真人正面照时，在主线程提示重新上传。
 */
public class UploadFailedRunnable implements Runnable {
    final MineFragment fragment;

    UploadFailedRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUploadFailed();
    }
}
