/*
 * Response callback for the like request: success passes the LikeSomeoneBean to the presenter's
 * view through showLikeResult, and failure is ignored, so the screen is not updated when the
 * request fails.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;

import app.mvp.core.callback.ResponseCallback;

/**
 * 点赞的结果回调
 */
public class LikeSomeoneCallback implements ResponseCallback<LikeSomeoneBean> {

    final HomePagePresenter view;

    LikeSomeoneCallback(final HomePagePresenter view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final LikeSomeoneBean result) {
        view.getView().showLikeResult(result);
    }

    @Override
    public void onFailure(final String error) {
    }
}
