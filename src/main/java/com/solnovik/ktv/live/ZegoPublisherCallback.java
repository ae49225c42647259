/*
 * Reacts to publishing events for one seat; viewIndex picks which viewProvider view is updated
 * when the first video frame is captured. Aux audio comes from AuxDataManager except in roomType
 * 1. Quality reports are logged and their score is forwarded to both listeners. Publish state
 * updates go to xqCallBack before the result is acted on: success resumes the music players in
 * roomType 1, and failure clears the manager's publishing flag and shows a toast.
 */
package com.solnovik.ktv.live;

import android.widget.Toast;

import app.util.Logger;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public class ZegoPublisherCallback implements IZegoLivePublisherCallback {

    final ZegoRoomManager manager;
    /**
     * Seat index: 0 is the anchor view, 1 the male view and 2 the female view; any other value
     * updates no view.
     */
    final int viewIndex;

    ZegoPublisherCallback(ZegoRoomManager manager, int viewIndex){
        this.manager = manager;
        this.viewIndex = viewIndex;
    }

    @Override
    public AuxData onAuxCallback(int i) {
        Logger.log("zego", "onAuxCallback");
        if (manager.roomType == 1) {
            return null;
        } else {
            return AuxDataManager.getInstance()
                    .getAuxData(i);
        }
    }

    @Override
    public void onCaptureAudioFirstFrame() {
        Logger.log("zego", "onCaptureAudioFirstFrame");
    }

    @Override
    public void onCaptureVideoFirstFrame() {
        Logger.log("zego", "onCaptureVideoFirstFrame");
        if(manager.viewProvider == null) return;
        // A missing anchor view ends the method for every viewIndex, not only 0.
        if(manager.viewProvider.getAnchorView() == null){
            Logger.log("zego","！！！！！视图为空");
            return;
        }
        if(viewIndex == 0){
            manager.viewProvider.getAnchorView().setStateView(2);
        }
        if(viewIndex == 1){
            manager.viewProvider.getMaleView().setStateView(2);
        }
        if(viewIndex == 2){
            manager.viewProvider.getFemaleView().setStateView(2);
        }

    }

    @Override
    public void onCaptureVideoSizeChangedTo(int i, int i1) {
        Logger.log("zego", "onCaptureVideoSizeChangedTo");
    }

    @Override
    public void onJoinLiveRequest(int i, String s, String s1, String s2) {
        Logger.log("zego", "onJoinLiveRequest");
    }

    @Override
    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
        Logger.log("zego","onMixStreamConfigUpdate");
    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        Logger.log("zego", "onPublishQualityUpdate:" +
                "streamID:"+ streamID +
                "\n音频帧率(采集):"+ zegoPublishStreamQuality.acapFps +
                "\n音频码率(kb/s):" + zegoPublishStreamQuality.akbps +
                "\n音频帧率(网络发送):" + zegoPublishStreamQuality.anetFps +
                "\n是否硬编:" + zegoPublishStreamQuality.isHardwareVenc +
                "\n丢包率(0~255):" + zegoPublishStreamQuality.pktLostRate +
                "\n网络质量 0 ~ 3 分别对应优良中差:" + zegoPublishStreamQuality.quality +
                "\n延时(ms):" + zegoPublishStreamQuality.rtt +
                "\n视频帧率(采集):" + zegoPublishStreamQuality.vcapFps +
                "\n视频帧率(编码):" + zegoPublishStreamQuality.vencFps +
                "\n视频码率(kb/s):" + zegoPublishStreamQuality.vkbps +
                "\n视频帧率(网络发送):" + zegoPublishStreamQuality.vnetFps +
                "\n视频高度:" + zegoPublishStreamQuality.height +
                "\n视频宽度:" + zegoPublishStreamQuality.width);

        if (manager.callBack != null){
            // The quality value goes to callBack.onProgress and to xqCallBack.onStreamError. Per
            // the log label, it runs from 0 to 3, best to worst.
            manager.callBack.onProgress(zegoPublishStreamQuality.quality);
        }
        if(manager.xqCallBack != null){
            manager.xqCallBack.onStreamError(streamID,zegoPublishStreamQuality.quality);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
        Logger.log("zego", "onPublishStateUpdate:"+stateCode);
        Logger.log("zego","onPublishStateUpdate  streamID:"+streamID+(stateCode == 0 ? " 推流成功" : " 推流失败"));
        if(manager.xqCallBack != null){
            // xqCallBack hears every state code, success or not, before the local handling below.
            manager.xqCallBack.onPublishStateUpdate(stateCode,streamID,hashMap);
        }
        if (stateCode == 0) {
            if (manager.roomType == 1) {
                // Players are resumed only in roomType 1 once the publish succeeds; a null player
                // is skipped.
                if (manager.musicPlayer != null) {
                    manager.musicPlayer.resume();
                }
                if (manager.secondPlayer != null) {
                    manager.secondPlayer.resume();
                }
            }
        } else {
            // Any non-zero code clears publishing and shows a short toast using the manager's
            // context.
            manager.publishing = false;
            Toast.makeText(manager.context, "推流失败2", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
