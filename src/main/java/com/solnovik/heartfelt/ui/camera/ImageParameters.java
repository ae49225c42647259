/*
 * Holds the sizes and angles that CameraActivity computes and that the cover animation and photo
 * rotation read; calculateCoverSize splits the container's extra length evenly between the two
 * covers.
 */
package com.solnovik.heartfelt.ui.camera;

/**
 * 方形拍照页的尺寸参数: 预览区域的宽高、屏幕方向和上下(或左右)遮挡条的目标尺寸。
 * 竖屏时预览取宽度为边长, 遮挡条在上下, 按高度动画; 横屏时在左右, 按宽度动画。
 */
public class ImageParameters {
    public boolean isPortrait;
    /** Camera.setDisplayOrientation 用的角度 */
    public int displayOrientation;
    /** 拍好的照片需要转的角度 */
    public int layoutOrientation;
    public int previewWidth;
    public int previewHeight;
    public int coverWidth;
    public int coverHeight;

    /**
     * 遮挡条是否在上下 (竖屏)
     */
    public boolean isVertical() {
        return isPortrait;
    }

    /**
     * 遮挡条动画的目标尺寸: 竖屏为高度, 横屏为宽度
     */
    public int getTargetSize() {
        return isPortrait ? coverHeight : coverWidth;
    }

    /**
     * 按整个预览区域的宽高算出方形取景框两侧遮挡条的尺寸
     */
    public void calculateCoverSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        if (isPortrait) {
            coverWidth = width;
            // Example: width 1080 and height 1920 give (1920 - 1080) / 2 = 420; a container wider
            // than tall would give a negative value, which is clamped to 0.
            coverHeight = Math.max(0, (height - width) / 2);
        } else {
            coverHeight = height;
            coverWidth = Math.max(0, (width - height) / 2);
        }
    }
}
