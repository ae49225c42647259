/*
 * Keeps a static list of every BaseRoomManager subclass instance, filled as each one is
 * constructed. initAll registers every listed manager on the event bus and releaseAll unregisters
 * them all. A manager created after initAll is not registered until initAll runs again. Entries
 * are never removed, so the list keeps each manager reachable.
 */
package com.solnovik.ktv.room;

import java.util.ArrayList;

import app.event.EventBusHelper;
import app.util.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRoomManager {
    private static final String TAG = "RoomBaseManager";
    private static ArrayList<BaseRoomManager> managers;

    static {
        managers = new ArrayList<>();
    }

    protected BaseRoomManager() {
        Logger.d(TAG, "construct");
        // Runs before the subclass constructor body, so the object is listed even if that body
        // later throws.
        managers.add(this);
    }

    public static void initAll() {
        for (int i = 0; i < managers.size(); i++) {
            Logger.d(TAG, "init all " + i + ": " + managers.get(i));
            managers.get(i).register();
        }
    }

    public static void releaseAll() {
        for (int i = 0; i < managers.size(); i++) {
            managers.get(i).unregister();
        }
    }

    protected void register() {
		EventBusHelper.getInstance().register(this);
    }

    protected void unregister() {
		EventBusHelper.getInstance().unregister(this);
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEmpty(Exception exception) {
        // no op
    }
}
