/*
 * Screen for recording a short camera video and uploading it. initData starts the Zego camera
 * preview through a singleton manager and sets up the player, the shared dialog and the record
 * button. VideoRecorderLongClickListener records and then switches the screen into a review state
 * where the clip plays in plTextureView. uploadVideo sends videoPath over HTTP, and
 * handleMainMessage reacts to message 100 with a success state and 101 with a failure notice.
 * Because the Zego manager is a shared singleton, finish resets and releases it.
 */
package com.solnovik.ktv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.net.http.HttpUploader;
import com.solnovik.heartfelt.network.progress.listener.UploadProgressListener;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.widget.CameraRecordView;
import com.solnovik.ktv.widget.MessageDialog2;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class VideoRecorderActivity extends BaseActivity {
    /**
     * Reset to 0 at the start of every upload.
     */
    int uploadProgress = 0;
    /**
     * Starts true, matching finish, which resets the shared manager to the front camera.
     */
    boolean isFrontCamera = true;
    boolean isUploading = false;
    /**
     * One dialog reused for upload progress, success, failure and the too-short notice; it is
     * created in initData, so it is null before that.
     */
    MessageDialog2 progressDialog;
    @BindView(R.id.textureview)
    TextureView textureView;
    @BindView(R.id.camera_record)
    CameraRecordView cameraRecord;
    @BindView(R.id.video_texture_view)
    PLVideoTextureView plTextureView;
    @BindView(R.id.rl_wait_upload)
    RelativeLayout rlWaitUpload;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    /**
     * Set by the long-click listener when recording finishes; uploadVideo only sends it if it is
     * non-empty and the file exists.
     */
    String videoPath;
    /**
     * Kept so the cancel listener can abort the request; it stays null until an upload has
     * started.
     */
    Call uploadCall;
    /**
     * Registered in initData and removed in onDestroy.
     */
    private SuPeiManager.SupeiInteceptor messageInterceptor;
    /**
     * True between onStop and the next onResume.
     */
    boolean isStopped;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_camera_change)
    ImageView ivCameraChange;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Pauses playback and shows the progress dialog at 0% with a cancel button before any request
     * starts. If videoPath is empty or the file is missing, the dialog still shows but no request
     * is made and uploadCall keeps its old value.
     */
    private void uploadVideo() {
        plTextureView.pause();
        progressDialog.setMessage(Html.fromHtml("正在上传 <br> 请稍后... <font color='#fd5245'>0%</font>"));
        progressDialog.setBtnMessage("取消上传");
        progressDialog.show();
        // The listener is attached after show(); on a click it shows the play button again and
        // cancels uploadCall.
        progressDialog.setOnClickListener(new VideoUploadCancelListener(this));
        uploadProgress = 0;
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            UploadProgressListener progressListener = new VideoUploadProgressListener(this);
            HashMap<String, String> map = new HashMap<>();
            // The map pairs the form field headVideo with the local file path.
            map.put("headVideo", videoPath);
            uploadCall = HttpUploader.upload("https://user.ktv-app.example/plateVerify/uploadVideo", map
                    , progressListener, new UploadCallback(this));
        }
    }

    @Override
    public void finish() {
        // After finishing, the shared manager is reset to the front camera, then the preview is
        // stopped, released and the SDK uninitialised, in that order.
        super.finish();
        ZegoRoomManager.getInstance().setFrontCamera(true);
        ZegoRoomManager.getInstance().stopPreview();
        ZegoRoomManager.getInstance().release();
        ZegoRoomManager.getInstance().unInitSdk();
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        // Turns preview switching off, the same step the iv_back button takes before it calls
        // finish.
        super.onBackPressed();
        ZegoRoomManager.getInstance().switchPreview(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData registered the interceptor;
        // scheduleOutRoom runs either way.
        if (messageInterceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(messageInterceptor);
        }
        SuPeiManager.getInstance().scheduleOutRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recorder;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.iv_play, R.id.iv_cancel, R.id.iv_upload, R.id.iv_back, R.id.iv_camera_change})
    public void onViewClicked(View view) {
        // Taps that ClickThrottle flags as rapid are dropped for every button handled here.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                ZegoRoomManager.getInstance().switchPreview(false);
                finish();
                break;
            case R.id.iv_upload:
                uploadVideo();
                break;
            case R.id.iv_cancel:
                // Leaves review mode by restarting the live preview, hiding the review layer and
                // stopping playback; videoPath is not cleared.
                ZegoRoomManager.getInstance().startPreview(textureView);
                rlWaitUpload.setVisibility(View.GONE);
                cameraRecord.setVisibility(View.VISIBLE);
                plTextureView.setVisibility(View.GONE);
                textureView.setVisibility(View.VISIBLE);
                plTextureView.stopPlayback();
                break;
            case R.id.iv_camera_change:
                // Switching the camera only works while the live preview is showing, not during
                // review.
                if (textureView.getVisibility() == View.VISIBLE) {
                    isFrontCamera = !isFrontCamera;
                    ZegoRoomManager.getInstance().setFrontCamera(isFrontCamera);
                }
                break;
            case R.id.iv_play:
                // Plays the recorded clip and hides the play button; the completion listener shows
                // it again when the clip ends.
                plTextureView.start();
                ivPlay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMainMessage(Message msg) {
        super.handleMainMessage(msg);
        switch (msg.what) {
            case 100:
                // Success: the dialog is dismissed and shown again so the progress content is
                // replaced by the result, and its button listener becomes
                // VideoRecorderExitListener.
                plTextureView.stopPlayback();
                progressDialog.dismiss();
                progressDialog.setMessage("视频已上传成功");
                progressDialog.setBtnMessage("知道了");
                progressDialog.show();
                progressDialog.setOnClickListener(new VideoRecorderExitListener(this));

                // The screen then returns to live preview, the same steps as iv_cancel.
                ZegoRoomManager.getInstance().startPreview(textureView);
                rlWaitUpload.setVisibility(View.GONE);
                cameraRecord.setVisibility(View.VISIBLE);
                plTextureView.setVisibility(View.GONE);
                textureView.setVisibility(View.VISIBLE);
                break;
            case 101:
                // Failure: shows a retry message with a null listener and keeps the review state,
                // so the same clip can be uploaded again.
                progressDialog.dismiss();
                progressDialog.setMessage("视频上传失败 \n 请再试一次");
                progressDialog.setBtnMessage("知道了");
                progressDialog.show();
                progressDialog.setOnClickListener(null);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isStopped = false;
        messageInterceptor = new VideoRecorderInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(messageInterceptor);
        // The SDK is initialised with the current uid as a string, and only then is the preview
        // started on textureView.
        ZegoRoomManager.getInstance().init(SingApplication.getInstance(), 4, "" + UserManager.getUid2(), "1000000000", null, null);
        ZegoRoomManager.getInstance().startPreview(textureView);

        AVOptions options = new AVOptions();
        // 解码方式：0 为软解
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // 播放超时，单位为毫秒
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 5 * 1000);
        // These options apply to clip playback in the review state.
        plTextureView.setAVOptions(options);
        plTextureView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        // When the clip ends, the play button is shown again.
        plTextureView.setOnCompletionListener(new VideoRecorderCompletionListener(this));
        // Created before the record-button listener is attached, because that listener uses it for
        // the too-short notice.
        progressDialog = new MessageDialog2(this);
        cameraRecord.setOnLongClickListener(new VideoRecorderLongClickListener(this));
    }
}
