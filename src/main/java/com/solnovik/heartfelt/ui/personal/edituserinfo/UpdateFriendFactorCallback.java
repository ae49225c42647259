package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.UpdateFriendFarctorResultBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * 编辑择友观页面更新择友观的结果回调
 */

public class UpdateFriendFactorCallback implements ResponseCallback<UpdateFriendFarctorResultBean> {

    final EditUserInfoPresenterImpl view;

    UpdateFriendFactorCallback(final EditUserInfoPresenterImpl view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final UpdateFriendFarctorResultBean result) {
        // Both outcomes reach the view through showProgress, true on success and false
        // on failure, so the page always gets an answer.
        view.getView().showProgress(true);
    }

    @Override
    public void onFailure(final String error) {
        view.getView().showProgress(false);
    }
}
