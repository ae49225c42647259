// Stand-in for the RongCloud IM SDK (io.rong.push.PushType): not the real library; names the push channel a notification came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"),
    HUAWEI("HW"),
    XIAOMI("MI"),
    MEIZU("MEIZU"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    GOOGLE_FCM("FCM"),
    UNKNOWN("UNKNOWN");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type with this name, or UNKNOWN. */
    public static PushType getType(String name) {
        for (PushType type : values()) {
            if (type.name.equals(name) || type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
