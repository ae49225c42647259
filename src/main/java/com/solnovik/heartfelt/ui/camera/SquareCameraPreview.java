/*
 * Shows the camera preview scaled to the camera's preview-size ratio and starts an autofocus on
 * each tap. setCamera stores the camera, recomputes aspectRatio from its preview size and requests
 * a layout, and onMeasure then sizes the view from that ratio; with no camera, or a size that
 * cannot be read, the view simply takes the size it is offered.
 */
package com.solnovik.heartfelt.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import app.util.Logger;

/**
 * 拍照页的预览画面。画面按相机预览尺寸的比例铺满宽度, 上下遮挡条把可见部分裁成方形;
 * 点一下画面对焦。
 */
public class SquareCameraPreview extends SurfaceView {
    private static final String TAG = "SquareCameraPreview";
    private Camera camera;
    /** 预览宽高比 (长边 / 短边), 0 表示还不知道 */
    private float aspectRatio;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        // Reset first, so a null camera or a failed read leaves the ratio unknown instead of
        // keeping the previous camera's.
        aspectRatio = 0;
        if (camera != null) {
            try {
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (size != null && size.width > 0 && size.height > 0) {
                    // Example: a 1920 by 1080 preview gives 1920 / 1080 ≈ 1.78, whichever way
                    // round the preview size is reported.
                    aspectRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                }
            } catch (RuntimeException e) {
                Logger.log(TAG, "getPreviewSize failed: " + e);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean portrait = width <= height;
        if (aspectRatio > 0) {
            // 短边铺满, 长边按预览比例
            if (portrait) {
                // Example: width 1080 with a ratio of 4/3 gives a height of 1440, set even when
                // that is larger than the offered height.
                height = (int) (width * aspectRatio);
            } else {
                width = (int) (height * aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focus();
            performClick();
        }
        // Consumes every event so the view keeps receiving the gesture through to ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 自动对焦; 相机不支持或正在拍照时忽略
     */
    public void focus() {
        if (camera == null) {
            return;
        }
        try {
            // Any focus still running is cancelled first, so each tap starts a fresh one; the
            // callback is given this view.
            camera.cancelAutoFocus();
            camera.autoFocus(new PreviewAutoFocusCallback(this));
        } catch (RuntimeException e) {
            Logger.log(TAG, "autoFocus failed: " + e);
        }
    }
}
