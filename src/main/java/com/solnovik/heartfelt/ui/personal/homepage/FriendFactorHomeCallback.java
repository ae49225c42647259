/*
 * Response callback for the friend-preference request on the home page: success passes the bean to
 * the presenter's view through showFriendFractor, and failure is ignored, so nothing on screen
 * changes.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.bean.FriendFractorBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * 个人主页页面的择友观结果回调
 */

public class FriendFactorHomeCallback implements ResponseCallback<FriendFractorBean> {

    final HomePagePresenter view;

    FriendFactorHomeCallback(final HomePagePresenter view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final FriendFractorBean result) {
        view.getView().showFriendFractor(result);
    }

    @Override
    public void onFailure(final String error) {
    }
}
