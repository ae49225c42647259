package com.solnovik.heartfelt.ui.personal.edituserinfo;

import app.util.Logger;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UploadUtils;

/**
 * Returns profile image upload results to the owning helper.
 */
public class ProfileUploadCallback implements UploadUtils.OnUploadImgCallback {
    final ChangeHeadImgHelper owner;

    ProfileUploadCallback(ChangeHeadImgHelper changeHeadImgHelper) {
        this.owner = changeHeadImgHelper;
    }

    @Override
    public void onSuccess(String uploadResult) {
        Logger.log(ChangeHeadImgHelper.TAG, "onUploadResult" + uploadResult);
        owner.handleUploadResult(uploadResult);
    }

    /**
     * The helper treats this as failure. It sends upload_img_failed to the callback, then shows it
     * as a toast. Nothing is reported once the activity behind activityRef is gone.
     */
    @Override
    public void onProgress(int statusCode) {
        Logger.log(ChangeHeadImgHelper.TAG, "onUploadError " + statusCode);
        if (owner.activityRef.get() == null) {
            return;
        }
        if (owner.uploadCallback != null) {
            owner.uploadCallback.handleUploadResult(owner.activityRef.get().getResources().getString(R.string.upload_img_failed));
        }
        ToastUtils.showLongToast(owner.activityRef.get(), owner.activityRef.get().getResources().getString(R.string.upload_img_failed));
    }
}
