/*
 * Enum singleton holding one Gson, created once when the enum initialises and shared by every
 * caller.
 */
package com.solnovik.ktv.bean;

import com.google.gson.Gson;

public enum GsonInstance {
    INSTANCE;
    private Gson mGson;

    GsonInstance() {
        mGson = new Gson();
    }

    public Gson getInstance() {
        return mGson;
    }
}
