package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UploadUtils;

/**
 * Returns cropped face upload results to the owning helper.
 */
public class CropUploadCallback implements UploadUtils.OnUploadImgCallback {
    final ChangeHeadImgHelper owner;

    CropUploadCallback(ChangeHeadImgHelper changeHeadImgHelper) {
        this.owner = changeHeadImgHelper;
    }

    @Override
    public void onSuccess(String uploadResult) {
        owner.handleUploadResult(uploadResult);
    }

    /**
     * The helper treats this as failure. The callback gets upload_img_failed, but the toast shows
     * some_error. Nothing is reported once the activity behind activityRef is gone.
     */
    @Override
    public void onProgress(int statusCode) {
        if (owner.activityRef.get() == null) {
            return;
        }
        if (owner.uploadCallback != null) {
            owner.uploadCallback.handleUploadResult(owner.activityRef.get().getResources().getString(R.string.upload_img_failed));
        }
        ToastUtils.showLongToast(owner.activityRef.get(),
                owner.activityRef.get().getResources().getString(R.string.some_error));

    }
}
