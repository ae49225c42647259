/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.constants.ZegoAvConfig); not the real library.
 * Written from the app's calls only: it keeps room and stream state in memory and answers
 * the app's callbacks with success; no audio or video is captured, sent or played.
 */
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private int videoEncodeWidth;
    private int videoEncodeHeight;
    private int videoCaptureWidth;
    private int videoCaptureHeight;
    private int videoBitrate;
    private int videoFPS;

    /** level 0..5; picks a preset that the setters below then override. */
    public ZegoAvConfig(int level) {
        int[][] presets = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};
        int[] bitrates = {300000, 400000, 600000, 1200000, 1500000, 3000000};
        int i = Math.max(0, Math.min(level, presets.length - 1));
        videoEncodeWidth = videoCaptureWidth = presets[i][0];
        videoEncodeHeight = videoCaptureHeight = presets[i][1];
        videoBitrate = bitrates[i];
        videoFPS = 15;
    }

    public void setVideoEncodeResolution(int width, int height) {
        videoEncodeWidth = width;
        videoEncodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        videoCaptureWidth = width;
        videoCaptureHeight = height;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }
}
