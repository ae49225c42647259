package com.solnovik.ktv.activity;

/**
 * Rejects input that holds an emoji or a pictograph symbol in the room settings, as BroadcastSymbolFilter does.
 */
public class RoomSetWordFilter extends BroadcastSymbolFilter {

    RoomSetWordFilter(RoomSetActivity activity) {
        super(activity);
    }
}
