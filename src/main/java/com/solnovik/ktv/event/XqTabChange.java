/*
 * Carries a single boolean show flag, set by the constructor.
 */
package com.solnovik.ktv.event;

public class XqTabChange {
    public boolean show;

    public XqTabChange(boolean show) {
        this.show = show;
    }
}
