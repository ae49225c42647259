/*
 * Has no state or behavior; its only member is a public no-argument constructor.
 */
package com.solnovik.ktv.widget;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
