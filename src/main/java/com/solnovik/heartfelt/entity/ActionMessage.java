/*
 * A mutable message made of an action string, an integer type and one Bundle stored under a key.
 * The constructor fills all four fields. Setters replace the action, the key and the bundle, but
 * only the bundle and the type can be read back.
 */
package com.solnovik.heartfelt.entity;

import android.os.Bundle;

public class ActionMessage
{
    String action;
    String bundleKey;
    Bundle bundleValue;
    int type;

    public ActionMessage(String action, int type, String bundleKey,Bundle bundleValue)
    {
        this.action     = action;
        this.type       = type;
        this.bundleKey = bundleKey;
        this.bundleValue = bundleValue;
    }

    public Bundle getBundleValue() {
        return bundleValue;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action)
    {
        this.action     = action;
    }

    public void setBundleKey(String bundleKey)
    {
        this.bundleKey = bundleKey;
    }

    public void setBundleValue(Bundle bundleValue)
    {
        this.bundleValue = bundleValue;
    }
    
}
