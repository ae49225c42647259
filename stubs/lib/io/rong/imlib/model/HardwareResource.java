// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.HardwareResource): not the real library; names the hardware (audio, video) a module may hold.
package io.rong.imlib.model;

public class HardwareResource {
    public enum ResourceType {
        VIDEO(1),
        AUDIO(2);

        private final int value;

        ResourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
