// Stand-in for the RongCloud IM SDK (io.rong.eventbus.EventBus): not the real library; a small in-memory event bus that calls subscribers' onEvent* methods by reflection.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subscribers declare public one-argument methods named onEvent (posting thread), onEventMainThread
 * (main thread), onEventBackgroundThread (a background thread when posted from the main thread) or
 * onEventAsync (always a background thread). A method receives every posted event its parameter
 * type accepts.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;
    private ExecutorService executor;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public EventBus() {
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            // Registering the same subscriber again is silently ignored here, while the SDK's bus
            // throws an EventBusException for a subscriber that is already registered.
            if (isRegistered(subscriber)) {
                return;
            }
            // A subscriber with no matching onEvent* method is registered with nothing and no
            // error, unlike the SDK's bus, which throws an EventBusException for such a class.
            for (Method method : subscriber.getClass().getMethods()) {
                String name = method.getName();
                if (!name.startsWith("onEvent") || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                int mode;
                if (name.equals("onEvent")) {
                    mode = Subscription.POSTING;
                } else if (name.equals("onEventMainThread")) {
                    mode = Subscription.MAIN;
                } else if (name.equals("onEventBackgroundThread")) {
                    mode = Subscription.BACKGROUND;
                } else if (name.equals("onEventAsync")) {
                    mode = Subscription.ASYNC;
                } else {
                    continue;
                }
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, mode));
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return true;
                }
            }
            return false;
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                Subscription s = subscriptions.get(i);
                if (s.subscriber == subscriber) {
                    s.active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.method.getParameterTypes()[0].isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        Looper main = Looper.getMainLooper();
        boolean onMain = main == null || Looper.myLooper() == main;
        for (final Subscription s : targets) {
            switch (s.mode) {
                case Subscription.MAIN:
                    if (onMain) {
                        invoke(s, event);
                    } else {
                        mainHandler().post(() -> invoke(s, event));
                    }
                    break;
                case Subscription.BACKGROUND:
                    if (onMain) {
                        // Background deliveries share the cached pool with async ones, so several
                        // can run at once, whereas the SDK's bus runs background subscribers one
                        // after another on a single thread.
                        executor().execute(() -> invoke(s, event));
                    } else {
                        invoke(s, event);
                    }
                    break;
                case Subscription.ASYNC:
                    executor().execute(() -> invoke(s, event));
                    break;
                default:
                    invoke(s, event);
                    break;
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    private void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + s.method, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A subscriber's unchecked exception is rethrown to the posting thread, or to the pool
            // or main thread for queued deliveries, whereas the SDK's bus by default catches and
            // logs it.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            Log.e(TAG, "subscriber " + s.method + " failed", cause);
        }
    }

    private static final class Subscription {
        static final int POSTING = 0;
        static final int MAIN = 1;
        static final int BACKGROUND = 2;
        static final int ASYNC = 3;

        final Object subscriber;
        final Method method;
        final int mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, int mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }
    }
}
