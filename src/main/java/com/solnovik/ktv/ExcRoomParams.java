/*
 * Serializable holder of room and connection values, with public fields and no behaviour.
 */
package com.solnovik.ktv;

import java.io.Serializable;

public class ExcRoomParams implements Serializable {
    public long roomId;
    public int casport;
    public double diamond;
    public int fromType;
    public String casaddr;
    public String roomurl_;
}
