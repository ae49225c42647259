/*
 * Handles Zego stream-play callbacks for ZegoRoomManager. Play state goes to xqCallBack. Each
 * quality report is logged in full, and its quality grade is forwarded to both callbacks. The
 * first rendered video frame of a stream marks the matching participant view. The other callbacks
 * only log or do nothing.
 */
package com.solnovik.ktv.live;

import app.util.Logger;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public class PlayerStateListener implements IZegoLivePlayerCallback2 {

    final ZegoRoomManager player;

    PlayerStateListener(ZegoRoomManager player) {
        this.player = player;
    }


    @Override
    public void onPlayStateUpdate(int index, String streamId) {
        // Index 0 is logged as success and anything else as failure, but the raw index and stream
        // ID are forwarded unchanged.
        Logger.log("zego", "onPlayStateUpdate:" + (0 == index ? "成功" : "失败"));
        Logger.log("zego", "onPlayStateUpdate:" + streamId);
        if (player.xqCallBack != null) {
            player.xqCallBack.onPlayStateUpdate(index, streamId);
        }
    }

    //0~3 分别对应优、良、中、差
    @Override
    public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality) {
        Logger.log("zego", "onPlayQualityUpdate:streamID:" + streamId
                + "\n音频帧率(解码):" + quality.adecFps
                + "\n音频帧率(dejitter):" + quality.adjFps
                + "\n音频码率(kb/s):" + quality.akbps
                + "\n音频帧率(网络接收):" + quality.anetFps
                + "\n音频帧率(渲染):" + quality.arndFps
                + "\n音频卡顿次数:" + quality.audioBreakRate
                + "\n语音延时(ms):" + quality.delay
                + "\n是否硬解:" + quality.isHardwareVdec
                + "\n端到端延迟:" + quality.peerToPeerDelay
                + "\n端到端丢包率(0~255):" + quality.peerToPeerPktLostRate
                + "\n丢包率(0~255):" + quality.pktLostRate
                + "\n网络质量 0 ~ 3 分别对应优良中差:" + quality.quality
                + "\n延时(ms):" + quality.rtt
                + "\n视频帧率(解码):" + quality.vdecFps
                + "\n视频帧率(dejitter):" + quality.vdjFps
                + "\n视频卡顿次数:" + quality.videoBreakRate
                + "\n视频码率(kb/s):" + quality.vkbps
                + "\n视频帧率(网络接收):" + quality.vnetFps
                + "\n视频帧率(渲染):" + quality.vrndFps
                + "\n视频高度:" + quality.height
                + "\n视频宽度:" + quality.width
        );
        // The 0 to 3 grade goes to callBack as progress and to xqCallBack as a stream error on
        // every report, whatever the grade, so the receivers decide what counts as a problem.
        if (player.callBack != null) {
            player.callBack.onProgress(quality.quality);
        }
        if (player.xqCallBack != null) {
            player.xqCallBack.onStreamError(streamId, quality.quality);
        }
    }


    @Override
    public void onVideoSizeChangedTo(String streamId, int width, int height) {
        // Only logged; size changes do not resize any view here.
        Logger.log("zego", "onVideoSizeChangedTo  streamId: " + streamId + "   width:" + width + "   height:" + height);
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String userId, String userName, String roomId) {
        Logger.log("zego", "onInviteJoinLiveRequest:");
    }

    @Override
    public void onRecvEndJoinLiveCommand(String userId, String userName, String roomId) {
        Logger.log("zego", "onRecvEndJoinLiveCommand:");
    }


    /**
     * Audio first frames are ignored; only a rendered video frame changes view state.
     */
    @Override
    public void onRecvRemoteAudioFirstFrame(String streamId) {

    }


    @Override
    public void onRecvRemoteVideoFirstFrame(String streamId) {


    }

    @Override
    public void onRenderRemoteVideoFirstFrame(String streamId) {
        // Without a view provider nothing is marked. The three prefix checks are separate ifs, but
        // the anchor, male and female prefixes cannot overlap, so at most one view gets state 2.
        if (player.viewProvider == null) {
            return;
        }
        if (streamId.startsWith("anchor")) {
            player.viewProvider.getAnchorView().setStateView(2);
        }
        if (streamId.startsWith("male")) {
            player.viewProvider.getMaleView().setStateView(2);
        }
        if (streamId.startsWith("female")) {
            player.viewProvider.getFemaleView().setStateView(2);
        }
    }


    @Override
    public void onRemoteCameraStatusUpdate(String streamId, int status, int reason) {

    }

    @Override
    public void onRemoteMicStatusUpdate(String streamId, int status, int reason) {

    }

}
