/*
 * Enumerates seal durations, each carrying an integer id from 0 to 4.
 */
package com.solnovik.heartfelt.bean;

public enum SealTime {
    NONE(0),
    ONE_DAY(1),
    THREE_DAY(2),
    ONE_WEEK(3),
    FOREVER(4);
    public int id;

    private SealTime(int id) {
        this.id = id;
    }
}
