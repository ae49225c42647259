/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor); not the real library.
 * Written from the app's calls only; no sound is measured, so it reports no levels.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor instance = new ZegoSoundLevelMonitor();

    private IZegoSoundLevelCallback callback;
    private int cycle = 200;
    private boolean running;

    public static ZegoSoundLevelMonitor getInstance() {
        return instance;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    /** Cycle in ms, 100..3000. */
    public boolean setCycle(int ms) {
        if (ms < 100 || ms > 3000) {
            return false;
        }
        cycle = ms;
        return true;
    }

    /** Starts monitoring; no audio is captured here, so no level is ever reported. */
    public boolean start() {
        running = true;
        return true;
    }

    public boolean stop() {
        boolean was = running;
        running = false;
        return was;
    }
}
