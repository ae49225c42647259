/*
 * Runs the owning MusicSeekBar's tip and progress updates on this handler's thread, chosen by
 * message code: 0 shows both tips, 1 shows the boy tip, 2 hides tips and 3 refreshes progress. Any
 * other code is ignored.
 */
package com.solnovik.heartfelt.widget;

import android.os.Handler;
import android.os.Message;

public class MusicSeekBarHandler extends Handler {
    final MusicSeekBar owner;

    MusicSeekBarHandler(MusicSeekBar musicSeekBar) {
        owner = musicSeekBar;
    }

    @Override
    public void handleMessage(Message aMessage) {

        switch (aMessage.what) {

            case 0:
                owner.showBoyAndGirlTips();
                break;
            case 1:
                owner.showBoyTip();
                break;
            case 2:
                owner.hideTips();
                break;
            case 3:
                owner.refreshProgress();
                break;
        }

    }
}
