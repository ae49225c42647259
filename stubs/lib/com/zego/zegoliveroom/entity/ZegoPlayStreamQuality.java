/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.entity.ZegoPlayStreamQuality); not the real library.
 * Written from the app's calls only: it keeps room and stream state in memory and answers
 * the app's callbacks with success; no audio or video is captured, sent or played.
 */
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vdjFps;
    public double vdecFps;
    public double vrndFps;
    public double vkbps;
    public double anetFps;
    public double adjFps;
    public double adecFps;
    public double arndFps;
    public double akbps;
    public double audioBreakRate;
    public double videoBreakRate;
    public int quality;
    public int delay;
    public int rtt;
    public int pktLostRate;
    public int peerToPeerDelay;
    public int peerToPeerPktLostRate;
    public boolean isHardwareVdec;
    public int width;
    public int height;
}
