/*
 * Receives the QQ user-info reply and copies the nickname and the figureurl_qq_2 avatar into the
 * QQUserInfo. It then signs in through LoginActivity.loginWithThirdParty, using the openid and
 * access token that info already holds. An unreadable reply and an SDK error both show the same
 * bottom toast; a cancel does nothing.
 */
package com.solnovik.heartfelt.ui.launch;

import com.solnovik.heartfelt.bean.ThirdUserInfo;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqUserInfoListener implements IUiListener {
    final LoginActivity.BaseUiListener listener;
    final ThirdUserInfo.QQUserInfo info;

    QqUserInfoListener(LoginActivity.BaseUiListener listener, ThirdUserInfo.QQUserInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onComplete(final Object response) {
        try {
            // A reply that is not a JSONObject, or that lacks either key, throws and ends in the
            // catch, so no login is sent.
            JSONObject jsonObject = (JSONObject) response;
            info.qq_name = jsonObject.getString("nickname");
            info.qq_head_img = jsonObject.getString("figureurl_qq_2");
            listener.activity.loginWithThirdParty("2", info.openid, info.access_token, info.qq_name, info.qq_head_img, "0");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showBottomResToast(listener.activity, 2131755443);
        }
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showBottomResToast(listener.activity, 2131755443);
    }

    @Override
    public void onCancel() {
    }
}
