/*
 * Pauses playback while a phone call is active and resumes it afterwards. Going off-hook pauses
 * the service's player if it is playing and records that in pausedByCall. Returning to idle
 * restarts the player only in that case, announces the current song again and restarts the
 * handler's message 0. Ringing is only logged.
 */
package com.solnovik.heartfelt.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solnovik.heartfelt.entity.AudioActionSender;

public class AudioPlayerPhoneStateListener extends PhoneStateListener{

    final AudioPlayerService service;
    /**
     * True only after this listener paused the player for a call; every idle state clears it, so a
     * player paused for any other reason is not restarted.
     */
    private boolean pausedByCall;
    AudioPlayerPhoneStateListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Resumes only when playback was paused by the call.
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("xie09", "PhoneStateListener: CALL_STATE_IDLE");
                // The flag is read and cleared first, so it is reset even when the player is null
                // and nothing resumes.
                boolean resume = pausedByCall;
                pausedByCall = false;
                if(resume && service.mediaPlayer != null) {
                    service.mediaPlayer.start();
                    service.playing = true;
                    AudioActionSender.sendPlaySong(service.getCurrentSong());
                    // Removing pending message 0 before sending a new one leaves a single copy
                    // queued instead of stacking duplicates.
                    service.handler.removeMessages(0);
                    service.handler.sendEmptyMessage(0);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("xie09", "PhoneStateListener: CALL_STATE_OFFHOOK");
                if(service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                    service.mediaPlayer.pause();
                    service.playing = false;
                    pausedByCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.d("xie09", "PhoneStateListener: CALL_STATE_RINGING: " + incomingNumber);
                break;
        }
    }
}
