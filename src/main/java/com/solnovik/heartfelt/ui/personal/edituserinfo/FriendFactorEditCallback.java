/*
 * Response callback for the friend-preference request on the edit page: success passes the bean to
 * the presenter's view through showFriendFactor, and failure is ignored, so the view stays as it
 * was.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.FriendFractorBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * 编辑择友观页面的择友观结果回调
 */

public class FriendFactorEditCallback implements ResponseCallback<FriendFractorBean> {

    final EditUserInfoPresenterImpl view;

    FriendFactorEditCallback(final EditUserInfoPresenterImpl view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final FriendFractorBean result) {
        view.getView().showFriendFactor(result);
    }

    @Override
    public void onFailure(final String error) {
    }
}
