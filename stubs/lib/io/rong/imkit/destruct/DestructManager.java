// Stand-in for the RongCloud IM SDK (io.rong.imkit.destruct.DestructManager): not the real library; counts down burn-after-reading messages once read and deletes them from the in-memory store.
package io.rong.imkit.destruct;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * A message counts down from its body's destruct time (seconds; 10 when the body gives none),
 * starting when it is first read. Listeners are kept per message uid and tag.
 */
public class DestructManager {
    private static final long DEFAULT_SECONDS = 10;
    private static final DestructManager INSTANCE = new DestructManager();

    private Handler handler;
    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new HashMap<>();
    private final Map<String, Long> remaining = new HashMap<>();
    private final Map<String, Runnable> running = new HashMap<>();

    private DestructManager() {
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        if (uid == null || listener == null) {
            return;
        }
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            listeners.put(uid, byTag);
        }
        byTag.put(tag == null ? "" : tag, listener);
    }

    public synchronized void removeListener(String uid, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag != null) {
            byTag.remove(tag == null ? "" : tag);
        }
    }

    /** Starts (or resumes) the countdown of a burn-after-reading message. */
    public synchronized void startDestruct(final Message message) {
        if (message == null || message.getContent() == null || !message.getContent().isDestruct() || message.getUId() == null) {
            return;
        }
        final String uid = message.getUId();
        if (running.containsKey(uid)) {
            return;
        }
        if (message.getReadTime() <= 0) {
            message.setReadTime(System.currentTimeMillis());
        }
        if (!remaining.containsKey(uid)) {
            long seconds = message.getContent().getDestructTime();
            remaining.put(uid, seconds > 0 ? seconds : DEFAULT_SECONDS);
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long left;
                synchronized (DestructManager.this) {
                    if (running.get(uid) != this) {
                        return;
                    }
                    left = remaining.get(uid);
                }
                if (left <= 0) {
                    finish(message);
                    return;
                }
                for (RongIMClient.DestructCountDownTimerListener l : listenersOf(uid)) {
                    l.onTick(left, uid);
                }
                synchronized (DestructManager.this) {
                    remaining.put(uid, left - 1);
                }
                handler().postDelayed(this, 1000);
            }
        };
        running.put(uid, tick);
        handler().post(tick);
    }

    /** Pauses the countdown; the time left is kept for the next start. */
    public void stopDestruct(Message message) {
        if (message == null || message.getUId() == null) {
            return;
        }
        String uid = message.getUId();
        Runnable tick;
        synchronized (this) {
            tick = running.remove(uid);
        }
        if (tick != null) {
            handler().removeCallbacks(tick);
        }
        for (RongIMClient.DestructCountDownTimerListener l : listenersOf(uid)) {
            l.onStop(uid);
        }
    }

    /** Seconds left of a paused or running countdown, or null when none began. */
    public synchronized String getUnFinishTime(String uid) {
        Long left = remaining.get(uid);
        return left == null ? null : String.valueOf(left);
    }

    private void finish(Message message) {
        String uid = message.getUId();
        synchronized (this) {
            running.remove(uid);
            remaining.remove(uid);
        }
        for (RongIMClient.DestructCountDownTimerListener l : listenersOf(uid)) {
            l.onStop(uid);
        }
        synchronized (this) {
            listeners.remove(uid);
        }
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        EventBus.getDefault().post(new Event.MessageDeleteEvent(message.getMessageId()));
    }

    private synchronized java.util.List<RongIMClient.DestructCountDownTimerListener> listenersOf(String uid) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        return byTag == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(byTag.values());
    }
}
