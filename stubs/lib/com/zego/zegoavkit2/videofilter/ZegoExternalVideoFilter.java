/*
 * Stand-in for the Zego LiveRoom SDK (com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter); not the real library.
 * Written from the app's calls only; it keeps the factory, no video frame passes through it.
 */
package com.zego.zegoavkit2.videofilter;

public class ZegoExternalVideoFilter {
    private static final java.util.Map<Integer, Object> factories = new java.util.HashMap<>();

    /** Keeps the app's filter factory for the channel index; null removes it. */
    public static boolean setVideoFilterFactory(Object factory, int channelIndex) {
        if (factory == null) {
            factories.remove(channelIndex);
        } else {
            factories.put(channelIndex, factory);
        }
        return true;
    }
}
