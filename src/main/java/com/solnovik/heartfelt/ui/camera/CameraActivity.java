/*
 * Runs an in-app camera screen that takes one photo, turns it upright and hands its Uri back to
 * the caller. onResume opens the camera and onPause releases it, while the surface callbacks keep
 * surfaceReady up to date, so the preview is started by whichever of openCamera or surfaceCreated
 * happens second. The taking flag and the disabled capture button guard a capture in progress;
 * every failure path resets them, and so does releaseCamera. The orientation angles and the cover
 * sizes of the square viewfinder are computed into the shared ImageParameters, which both the
 * cover animation and the photo rotation read.
 */
package com.solnovik.heartfelt.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.util.Logger;

/**
 * 应用内拍照 (部分机型系统相机拍照返回异常, 改用这里)。拍一张方形照片, 存到 ImageUtils2.photoDir,
 * 以 RESULT_OK 返回, Intent 的 data 为照片的 file:// 地址; 取消时 RESULT_CANCELED。
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "CameraActivity";

    private SquareCameraPreview preview;
    private View topCover;
    private View bottomCover;
    private View captureButton;
    private Camera camera;
    /**
     * Holds a facing constant that is passed directly to Camera.open as the camera index;
     * onSaveInstanceState keeps it across recreation.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final ImageParameters imageParameters = new ImageParameters();
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview only when
     * the surface already exists, and otherwise surfaceCreated starts it.
     */
    private boolean surfaceReady;
    /**
     * Set while a capture runs, so another tap on the capture button and switchCamera are both
     * ignored until the picture is handled or the camera is released.
     */
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        preview = (SquareCameraPreview) findViewById(R.id.camera_preview);
        topCover = findViewById(R.id.cover_top_view);
        bottomCover = findViewById(R.id.cover_bottom_view);
        captureButton = findViewById(R.id.capture_image_button);
        captureButton.setOnClickListener(this);
        findViewById(R.id.change_camera).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        preview.getHolder().addCallback(this);
        // Restores the saved camera so a recreated screen reopens the same one instead of falling
        // back to the back camera.
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("cameraId", cameraId);
        }
        // 整个预览区域量好后, 遮挡条从 0 动画到方形取景框之外的尺寸
        imageParameters.isPortrait = getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        final View container = findViewById(R.id.camera_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so the covers are sized and
                // animated once and later layout passes leave them alone.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a portrait container of 1080 by 1920 gives each cover a target height
                // of 420, leaving a 1080 by 1080 square between them.
                imageParameters.calculateCoverSize(container.getWidth(), container.getHeight());
                resizeCover(topCover);
                resizeCover(bottomCover);
            }
        });
    }

    private void resizeCover(View cover) {
        ViewResizeAnimation animation = new ViewResizeAnimation(cover, imageParameters);
        animation.setDuration(300);
        cover.startAnimation(animation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cameraId", cameraId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Returns early when a camera is already held, so a repeated onResume does not try to open
        // it a second time.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.log(TAG, "open camera " + cameraId + " failed: " + e);
            camera = null;
        }
        // Both the caught exception and a null result end here: a toast is shown and the screen
        // closes with RESULT_CANCELED.
        if (camera == null) {
            ToastUtils.showLongToast(this, "无法打开相机");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The display orientation is set before any preview starts, and setCamera reads the
        // preview size so the view can remeasure to that ratio.
        setupOrientation();
        preview.setCamera(camera);
        if (surfaceReady) {
            startPreview(preview.getHolder());
        }
    }

    /**
     * 按屏幕方向和摄像头安装角度算出预览角度和照片要转的角度
     */
    private void setupOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 with the display at rotation 0 gives
            // layoutOrientation 270 and displayOrientation (360 - 270) % 360 = 90, the preview
            // angle being mirrored to match the mirrored front image.
            imageParameters.layoutOrientation = (info.orientation + degrees) % 360;
            imageParameters.displayOrientation = (360 - imageParameters.layoutOrientation) % 360;
        } else {
            // Example: a back camera mounted at 90 with the display at rotation 0 gives (90 - 0 +
            // 360) % 360 = 90 for both preview and photo; the added 360 keeps the result
            // non-negative when the display angle exceeds the mount angle.
            imageParameters.displayOrientation = (info.orientation - degrees + 360) % 360;
            imageParameters.layoutOrientation = imageParameters.displayOrientation;
        }
        camera.setDisplayOrientation(imageParameters.displayOrientation);
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A failure is only logged, so the screen stays open with no preview.
            preview.focus();
        } catch (Exception e) {
            Logger.log(TAG, "startPreview failed: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // stopPreview can throw on a camera in a bad state; the exception is swallowed so
                // release still runs.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
            // Clearing the view's camera also resets its aspect ratio and keeps tap-to-focus away
            // from the released camera.
            preview.setCamera(null);
        }
        // Resetting here means a capture cut short by onPause leaves the button usable again after
        // resume.
        taking = false;
        captureButton.setEnabled(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops when the surface goes away; the camera itself stays open until
        // onPause.
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.capture_image_button) {
            takePicture();
        } else if (id == R.id.change_camera) {
            switchCamera();
        } else if (id == R.id.iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void switchCamera() {
        // Ignored with fewer than two cameras or while a capture runs; otherwise the id flips
        // between the back and front constants, and the old camera is released before the new one
        // is opened.
        if (Camera.getNumberOfCameras() < 2 || taking) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        // The flag and the button are set before the call, so a quick double tap cannot start two
        // captures.
        taking = true;
        captureButton.setEnabled(false);
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    onPictureData(data);
                }
            });
        } catch (RuntimeException e) {
            Logger.log(TAG, "takePicture failed: " + e);
            taking = false;
            captureButton.setEnabled(true);
            ToastUtils.showLongToast(this, "拍照异常，请重试！");
        }
    }

    /**
     * 解码、按摄像头方向转正 (前置摄像头再左右翻转), 裁成方形保存后返回
     */
    private void onPictureData(byte[] data) {
        Bitmap bitmap = data == null ? null : BitmapSaver.decodeScaledBitmap(this, data);
        if (bitmap == null) {
            taking = false;
            captureButton.setEnabled(true);
            // Camera.takePicture stops the preview, so each failure path restarts it before the
            // user can try again.
            startPreview(preview.getHolder());
            ToastUtils.showLongToast(this, "拍照异常，请重试！");
            return;
        }
        int rotation = imageParameters.layoutOrientation;
        boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Only a back-camera photo at 0 degrees skips this step; a front-camera photo is also
        // mirrored horizontally after rotating, so it matches the mirrored preview.
        if (rotation != 0 || front) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            if (front) {
                matrix.postScale(-1, 1);
            }
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source object itself, so the source is recycled only
            // when a new bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        Uri uri = BitmapSaver.saveBitmap(this, bitmap);
        if (uri == null) {
            taking = false;
            captureButton.setEnabled(true);
            startPreview(preview.getHolder());
            ToastUtils.showLongToast(this, "拍照异常，请重试！");
            return;
        }
        Intent result = new Intent();
        result.setData(uri);
        setResult(RESULT_OK, result);
        finish();
    }
}
