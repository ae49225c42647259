/*
 * Lets the user replace their exclusive-room cover. The confirm button opens a two-item chooser:
 * one item takes a photo after a camera-permission check, and the other opens the album picker.
 * Results return to onActivityResult. Request code 101 (picked image) and 102 (captured photo)
 * each start a 1:1, 640x640 crop into ImageUtils2.photoDir and record the output path in coverUrl,
 * and 103 (crop finished) uploads that file. uploadCover shows loadingDialog and passes coverUrl
 * to UploadUtils with a RoomCoverUploadCallback, and handleUploadResult dismisses the dialog and
 * shows the returned image. initData must run first, since it builds both dialogs and sets the
 * audit banner from the user's cover status.
 */
package com.solnovik.heartfelt.ui.hall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.camera.CameraActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ImageUtils2;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UploadUtils;
import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;
import com.solnovik.ktv.bean.GsonInstance;
import com.yanzhenjie.permission.AndPermission;

import app.util.Logger;
import app.util.NetworkUtil;

import java.io.File;
import java.io.IOException;

/**
 * Description:专属房封面裁剪
 **/
public class ExclusiveRoomCoverActivity extends BaseActivity {
    private String TAG = ExclusiveRoomCoverActivity.class.getSimpleName();
    @BindView(R.id.audit_state)
    FrameLayout auditState;
    @BindView(R.id.tv_audit_state)
    TextView tvAuditState;
    @BindView(R.id.iv_room_cover)
    ImageView ivRoomCover;
    @BindView(R.id.text_tip)
    TextView textTip;
    /**
     * Created in initData, shown by uploadCover and dismissed in handleUploadResult, so it must
     * exist before any upload starts.
     */
    Dialog loadingDialog;
    /**
     * Full path the system camera writes to. It is set in initLoadingHelper on non-special models
     * and read back when request 102 returns.
     */
    private String photoPath;
    /**
     * Path of the crop output file. It is set just before each crop starts so that request 103
     * uploads that same file.
     */
    private String coverUrl;
    /**
     * Chooser dialog built in initData and shown by the confirm button.
     */
    private ActionCenterDialog actionDialog;

    /**
     * Dismisses the loading dialog first, so it closes even when the result is empty or
     * unparseable. The JSON is parsed into RsUploadHeadImg, and a missing content or data level
     * ends silently. A full response loads getHeadImgBig into the cover view, falling back to
     * R.drawable.ship_avator on a load error, then shows a toast and hides the tip. Any exception
     * while parsing or loading is only printed.
     */
    final void handleUploadResult(String result) {
        Logger.log(TAG, "CLASS " + TAG + ",FUNC uploadResult(),result:" + result);
        loadingDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            RsUploadHeadImg uploadHeadImg=GsonInstance.INSTANCE.getInstance().fromJson(result,RsUploadHeadImg.class);
            if (uploadHeadImg == null || uploadHeadImg.getContent() == null || uploadHeadImg.getContent().getData() == null) {
                return;
            }
            RsUploadHeadImg.ContentBean.DataBean dataBean = uploadHeadImg.getContent().getData();
            GlideApp.with(this).asBitmap().load(dataBean.getHeadImgBig()).error(R.drawable.ship_avator).into(ivRoomCover);
            ToastUtils.showLongToast(this,"\u4e0a\u4f20\u6210\u529f");
            textTip.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loading dialog, then uploads the file at coverUrl. The callback is given this
     * activity so the response can reach it.
     */
    private void uploadCover() {
        loadingDialog.show();
        UploadUtils.uploadRoomCover(coverUrl,new RoomCoverUploadCallback(this));
    }


    /**
     * True when Build.MODEL exactly equals one of three fixed model names or contains a fixed
     * substring. These devices use the in-app CameraActivity and take their photo path from the
     * returned Intent instead of photoPath.
     */
    private boolean isSpecialCameraModel() {
        return Build.MODEL.equals("Redmi 6 Pro") || Build.MODEL.equals("HM 1SW") || Build.MODEL.equals("HONOR H30-L02") || Build.MODEL.contains("Meitu");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code, so no crop or upload
        // follows.
        if (resultCode != RESULT_OK) {
            return;
        }
        // File handed to the crop step in the camera branch.
        File contentUri;
        switch (requestCode) {
            // 相册裁剪
            case 101:
                Logger.log(TAG, "CLASS " + TAG + ",FUNC onActivityResult(),requestCode:" + requestCode + ",\u4ece\u76f8\u518c\u9009\u62e9\u56fe\u7247\u8fd4\u56de\uff01");
                if (data != null && data.getData() != null) {
                    // 指定裁剪图片路径信息
                    String fileName = System.currentTimeMillis() + ".png";
                    // Stored before the crop starts so the later 103 result knows which file to
                    // upload; the value is photoDir, the separator, then the current milliseconds
                    // plus .png.
                    coverUrl = ImageUtils2.photoDir + File.separator + fileName;
                    try {
                        // Crops at a 1:1 aspect with 640x640 output. An IOException is
                        // printed and shown, and then no crop starts.
                        ImageUtils2.startCrop(this, data.getData(), 1, 1, 640, 640, ImageUtils2.photoDir, fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast(this,"Get Photo failed.");
                    }
                } else {
                    // A null Intent or Uri means nothing was picked, so only a toast is shown.
                    ToastUtils.showLongToast(this,"Get Photo failed.");
                }
                break;

            // 拍照之后进行裁剪
            case 102:
                // Special models return the photo as a file: URI in the Intent. Other models wrote
                // to photoPath, which was set before the camera launched.
                if (isSpecialCameraModel()) {
                    if (data != null && data.getData() != null) {
                        String path = data.getData().toString().replace("file://", "");
                        Logger.log(TAG, "CLASS " + TAG + ",FUNC onActivityResult(), case MediaUtils.REQUESTCODE_CAPTURE,isStartLocalCamera(),path:"+path);
                        contentUri = new File(path);
                    } else {
                        ToastUtils.showLongToast(this,"\u62cd\u7167\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        // Returns rather than breaking, because there is no file to crop.
                        return;
                    }
                } else {
                    // EXIF rotation of the captured photo. A non-zero value means the pixels are
                    // rotated and saved as a new png in photoDir, and that copy is cropped.
                    int orientation = ImageUtils2.readExifRotation(photoPath);
                    Bitmap bitmap;
                    if (orientation != 0) {
                        // 修正照片翻转旋转问题
                        bitmap = ImageUtils2.loadRotatedBitmap(photoPath, orientation);
                        // 指定裁剪图片路径信息
                        String fileName = System.currentTimeMillis() + ".png";
                        String fileURL = ImageUtils2.photoDir + File.separator + fileName;
                        ImageUtils2.saveBitmap(bitmap, ImageUtils2.photoDir, fileName);
                        contentUri = new File(fileURL);
                    } else {
                        // With zero rotation the camera file is cropped directly.
                        contentUri = new File(photoPath);
                    }
                }
                // Both camera paths meet here. The chosen file is cropped with the same 1:1,
                // 640x640 settings as the album path, into a fresh file name that becomes
                // coverUrl.
                Uri fileUri = Uri.fromFile(contentUri);
                // 指定裁剪图片路径信息
                String fileName = System.currentTimeMillis() + ".png";
                coverUrl = ImageUtils2.photoDir + File.separator + fileName;
                try {
                    ImageUtils2.startCrop(this, fileUri, 1, 1, 640, 640, ImageUtils2.photoDir, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(this,"\u62cd\u7167\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                }
                break;
            // 裁剪返回
            case 103:
                Logger.log(TAG, "CLASS " + TAG + ",FUNC onActivityResult(),requestCode:" + requestCode + ",\u88c1\u526a\u8fd4\u56de\uff01,data:" + data);
                // Uploads only when a network is available; otherwise a network-error toast is
                // shown and the cropped file is not sent.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    uploadCover();
                }else {
                    ToastUtils.showBottomResToast(this,R.string.net_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Back closes the screen. Confirm opens the chooser built in initData.
     */
    @OnClick({R.id.back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                actionDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_room_cover;
    }

    /**
     * 检查相机权限后启动拍照
     */
    public void initLoadingHelper() {
        // Below Android M, checkCameraPermission returns true without asking.
        if (!checkCameraPermission(this, "android.permission.CAMERA")) {
            ToastUtils.showLongToast(this, "\u8bf7\u5141\u8bb8\u4f7f\u7528\u76f8\u673a\u6743\u9650");
            return;
        }

        // Special models launch CameraActivity with request code 102 directly. Other models launch
        // the system camera through ImageUtils2 after storing the target path in photoPath, which
        // the 102 branch later reads.
        if (isSpecialCameraModel()) {
            startActivityForResult(new Intent(this, CameraActivity.class), 102);
        } else {
            // 启动系统相机拍照
            String fileName = System.currentTimeMillis() + ".png";
            photoPath = ImageUtils2.photoDir + File.separator + fileName;
            ImageUtils2.startCamera(this, ImageUtils2.photoDir, fileName);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (OSUtil.canChangeStatusBar()) {
            StatusBarUtil.setStatusBar(this, true, R.color.white);
        }
        // Both chooser items share one listener, which dispatches on the item index.
        CamaroItemClickListener mListener = new CamaroItemClickListener();
        ActionCenterDialog dialog = new ActionCenterDialog(activity);
        dialog.build();
        dialog.setCancelable(true);
        dialog.addSheetItem("\u62cd\u7167", ActionCenterDialog.SheetItemColor.Gray, mListener);
        dialog.addSheetItem("\u4ece\u76f8\u518c\u9009\u62e9", ActionCenterDialog.SheetItemColor.Gray, mListener);
        this.actionDialog = dialog;

        loadingDialog = CommonUtils.createDialog(activity);

        // A cover URL passed in the launching Intent is shown; an empty or missing extra leaves
        // the view as laid out.
        String img=getIntent().getStringExtra("exRoomCoverImgUrl");
        if (! TextUtils.isEmpty(img)){
            ImageUtils.loadImage(this,img,ivRoomCover);
        }
        //审核状态：-1 待审核，0 审核失败，-2 显示提示
        textTip.setVisibility(View.GONE);
        // The status is read from the cached user info. Any value other than -1, 0 or -2 hides the
        // audit banner.
        if (UserManager.getUserInfo().exRoomCoverStatus==-1){
            auditState.setVisibility(View.VISIBLE);
            tvAuditState.setText("\u7b49\u5f85\u5ba1\u6838");
            tvAuditState.setCompoundDrawables(null,null,null,null);
        }else if (UserManager.getUserInfo().exRoomCoverStatus==0){
            auditState.setVisibility(View.VISIBLE);
            tvAuditState.setText("\u5ba1\u6838\u5931\u8d25");
            // setCompoundDrawables uses the drawable's bounds, so the drawable is sized to its
            // minimum width and height before being placed above the text.
            Drawable drawable = getResources().getDrawable(R.drawable.failed_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAuditState.setCompoundDrawables(null,drawable,null,null);
        }else if (UserManager.getUserInfo().exRoomCoverStatus==-2){
            // Status -2 only reveals the tip; the banner keeps its layout visibility.
            textTip.setVisibility(View.VISIBLE);

        } else {
            auditState.setVisibility(View.GONE);
            tvAuditState.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * 检查权限
     */
    public boolean checkCameraPermission(Context context, String permission) {
        // Returns true below API 23; otherwise asks PermissionChecker for the given permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    private class CamaroItemClickListener implements ActionCenterDialog.OnCenterItemClickListener {
        @Override
        public void onClick(int itemIndex) {
            switch (itemIndex) {
                case 1:
                    // On API 23 and above, the camera permission is requested at runtime through
                    // AndPermission. initLoadingHelper runs only on grant, and it checks the
                    // permission again before launching.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AndPermission.with(ExclusiveRoomCoverActivity.this)
                                .runtime()
                                .permission("android.permission.CAMERA")
                                .onDenied(permissions -> ToastUtils.showLongToast(getOuterActivity(), "\u8bf7\u5141\u8bb8\u4f7f\u7528\u76f8\u673a\u6743\u9650"))
                                .onGranted(permissions -> getOuterActivity().initLoadingHelper())
                                .start();
                    } else {
                        initLoadingHelper();
                    }
                    break;
                case 2:
                    // 相册选取
                    ImageUtils2.startPickImage(ExclusiveRoomCoverActivity.this);
                    break;
                default:
                    break;
            }
        }

        /**
         * Outer-instance accessor used from the permission lambdas.
         */
        private ExclusiveRoomCoverActivity getOuterActivity() {
            return ExclusiveRoomCoverActivity.this;
        }
    }
}
