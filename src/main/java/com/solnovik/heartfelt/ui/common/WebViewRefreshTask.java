/*
 * Runnable that asks the activity to run the page's updateListCallback() JavaScript function with
 * no result callback.
 */
package com.solnovik.heartfelt.ui.common;

public class WebViewRefreshTask implements Runnable {
    final WebViewActivity activity;

    WebViewRefreshTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.callJavascript("updateListCallback()", null);
    }
}
