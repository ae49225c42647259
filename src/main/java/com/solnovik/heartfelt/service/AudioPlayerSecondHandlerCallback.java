/*
 * Forwards every message of a second Handler to the service's handleSecondaryMessage and always
 * returns true to mark it handled.
 */
package com.solnovik.heartfelt.service;

import android.os.Handler;
import android.os.Message;

public class AudioPlayerSecondHandlerCallback implements Handler.Callback {

    final AudioPlayerService service;
    AudioPlayerSecondHandlerCallback(AudioPlayerService service) { this.service=service; }

    @Override
    public boolean handleMessage(Message msg){
        service.handleSecondaryMessage(msg);
        return true;
    }
}
