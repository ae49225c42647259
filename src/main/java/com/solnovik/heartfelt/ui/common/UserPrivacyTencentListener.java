/*
 * Tencent IUiListener whose three callbacks are empty, so cancel, completion and error results
 * that reach it cause no action, and the stored activity is not read.
 */
package com.solnovik.heartfelt.ui.common;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserPrivacyTencentListener implements IUiListener {
    final UserPrivacyWebViewActivity activity;

    UserPrivacyTencentListener(UserPrivacyWebViewActivity activity) {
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
