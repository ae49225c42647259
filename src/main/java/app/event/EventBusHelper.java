/*
 * Wraps the process-wide default greenrobot EventBus behind a lazily created singleton, so
 * register, unregister and post all reach one shared bus. Each method ignores a null argument, and
 * register and unregister check isRegistered first, so calling them again is a no-op.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.util.Logger;

/**
 * 全局事件总线（单例），包装 greenrobot EventBus.getDefault()。
 * 所有发送和订阅都经过这一个总线，任何一处 post 的事件都能送达所有已注册的订阅者。
 */
public class EventBusHelper {
    /**
     * The volatile field and the second null check inside the lock keep two threads from each
     * building an instance, and make sure other threads see a fully built one.
     */
    private static volatile EventBusHelper instance;
    private final EventBus eventBus;

    private EventBusHelper() {
        this.eventBus = EventBus.getDefault();
    }

    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }

    public static EventBusHelper getDefault() {
        return getInstance();
    }

    /**
     * 已注册的对象不再重复注册；没有 @Subscribe 方法的对象收不到任何事件，只记日志。
     */
    public void register(Object subscriber) {
        // EventBus throws if a subscriber registers twice, so this check makes repeated calls
        // harmless.
        if (subscriber == null || this.eventBus.isRegistered(subscriber)) {
            return;
        }
        try {
            this.eventBus.register(subscriber);
        } catch (EventBusException e) {
            Logger.log(e);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && this.eventBus.isRegistered(subscriber)) {
            this.eventBus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && this.eventBus.isRegistered(subscriber);
    }

    public void post(Object event) {
        // A null event is dropped here and never reaches EventBus.
        if (event != null) {
            this.eventBus.post(event);
        }
    }
}
