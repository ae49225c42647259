/*
 * Runnable that calls SettingActivity.startCacheClear, keeping the activity referenced until it
 * runs.
 */
package com.solnovik.heartfelt.ui.personal;

public class SettingRefreshTask implements java.lang.Runnable {
    final SettingActivity activity;
    SettingRefreshTask(SettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startCacheClear();
    }
}
