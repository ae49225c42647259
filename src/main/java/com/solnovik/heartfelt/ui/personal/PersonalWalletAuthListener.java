/*
 * Tencent IUiListener for PersonalWalletActivity. Its completion, error and cancel callbacks all
 * have empty bodies, so no auth outcome changes anything.
 */
package com.solnovik.heartfelt.ui.personal;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class PersonalWalletAuthListener implements IUiListener {
    final PersonalWalletActivity activity;
    PersonalWalletAuthListener(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
