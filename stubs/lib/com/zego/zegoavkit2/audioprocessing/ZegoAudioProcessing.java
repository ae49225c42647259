/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing); not the real library.
 * Written from the app's calls only; it keeps the reverb setting, no audio is processed.
 */
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioProcessing {
    private static boolean reverbEnabled;
    private static ZegoAudioReverbMode reverbMode;

    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        if (enable && mode == null) {
            return false;
        }
        reverbEnabled = enable;
        reverbMode = enable ? mode : null;
        return true;
    }
}
