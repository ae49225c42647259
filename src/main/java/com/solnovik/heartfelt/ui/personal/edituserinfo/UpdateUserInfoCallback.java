/*
 * Reports the result of a profile update to the presenter's view, passing true to
 * showUploadProgress on success and false on failure; the response body and error message are not
 * used.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.UpdateUserInfoResultBean;

import app.mvp.core.callback.ResponseCallback;

public class UpdateUserInfoCallback implements ResponseCallback<UpdateUserInfoResultBean> {

    final EditUserInfoPresenterImpl presenter;

    UpdateUserInfoCallback(EditUserInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UpdateUserInfoResultBean response) {
        presenter.getView().showUploadProgress(true);
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.getView().showUploadProgress(false);
    }
}
