/*
 * Bridges a user info result to the screen by fetching the presenter's current view at callback
 * time instead of holding the view itself.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.MineUserInfoBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * Passes fetched user info to the presenter's view. onFailure does nothing.
 */
public class UserInfoResultCallback implements ResponseCallback<MineUserInfoBean> {
    final EditUserInfoPresenterImpl presenter;
    UserInfoResultCallback(EditUserInfoPresenterImpl presenter){
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(MineUserInfoBean data) {
        // This relies on the presenter still having a view when the result arrives.
        presenter.getView().showMineUserInfo(data);
    }

    @Override
    public void onFailure(String errMsg) {

    }
}
