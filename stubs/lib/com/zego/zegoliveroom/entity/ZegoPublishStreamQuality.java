/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.entity.ZegoPublishStreamQuality); not the real library.
 * Written from the app's calls only: it keeps room and stream state in memory and answers
 * the app's callbacks with success; no audio or video is captured, sent or played.
 */
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public double vcapFps;
    public double vencFps;
    public double vnetFps;
    public double vkbps;
    public double acapFps;
    public double anetFps;
    public double akbps;
    public int quality;
    public int rtt;
    public int pktLostRate;
    public boolean isHardwareVenc;
    public int width;
    public int height;
}
