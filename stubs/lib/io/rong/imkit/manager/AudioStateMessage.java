// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager.AudioStateMessage): not the real library; one step of the voice recorder's state machine (what happened, with an optional object).
package io.rong.imkit.manager;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }

    public static AudioStateMessage obtain(int what, Object obj) {
        AudioStateMessage message = new AudioStateMessage();
        message.what = what;
        message.obj = obj;
        return message;
    }

    @Override
    public String toString() {
        return "AudioStateMessage{what=" + what + ", obj=" + obj + "}";
    }
}
