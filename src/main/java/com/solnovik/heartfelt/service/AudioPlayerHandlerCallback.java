/*
 * Connects an Android Handler to the service: every delivered message is forwarded to
 * handleServiceMessage and reported as handled by returning true.
 */
package com.solnovik.heartfelt.service;

import android.os.Handler;
import android.os.Message;

public class AudioPlayerHandlerCallback implements Handler.Callback {

    final AudioPlayerService service;
    AudioPlayerHandlerCallback(AudioPlayerService service) { this.service=service; }

    @Override
    public boolean handleMessage(Message msg) {
        service.handleServiceMessage(msg);
        return true;
    }
}
