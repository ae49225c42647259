/*
 * Wheel item holding an integer and a unit index; its text is the value, zero-padded to two digits
 * when below 10, followed by the unit suffix chosen by that index.
 */
package com.solnovik.heartfelt.widget.wheel;

import java.util.Locale;

public class NumberWheelItem implements WheelItem2 {
    private int value;
    private int unitIndex;

    /**
     * Indexes 0 to 4 select the five suffix formats; any other index leaves the format empty, so
     * getShowText returns an empty string.
     */
    private String getUnitFormat() {
        String format = "";
        switch(this.unitIndex) {
            case 0:
                format = "%s年";
                break;
            case 1:
                format = "%s月";
                break;
            case 2:
                format = "%s日";
                break;
            case 3:
                format = "%s时";
                break;
            case 4:
                format = "%s分";
        }

        return format;
    }

    public NumberWheelItem() {
    }

    public NumberWheelItem(int unitIndex, int value) {
        this.unitIndex = unitIndex;
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String getShowText() {
        // For unitIndex 1 and value 5 the argument is "05", followed by unit 1's suffix; a
        // negative value also gets the prefix, so -3 becomes "0-3".
        return String.format(Locale.CHINA, this.getUnitFormat(), new Object[]{(this.value < 10 ? "0" : "") + this.value});
    }
}
