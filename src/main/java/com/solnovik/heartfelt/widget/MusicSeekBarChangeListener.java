/*
 * Bridges CustomSeekBar callbacks to a MusicSeekBar. Each callback may queue display messages on
 * the owner's handler, then forwards the event to the owner's musicListener, if one is set, with
 * the owner as the source. The codes map to show both tips (0), show the boy tip (1), hide tips
 * (2) and refresh progress (3).
 */
package com.solnovik.heartfelt.widget;

public class MusicSeekBarChangeListener implements CustomSeekBar.OnChangeListener {
    final MusicSeekBar owner;

    MusicSeekBarChangeListener(MusicSeekBar musicSeekBar) {
        owner = musicSeekBar;
    }

    @Override
    public void onProgressChanged(CustomSeekBar aSeekBar) {


        String lNameByGirl = null, lNameByBoy = null;
        if (owner.musicListener != null) {
            lNameByBoy = owner.musicListener.getBoyName();
            lNameByGirl = owner.musicListener.getGirlName();
        }
        // Both names non-empty sends 0 and a boy name alone sends 1. Any other case sends no tip
        // message, so a girl name alone shows nothing.
        if (lNameByBoy != null && !lNameByBoy.equals("") && lNameByGirl != null && !lNameByGirl.equals("")) {
            owner.handler.sendEmptyMessage(0);
        } else if (lNameByBoy != null && !lNameByBoy.equals("")) {
            owner.handler.sendEmptyMessage(1);
        }


        // The progress refresh is queued on every change, whether or not a tip message was sent.
        owner.handler.sendEmptyMessage(3);

        if (owner.musicListener != null) {
            owner.musicListener.onProgressChanged(owner);
        }
    }

    @Override
    public void onStopTrackingTouch(CustomSeekBar aSeekBar){
        // Tips are hidden 200 ms after the touch ends, after any tip messages that are already
        // queued.
        owner.handler.sendEmptyMessageDelayed(2, 200);
        if (owner.musicListener != null) {
            owner.musicListener.onStopTrackingTouch(owner);
        }
    }

    @Override
    public void onStartTrackingTouch(CustomSeekBar aSeekBar) {
        if (owner.musicListener != null) {
            owner.musicListener.onStartTrackingTouch(owner);
        }
    }
}
