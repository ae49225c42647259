/*
 * Abstract callback for audio playback: subclasses must handle every state change, while finishing
 * does nothing by default.
 */
package com.solnovik.heartfelt.ui.hall.im;

import io.rong.imkit.manager.AudioStateMessage;

public abstract class ImAudioStateHandler {

    ImAudioStateHandler() {
    }

    abstract void onAudioStateChanged(AudioStateMessage audioStateMessage);

    void onAudioFinished() {

    }
}
