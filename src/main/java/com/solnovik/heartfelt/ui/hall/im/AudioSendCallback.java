/*
 * Receives send events for a voice message from the audio recorder: a failed send is logged with
 * its error code and shown as a toast, a success only logs the caller, and attach, progress and
 * cancel events are ignored.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import io.rong.common.RLog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class AudioSendCallback implements IRongCallback.ISendMediaMessageCallback {
    final AudioRecordManager audioRecordManager;

    AudioSendCallback(AudioRecordManager audioRecordManager) {
        this.audioRecordManager = audioRecordManager;
    }

    @Override
    public void onError(Message message , RongIMClient.ErrorCode errorCode) {
        RLog.d("AudioRecordManager","onError = "+errorCode.toString());
        // The application context is used because this callback holds no activity or view of its
        // own.
        ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(),"发送语音失败");
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        LogUtils.logCaller();
    }

    @Override
    public void onProgress(Message message , int i) {

    }

    @Override
    public void onCanceled(Message message) {

    }

}
