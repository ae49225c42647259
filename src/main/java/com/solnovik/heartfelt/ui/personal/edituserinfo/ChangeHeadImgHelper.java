/*
 * Runs the change-photo flow for an activity: a two-item sheet lets the user take a photo or pick
 * one from the album, and an upload of the cropped file reports back through UploadCallback. The
 * camera path checks the CAMERA permission, then either starts CameraActivity or records picPath
 * and starts the system camera through ImageUtils2. The activity is held only weakly, so failures
 * are not reported once it is gone. The caller must set cropPath before either upload call, and
 * release clears the dialog, listener and callback.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import app.util.Logger;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;
import com.solnovik.heartfelt.ui.camera.CameraActivity;
import com.solnovik.heartfelt.utils.ImageUtils2;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UploadUtils;
import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;
import com.solnovik.ktv.bean.GsonInstance;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.lang.ref.WeakReference;

public class ChangeHeadImgHelper {
    /**
     * Log tag, also used by ProfileUploadCallback.
     */
    static String TAG = "ChangeHeadImgHelper";
    /**
     * Weak, so the helper does not keep the activity alive; each use calls get(), and the failure
     * paths check it for null first.
     */
    WeakReference<Activity> activityRef;
    /**
     * Read directly by the crop and profile upload callbacks; once release sets it to null,
     * results no longer reach a callback, though those callbacks can still show a toast.
     */
    UploadCallback uploadCallback;
    /**
     * Path the system camera is asked to write to; set by openCamera or setPicPath and read back
     * through getPicPath.
     */
    private String picPath;
    /**
     * File sent by both upload methods; set it through setCropPath before uploading.
     */
    private String cropPath;
    private ActionCenterDialog dialog;
    private ChangeHeadImgHelper.CamaroItemClickListener itemClickListener;

    public ChangeHeadImgHelper(Activity activity, UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        activityRef = new WeakReference<>(activity);
        itemClickListener = new ChangeHeadImgHelper.CamaroItemClickListener();
        // The sheet is built once, here, and both items share one listener that tells them apart
        // by position.
        dialog = new ActionCenterDialog(activityRef.get());
        dialog.build();
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem("拍照", ActionCenterDialog.SheetItemColor.Gray, itemClickListener);
        dialog.addItem("从相册选择", ActionCenterDialog.SheetItemColor.Gray, itemClickListener);
    }



    /**
     * Sends cropPath as the user face; CropUploadCallback hands a success body to
     * handleUploadResult.
     */
    public void uploadCroppedImg(){
        UploadUtils.uploadUserFace(cropPath, new CropUploadCallback(this));
    }

    /**
     * Sends the same cropPath as a profile image; ProfileUploadCallback logs the body and hands it
     * to handleUploadResult.
     */
    public void uploadProfileImg(){
        Logger.log(TAG, "doUploadProfileImg");
        UploadUtils.uploadProfileImage(cropPath,
                new ProfileUploadCallback(this));
    }

    public String getPicPath() {
        return picPath;
    }

    /**
     * True for a fixed set of Build.MODEL values, three matched exactly and one by substring; on
     * those devices openCamera starts CameraActivity instead of the system camera.
     */
    public boolean needsCameraActivity() {
        return Build.MODEL.equals("Redmi 6 Pro")
                || Build.MODEL.equals("HM 1SW")
                || Build.MODEL.equals("HONOR H30-L02")
                || Build.MODEL.contains("Meitu")
                ;
    }

    public void dismissDialog() {
        dialog.show();
    }

    /**
     * Without the CAMERA permission, the only effect is a toast asking the user to allow the
     * camera.
     */
    public void openCamera(){
        if (hasPermission(activityRef.get(), Manifest.permission.CAMERA)) {
            // The CameraActivity result returns under request code 0x66, and picPath is left as it
            // was on this branch.
            if (needsCameraActivity()) {
                Intent intent = new Intent(activityRef.get(), CameraActivity.class);
                activityRef.get().startActivityForResult(intent, 0x66);
            } else {
                // A time-based name, such as 123456 giving 123456.png and picPath
                // photoDir/123456.png, is recorded before the camera starts, so getPicPath can
                // locate the file when the result arrives.
                String name = System.currentTimeMillis() + ".png";
                picPath = ImageUtils2.photoDir + File.separator + name;
                ImageUtils2.startCamera(activityRef.get(), ImageUtils2.photoDir, name);
            }
        } else {
            ToastUtils.showLongToast(activityRef.get(), "请允许使用相机权限");
        }
    }


    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * After this the dialog is null and the show methods dereference it, so call them only before
     * release.
     */
    public void release() {
        dialog = null;
        itemClickListener = null;
        uploadCallback = null;
    }

    /**
     * Shows the sheet and then installs a wrapper, so the given callback, which may be null, hears
     * about the dismissal.
     */
    public void showWithDismissCallback(ActionCenterDialog.DismissCallback dismissCallback) {
        dialog.show();
        dialog.setDismissCallback(new DismissCallbackWrapper(this, dismissCallback));
    }

    /**
     * Needs both a callback and a live activity to resolve the string resource; if either is
     * missing, the failure goes unreported.
     */
    private void reportFailure() {
        if (uploadCallback != null && activityRef.get() != null) {
            uploadCallback.handleUploadResult(activityRef.get().getResources().getString(R.string.upload_img_failed));
        }
    }

    /**
     * Every failure path reports upload_img_failed: an empty result, missing content or data, or a
     * parse exception. Only a parsed non-null data bean reaches onSuccess. After release, or once
     * the activity is gone, no failure is reported.
     */
    void handleUploadResult(String uploadResult) {
        Logger.log(TAG, "uploadResult " + uploadResult);
        if (TextUtils.isEmpty(uploadResult)) {
            reportFailure();
            return;
        }
        try {
            // Gson parses the body; malformed JSON throws and lands in the catch below.
            RsUploadHeadImg result = GsonInstance.INSTANCE.getInstance().fromJson(uploadResult, RsUploadHeadImg.class);
            if (result != null && result.getContent() != null && result.getContent().getData() != null) {
                RsUploadHeadImg.ContentBean.DataBean dataBean = result.getContent().getData();
                if (uploadCallback != null) {
                    uploadCallback.onSuccess(dataBean);
                }
            } else {
                reportFailure();
            }
        } catch (Exception e) {
            reportFailure();
            e.printStackTrace();
        }
    }

    /**
     * Below Android M, permissions are granted at install time, so true is returned without a
     * check.
     */
    public boolean hasPermission(Context context, String permission) {
        boolean success = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            success = PermissionChecker.checkSelfPermission(context, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
        return success;
    }


    /**
     * onSuccess receives the parsed data bean, and handleUploadResult receives the
     * upload_img_failed message on the failure paths.
     */
    public interface UploadCallback {
        void onSuccess(RsUploadHeadImg.ContentBean.DataBean dataBean);

        void handleUploadResult(String result);
    }


    /**
     * Case 1 opens the camera entry and case 2 the album picker; any other position does nothing.
     */
    private class CamaroItemClickListener implements ActionCenterDialog.OnCenterItemClickListener {

        @Override
        public void onClick(int position) {

            switch (position) {
                case 1:
                    //拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AndPermission.with(activityRef.get()).runtime().permission(Manifest.permission.CAMERA)
                                .onDenied(permissions -> {
                                    ToastUtils.showLongToast(activityRef.get(), "请允许使用相机权限");
                                })
                                .onGranted(permissions -> {
                                    openCamera();
                                })
                                .start();
                    } else {
                        openCamera();
                    }

                    break;
                case 2:
                    //从相册选择
                    ImageUtils2.startPickImage(activityRef.get());
                    break;
                default:
                    break;
            }
        }
    }

}
