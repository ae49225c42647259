/*
 * Response callback for the user-info request: success passes the bean to the presenter's view
 * through showMineUserInfo, and the failure message is discarded without calling any view method.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.bean.MineUserInfoBean;

import app.mvp.core.callback.ResponseCallback;

public class MineUserInfoCallback implements ResponseCallback<MineUserInfoBean> {

    final HomePagePresenter view;

    MineUserInfoCallback(final HomePagePresenter view) {
        this.view = view;
    }

    @Override
    public void onSuccess(final MineUserInfoBean result) {
        view.getView().showMineUserInfo(result);
    }

    @Override
    public void onFailure(final String error) {
    }
}
