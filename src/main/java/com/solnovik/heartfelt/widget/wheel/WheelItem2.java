package com.solnovik.heartfelt.widget.wheel;

/**
 * An entry a wheel can show: the wheel draws getShowText() for each entry.
 */
public interface WheelItem2 {
    String getShowText();
}
