/*
 * A Runnable that, when run, asks the activity to show its upload-failed dialog.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

public class UserInfoRefreshTask implements Runnable {
    final EditUserInfoActivity activity;
    UserInfoRefreshTask(EditUserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.showUploadFailedDialog();
    }
}
