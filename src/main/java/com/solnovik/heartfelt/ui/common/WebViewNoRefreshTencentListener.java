/*
 * Tencent IUiListener whose three callbacks are empty, so cancel, completion and error results
 * from onActivityResult cause no action, and the stored activity is not read.
 */
package com.solnovik.heartfelt.ui.common;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class WebViewNoRefreshTencentListener implements IUiListener {
    final WebViewNoRefreshActivity activity;

    WebViewNoRefreshTencentListener(WebViewNoRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object result) {
    }

    @Override
    public void onError(UiError error) {
    }
}
