/*
 * Runs the platform verification screen, where a user records a video, uploads photos of both
 * sides of an ID card and submits them for review. On start, initData requests the current review
 * status. The status event then drives showVerifyStatus, which shows either the upload form or a
 * result page and restores the upload flags from server data. Tapping a card button sets
 * uploadSide and opens a camera/gallery chooser; onActivityResult stores a local path for that
 * side and calls uploadCardImage, and handleMainMessage updates the card buttons on the upload
 * result codes. Submitting checks the video flag, both card flags and the agreement box, sends the
 * submit request, and refetches the status on success.
 */
package com.solnovik.heartfelt.ui.personal;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.constraint.Group;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.PlateVerifyBean;
import com.solnovik.heartfelt.bean.PlateVerifyStatusBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.camera.CameraActivity;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ImageUtils2;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UploadUtils;
import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;
import com.solnovik.ktv.activity.VideoRecorderActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditPlatformActivity extends BaseActivity {
    @BindView(R.id.tv_privice)
    TextView tvPrivice;
    @BindView(R.id.iv_audit_icon)
    ImageView ivAuditIcon;
    @BindView(R.id.tv_upload_video)
    TextView tvUploadVideo;
    @BindView(R.id.tv_upload_video_tip)
    TextView tvUploadVideoTip;
    @BindView(R.id.iv_upload_card)
    ImageView ivUploadCard;
    @BindView(R.id.tv_upload_card_tip)
    TextView tvUploadCardTip;
    @BindView(R.id.iv_upload_card_back)
    ImageView ivUploadCardBack;
    @BindView(R.id.tv_upload_card_back_tip)
    TextView tvUploadCardBackTip;
    @BindView(R.id.cb_choice)
    CheckBox cbChoice;
    @BindView(R.id.tv_commit_audit)
    TextView tvCommitAudit;
    @BindView(R.id.check_bg)
    View checkBg;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;
    @BindView(R.id.tv_tip_connect)
    TextView tvTipConnect;
    @BindView(R.id.tv_tip_fail)
    TextView tvTipFail;
    @BindView(R.id.ib_go_record)
    ImageButton ibGoRecord;
    @BindView(R.id.tv_upload_card)
    TextView tvUploadCard;
    @BindView(R.id.tv_upload_card_back)
    TextView tvUploadCardBack;
    @BindView(R.id.ll_upload_card)
    View llUploadCard;
    @BindView(R.id.ll_upload_card_back)
    View llUploadCardBack;
    @BindView(R.id.ib_upload_card)
    ImageButton ibUploadCard;
    @BindView(R.id.ib_upload_card_back)
    ImageButton ibUploadCardBack;
    @BindView(R.id.ll_upload_view)
    View llUploadView;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.group_check)
    Group groupCheck;
    // 0：身份证反面，1：身份证正面
    private int uploadSide = 0;
    
    /**
     * Attempt counts are copied from the last status reply in showVerifyStatus. In status 0,
     * remainTimes decides whether a retry button is offered.
     */
    private int remainTimes;
    private int maxTimes;
    /**
     * Set only from the status reply's video URL and cleared on retry. A finished recording shows
     * up here only after the status refetch that request code 200 triggers.
     */
    private boolean videoUploaded = false;
    boolean frontCardUploaded = false;
    private boolean backCardUploaded = false;
    /**
     * Local file paths of the chosen ID photos. uploadSide picks which one a camera or gallery
     * result writes, so uploadSide must be set before the picker opens.
     */
    private String frontCardPath;
    private String backCardPath;
    /**
     * Created in initData. It is shown at start and before each card upload, and dismissed by the
     * status event and by the upload result codes.
     */
    private LoadingDialog loadingDialog;

    private SingRequest singRequest;

    /**
     * Camera/gallery chooser built once in initData and reused for both card sides.
     */
    private ActionCenterDialog actionDialog;

    private void showToast(String msg){
        ToastUtils.showLongToast(this,msg);
    }
    /**
     * Used before KitKat. The returned URI is queried directly for its file path and assigned to
     * the side named by uploadSide, then the upload is started. An uploadSide other than 0 or 1
     * leaves both paths untouched.
     */
    private void handleGalleryResult(Intent data) {
        Uri uri = data.getData();
        if(uploadSide == 0) {
            backCardPath = queryImagePath(uri, null);
        }else if(uploadSide == 1) {
            frontCardPath = queryImagePath(uri, null);
        }
        uploadCardImage();
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleDocumentResult(Intent data) {
        Uri photoUri = data.getData();
        if (DocumentsContract.isDocumentUri(this, photoUri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(photoUri);
           if ("com.android.providers.media.documents".equals(photoUri.getAuthority())) {
                // Media document IDs have the form type:number. For example, "image:42" splits to
                // "42", and the selection becomes "_id=42" against the external images table.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                if(uploadSide == 0) {
                    backCardPath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                }else if(uploadSide == 1){
                    frontCardPath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                }
            } else if ("com.android.providers.downloads.documents".equals(photoUri.getAuthority())) {
                // Only a purely numeric download document ID is looked up by row. A "raw:" ID
                // carries the file path directly.
                String downloadPath = null;
                if (docId.startsWith("raw:")) {
                    // For example, "raw:/storage/emulated/0/Download/a.jpg" becomes
                    // "/storage/emulated/0/Download/a.jpg".
                    downloadPath = docId.substring(4);
                } else if (!docId.isEmpty() && TextUtils.isDigitsOnly(docId)) {
                    // The numeric ID is appended as the row ID of the public downloads URI, and
                    // that single row is queried for its DATA column.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    downloadPath = queryImagePath(contentUri, null);
                }
                 // A download ID that is neither raw nor numeric leaves downloadPath null. The
                 // side's path is then cleared, and uploadCardImage skips the upload.
                 if(uploadSide == 0) {
                     backCardPath = downloadPath;
                 }else if(uploadSide == 1){
                     frontCardPath = downloadPath;
                 }
            }
        } else if ("content".equalsIgnoreCase(photoUri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            if(uploadSide == 0) {
                backCardPath = queryImagePath(photoUri, null);
            }else if(uploadSide == 1) {
                frontCardPath = queryImagePath(photoUri, null);
            }
        } else if ("file".equalsIgnoreCase(photoUri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片对应的路径
            if(uploadSide == 0) {
                backCardPath = photoUri.getPath();
            }else if(uploadSide == 1) {
                frontCardPath = photoUri.getPath();
            }
        }
        // Document URIs from any other authority fall through without touching either path, so
        // uploadCardImage sees whatever path the side held before.
        uploadCardImage();
    }

    /**
     * Uploads only the side named by uploadSide, and only if that side's path names an existing
     * file; otherwise it returns without showing the dialog or reporting anything. The JSON params
     * tag the side: {"type":2} for the back and {"type":1} for the front. Each side passes its own
     * callback class.
     */
    private void uploadCardImage() {
        if(uploadSide == 0){
            if (!TextUtils.isEmpty(backCardPath) && new File(backCardPath).exists()) {
                // The back flag is set when its upload succeeds. The front flag is set nowhere in
                // this method.
                loadingDialog.show();
               JsonObject jsonObject = new JsonObject();
               jsonObject.addProperty("type", 2);
                uploadIdeImage(backCardPath, jsonObject.toString(), new AuditPlatformMessageCallback(this));
            }
        }else if(uploadSide == 1) {
            if (!TextUtils.isEmpty(frontCardPath) && new File(frontCardPath).exists()) {
                loadingDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", 1);
                uploadIdeImage(frontCardPath, jsonObject.toString(), new AuditPlatformSuccessCallback(this));
            }
        }
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void handleMainMessage(Message msg){
        super.handleMainMessage(msg);
        switch (msg.what){
            case 100: // 正面上传成功
                ibUploadCard.setImageResource(R.mipmap.icon_card_succ);
                loadingDialog.dismiss();
                ImageUtils.loadTransformedImage(this, frontCardPath, ivUploadCard, 8);
                break;
            case 101: // 正面上传失败
                loadingDialog.dismiss();
                showToast("照片上传失败，请重新上传");
                break;
            case 200: // 反面上传成功
                backCardUploaded = true;
                loadingDialog.dismiss();
                ibUploadCardBack.setImageResource(R.mipmap.icon_card_succ);
                ImageUtils.loadTransformedImage(this, backCardPath, ivUploadCardBack, 8);
                break;
            case 201: // 反面上传失败
                loadingDialog.dismiss();
                showToast("照片上传失败，请重新上传");
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_platform;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code. A cancelled system
        // camera therefore leaves the path pre-assigned in initLoadingHelper in place without
        // uploading it.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            // From KitKat on, the picked URI may be a document URI, so handleDocumentResult
            // resolves it. Earlier versions use the plain media query.
            case 101: // 从相册选择
                if (data != null && data.getData() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleDocumentResult(data);
                    } else {
                        handleGalleryResult(data);
                    }
                } else {
                    ToastUtils.showLongToast(this, "Get Photo failed.");
                }
                break;
            case 200: // 录制视频
                // The recorder's output is not read here. Refetching the status lets
                // showVerifyStatus set videoUploaded from the server's video URL.
                singRequest.reqPlateVerifyStatus();
                break;
            case 102: // 拍照
                if (isProblemDevice()){
                    if (data != null && data.getData()  != null){
                        String resultPath = data.getData().toString().replace("file://","");
                        File resultFile = new File(resultPath);
                        if (uploadSide == 0) {
                            backCardPath = resultPath;
                        }else if (uploadSide == 1) {
                            frontCardPath = resultPath;
                        }
                    }else{
                        ToastUtils.showLongToast(AuditPlatformActivity.this,"拍照异常，请重试！");
                        return;
                    }
                }else {
                    // Only the system-camera path reaches here, and it updates the side's path
                    // only for a rotated copy. On these devices the path was fixed in initLoadingHelper before the
                    // camera started. The camera wrote its photo to that path.
                    int degree;
                    String resultPath;
                    // In this branch any uploadSide other than 0 is treated as the front.
                    if (uploadSide == 0) {
                        degree = ImageUtils2.readExifRotation(backCardPath);
                        resultPath = backCardPath;
                    }else {
                        degree = ImageUtils2.readExifRotation(frontCardPath);
                        resultPath = frontCardPath;
                    }
                    // A nonzero EXIF rotation, such as 90, is baked into a new timestamped PNG in
                    // photoDir so the uploaded image is upright. The side's path then points at
                    // that copy instead of the camera's file.
                    if (degree != 0) {
                        Bitmap rotateBitmap = ImageUtils2.loadRotatedBitmap(resultPath, degree);
                        String fileName = System.currentTimeMillis() + ".png";
                        String newFile = ImageUtils2.photoDir + File.separator + fileName;
                        ImageUtils2.saveBitmap(rotateBitmap, ImageUtils2.photoDir, fileName);
                        File resultFile = new File(newFile);
                        if (uploadSide == 0) {
                            backCardPath = newFile;
                        }else {
                            frontCardPath = newFile;
                        }
                    }else {
                        File resultFile = new File(resultPath);
                    }
                }
                // Reached by both camera branches. If the photo file does not exist,
                // uploadCardImage does nothing.
                uploadCardImage();
                break;
        }
    }

    // 这些机型使用应用内相机拍照
    private boolean isProblemDevice(){
        // Three models match Build.MODEL exactly and a fourth entry matches by substring. Any
        // other model uses the system camera.
        return Build.MODEL.equals("Redmi 6 Pro") || Build.MODEL.equals("HM 1SW")
                || Build.MODEL.equals("HONOR H30-L02") || Build.MODEL.contains("Meitu");
    }

    /**
     * Starts photo capture for the current uploadSide. Listed models go to CameraActivity with
     * request code 102. Other models get a timestamped .png path in photoDir, assigned to the side
     * before the system camera opens, because onActivityResult reads the photo back from that path
     * rather than from the returned intent. Without camera permission it only shows a toast.
     */
    public void initLoadingHelper() {
        if (hasCameraPermission(AuditPlatformActivity.this, Manifest.permission.CAMERA)) {
            if (isProblemDevice()){
                Intent takeIntent = new Intent(this,CameraActivity.class);
                startActivityForResult(takeIntent,102);
            }else {
                String fileName = System.currentTimeMillis() + ".png";
                if (uploadSide == 0) {
                    backCardPath = ImageUtils2.photoDir + File.separator + fileName;
                } else if (uploadSide == 1) {
                    frontCardPath = ImageUtils2.photoDir + File.separator + fileName;
                }
                ImageUtils2.startCamera(AuditPlatformActivity.this, ImageUtils2.photoDir, fileName);
            }
        }else {
            ToastUtils.showLongToast(AuditPlatformActivity.this,"请允许使用相机权限");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("平台审核");
        singRequest = new SingRequest();
        CamaroItemClickListener itemClickListener = new CamaroItemClickListener();
        actionDialog = new ActionCenterDialog(activity);
        actionDialog.build();
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.addItem("拍照", ActionCenterDialog.SheetItemColor.Gray, itemClickListener);
        actionDialog.addItem("从相册选择", ActionCenterDialog.SheetItemColor.Gray, itemClickListener);
        singRequest.reqPlateVerifyStatus();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Copies the attempt counts, then switches the layout by status code. -2 shows the upload form
     * and restores each part's flag from the server URLs. 0 shows the rejection, with a retry
     * button only while remainTimes is above 0. 2 shows the rejection with no retry. -1 and 1 show
     * the success icon. Codes with no case, and a null status, leave the views as they are.
     */
    private void showVerifyStatus(PlateVerifyStatusBean.PlateVerifyStatus status) {
        if (status == null) return;
        int authStatus = status.getStatus();
        //可审核次数；
        remainTimes = status.getRemainTimes();
        maxTimes  = status.getMaxTimes();
        switch (authStatus) {
            case -2://未开始审核
                tvTip.setVisibility(View.VISIBLE);
                llUploadView.setVisibility(View.VISIBLE);
                groupCheck.setVisibility(View.VISIBLE);
                tvCommitAudit.setVisibility(View.VISIBLE);
                nestedScroll.setVisibility(View.VISIBLE);
                tvTipFail.setVisibility(View.GONE);
                tvTipMessage.setVisibility(View.GONE);
                tvTipConnect.setVisibility(View.GONE);
                ivAuditIcon.setVisibility(View.GONE);
                tvTip.setText("每个账号只有" + maxTimes + "次审核机会，您还剩余" + remainTimes + "次");
                // A video already on the server disables the record button and marks the video
                // done. With none, recording is enabled and the flag is cleared.
                if (!TextUtils.isEmpty(status.getVideoUrl())) {
                    ibGoRecord.setEnabled(false);
                    videoUploaded = true;
                } else {
                    ibGoRecord.setEnabled(true);
                    videoUploaded = false;
                }
                // A non-empty server URL marks that card as uploaded and loads it as the preview.
                // An empty one resets the flag and the placeholder icon.
                if (!TextUtils.isEmpty(status.getIdeBackUrl())) {
                    backCardUploaded = true;
                    ibUploadCardBack.setImageResource(R.mipmap.icon_card_succ);
                    ImageUtils.loadTransformedImage(this, status.getIdeBackUrl(), ivUploadCardBack, 8);
                } else {
                    backCardUploaded = false;
                    ibUploadCardBack.setImageResource(R.mipmap.icon_card);
                }
                if (!TextUtils.isEmpty(status.getIdeFrontUrl())) {
                    frontCardUploaded = true;
                    ibUploadCard.setImageResource(R.mipmap.icon_card_succ);
                    ImageUtils.loadTransformedImage(this, status.getIdeFrontUrl(), ivUploadCard, 8);
                } else {
                    frontCardUploaded = false;
                    ibUploadCard.setImageResource(R.mipmap.icon_card);
                }
                break;
            case -1:
                tvTip.setVisibility(View.GONE);
                nestedScroll.setVisibility(View.GONE);
                groupCheck.setVisibility(View.GONE);
                tvCommitAudit.setVisibility(View.GONE);
                tvTipFail.setVisibility(View.GONE);
                tvTipMessage.setVisibility(View.VISIBLE);
                tvTipConnect.setVisibility(View.VISIBLE);
                ivAuditIcon.setVisibility(View.VISIBLE);
                ivAuditIcon.setImageResource(R.mipmap.icon_succ);
                tvTipMessage.setText(2131756114);
                break;
            case 0://审核失败
                nestedScroll.setVisibility(View.GONE);
                groupCheck.setVisibility(View.GONE);
                tvCommitAudit.setVisibility(View.GONE);
                tvTipMessage.setVisibility(View.VISIBLE);
                tvTipConnect.setVisibility(View.VISIBLE);
                ivAuditIcon.setVisibility(View.VISIBLE);
                tvTipMessage.setText("您好，您的申请暂时被驳回，\n原因：" + status.getReason());
                tvTipMessage.setTextColor(getResources().getColor(R.color.homepage_close_color));
                ivAuditIcon.setImageResource(R.mipmap.icon_fail);
                // For example, with max 3 and remaining 1, the tip says 1 of 3 attempts remain and
                // the button reads retry. At 0, the failure text replaces both.
                if (remainTimes > 0) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvCommitAudit.setVisibility(View.VISIBLE);
                    tvCommitAudit.setText("重新审核");
                    tvTipFail.setVisibility(View.GONE);
                    tvTip.setText("每个账号只有" + status.getMaxTimes() + "次审核机会，您还剩余" + status.getRemainTimes() + "次");
                }else {
                    tvTip.setVisibility(View.GONE);
                    tvTipFail.setVisibility(View.VISIBLE);
                    tvCommitAudit.setVisibility(View.GONE);
                }
                break;
            case 1://审核成功
                tvTip.setVisibility(View.GONE);
                nestedScroll.setVisibility(View.GONE);
                groupCheck.setVisibility(View.GONE);
                tvCommitAudit.setVisibility(View.GONE);
                tvTipFail.setVisibility(View.GONE);
                tvTipMessage.setVisibility(View.VISIBLE);
                tvTipConnect.setVisibility(View.VISIBLE);
                ivAuditIcon.setVisibility(View.VISIBLE);
                ivAuditIcon.setImageResource(R.mipmap.icon_succ);
                tvTipMessage.setText(R.string.verify_success);
                break;
            case 2:
                nestedScroll.setVisibility(View.GONE);
                groupCheck.setVisibility(View.GONE);
                tvCommitAudit.setVisibility(View.GONE);
                tvTipMessage.setVisibility(View.VISIBLE);
                tvTipConnect.setVisibility(View.VISIBLE);
                ivAuditIcon.setVisibility(View.VISIBLE);
                tvTipMessage.setText("您好，您的申请暂时被驳回，\n原因：" + status.getReason());
                tvTipMessage.setTextColor(getResources().getColor(R.color.homepage_close_color));
                ivAuditIcon.setImageResource(R.mipmap.icon_fail);
                tvTip.setVisibility(View.GONE);
                tvTipFail.setVisibility(View.VISIBLE);
                tvCommitAudit.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.tv_privice, R.id.tv_commit_audit, R.id.ib_go_record, R.id.ib_upload_card_back, R.id.ib_upload_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_privice:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", "https://service.example/item/privacyMatchmaker.html");
                intent1.putExtra("show_title", true);
                startActivity(intent1);
                break;
            case R.id.tv_commit_audit:
                //文字是重新审核说明可以操作了。
                if (ivAuditIcon.getVisibility() == View.VISIBLE) {
                    llUploadView.setVisibility(View.VISIBLE);
                    groupCheck.setVisibility(View.VISIBLE);
                    tvCommitAudit.setVisibility(View.VISIBLE);
                    nestedScroll.setVisibility(View.VISIBLE);
                    tvTipFail.setVisibility(View.GONE);
                    tvTipMessage.setVisibility(View.GONE);
                    tvTipConnect.setVisibility(View.GONE);
                    ivAuditIcon.setVisibility(View.GONE);
                    ibGoRecord.setEnabled(true);
                    videoUploaded = false;
                    backCardUploaded = false;
                    frontCardUploaded = false;
                    ibUploadCardBack.setImageResource(R.mipmap.icon_card);
                    ibUploadCard.setImageResource(R.mipmap.icon_card);
                    tvCommitAudit.setText("提交审核");
                }else {
                    // Checks run in a fixed order: video, both cards, then the agreement box. The
                    // first missing item is reported. Only when all pass is the submit request
                    // sent.
                    if (!videoUploaded) {
                        showToast("您需要提交个人认证视频");
                        return;
                    }
                    if (!backCardUploaded || !frontCardUploaded) {
                        showToast("您需要提交身份证照片");
                        return;
                    }
                    if (!cbChoice.isChecked()){
                        showToast("您需要阅读并同意红娘协议");
                        return;
                    }
                    singRequest.reqPlateVerifySubmit();
                }
                break;
            case R.id.ib_go_record:
                // Opens the recorder only after the camera, microphone and storage permissions are
                // granted. Its result returns under request code 200.
                PermissionManager.getInstance().requestPermissions(this,
                        () -> AuditPlatformActivity.this.startActivityForResult(new Intent(AuditPlatformActivity.this, VideoRecorderActivity.class), 200),
                        new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.ib_upload_card_back:
                //上传手持身份证反面照片
                actionDialog.show();
                uploadSide = 0;
                break;
            case R.id.ib_upload_card:
                //上传手持身份证正面照片
                actionDialog.show();
                uploadSide = 1;
                break;
        }
    }
    public boolean hasCameraPermission(Context context, String permission){
        // Below API 23, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status =  PermissionChecker.checkSelfPermission(context,permission);
            return status == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Returns the DATA column of the first row matched by uri and selection. It returns null when
     * the query yields no cursor or no rows, and the cursor is closed in both cases.
     */
    private String queryImagePath(Uri uri, String selection) {
        String path = null;//通过Uri和selection来获取真实的图片路径  
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlateVerify(PlateVerifyBean plateVerifyBean) {
        // A successful submit refetches the status so the screen switches to the new review state.
        // On failure, the server message is shown only when it is non-empty.
        if (plateVerifyBean.isSuccess()) {
            showToast("成功提交审核");
            singRequest.reqPlateVerifyStatus();
        } else if (!TextUtils.isEmpty(plateVerifyBean.getMessage())) {
            showToast(plateVerifyBean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlateVerifyStatus(PlateVerifyStatusBean plateVerifyStatusBean) {
        // This is the only place the loading dialog from initData is dismissed. A failed status
        // reply dismisses it too.
        if (plateVerifyStatusBean.isSuccess()) {
            PlateVerifyStatusBean.PlateVerifyStatus status = plateVerifyStatusBean.plateVerifyStatus;
            showVerifyStatus(status);
            loadingDialog.dismiss();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles the chooser items: 1 is the camera and 2 the gallery picker, as the case comments
     * label them. On API 23 and up, the camera permission is requested at runtime first, and
     * initLoadingHelper runs only if it is granted; that method checks the permission again before
     * opening a camera.
     */
    private class CamaroItemClickListener implements ActionCenterDialog.OnCenterItemClickListener {

        @Override
        public void onClick(int which) {
            switch (which) {
                case 1: // 拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        AndPermission.with(AuditPlatformActivity.this).runtime().permission(Manifest.permission.CAMERA).onDenied(permissions -> ToastUtils.showLongToast(outer(), "请允许使用相机权限")).onGranted(permissions -> outer().initLoadingHelper()).start();
                    else
                        initLoadingHelper();
                    break;
                case 2: // 从相册选择
                    ImageUtils2.startPickImage(AuditPlatformActivity.this);
                    break;
            }
        }

        /**
         * Used inside the permission lambdas to reach the enclosing activity.
         */
        private AuditPlatformActivity outer() {
            return AuditPlatformActivity.this;
        }
    }


    /**
     * 上传单个图片
     */
    private void uploadIdeImage(String path, String jsonParams, ResultCallback callback) {
        String fileName = System.currentTimeMillis()+".jpg";
        String bitmapByte = ImageUtils3.saveCompressedImage(path, ImageUtils2.photoDir + File.separator + fileName, 30);
        if (bitmapByte == null) {
            callback.onError(-1);
            return;
        }
        UploadUtils.uploadImageWithJson("https://user.service.example/plateVerify/uploadIdeImg",
                "headImg", bitmapByte, jsonParams, new AuditUploadCallback(this, callback));
    }

}
