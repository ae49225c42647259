/*
 * Response callback for the wealth-level request: success passes the UserRichsBean to the
 * presenter's view through showUserRiches, and failure is ignored, so the page is left unchanged.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.http.rs.UserRichsBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * 个人主页页面的财富等级结果回调
 */

public class UserRichsCallback implements ResponseCallback<UserRichsBean> {

    final HomePagePresenter view;

    UserRichsCallback(final HomePagePresenter view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final UserRichsBean result) {
        view.getView().showUserRiches(result);
    }

    @Override
    public void onFailure(final String error) {
    }
}
