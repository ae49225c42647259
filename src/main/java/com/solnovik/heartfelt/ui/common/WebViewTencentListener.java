/*
 * Tencent IUiListener whose three callbacks are empty, so cancel, completion and error results
 * cause no action, and the stored activity is not read.
 */
package com.solnovik.heartfelt.ui.common;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class WebViewTencentListener implements IUiListener {
    final WebViewActivity activity;

    WebViewTencentListener(WebViewActivity activity) {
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
