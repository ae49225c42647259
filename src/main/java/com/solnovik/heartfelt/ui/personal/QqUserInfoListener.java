/*
 * Receives the QQ user-info JSON and copies the nickname and the figureurl_qq_2 avatar into the
 * QQUserInfo that already holds openid and token. It then calls loginWithThirdFull on the
 * listener's activity.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.bean.ThirdUserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqUserInfoListener implements IUiListener {
    final AccountManagementActivity.BaseUiListener listener;
    final ThirdUserInfo.QQUserInfo info;
    QqUserInfoListener(AccountManagementActivity.BaseUiListener listener, ThirdUserInfo.QQUserInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onComplete(Object o) {
        // A result that is not a JSONObject, or one missing either field, lands in the catch, so
        // loginWithThirdFull is not called.
        JSONObject object=(JSONObject) o;
        try {
            info.qq_name=object.getString("nickname");
            info.qq_head_img=object.getString("figureurl_qq_2");
            listener.activity.loginWithThirdFull("2",info.openid,info.access_token,info.qq_name,info.qq_head_img,"1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors and cancels end the flow quietly, and no login is attempted.
     */
    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
