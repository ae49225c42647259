/*
 * Binds a view to a presenter. attachView holds the view weakly and exposes it through a dynamic
 * proxy built from every interface in the view's class hierarchy. It then creates a fresh
 * BasePresenter for each @Inject field of the presenter and registers each one on the event bus.
 * detachView clears the reference, then unregisters and drops those presenters. The static
 * injectInto fills each null @InjectPresenter field of a host, superclass fields included, with a
 * new presenter attached to that host, and releaseFrom later detaches them.
 */
package app.mvp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.event.EventBusHelper;
import app.mvp.core.inject.InjectPresenter;
import lib.mvp.core.inject.Inject;

public class ViewPresenter<V extends ActivityHelperInterface> {
    WeakReference<V> viewRef;
    /**
     * The proxy handed out by getView; it stays set after detachView, and calls on it then throw
     * from the invocation handler.
     */
    private V view;

    private List<BasePresenter> injectedPresenters = new ArrayList<>();

    private void injectPresenters() {
        // Only fields declared on the runtime class itself are scanned, not superclass fields.
        // Each @Inject field type needs a no-arg constructor, and a failure is printed and leaves
        // that field unchanged.
        for (Field field : getClass().getDeclaredFields()) {
            Inject inject = field.getAnnotation(Inject.class);
            if (inject != null) {
                Class<?> type = field.getType();
                try {
                    BasePresenter instance = (BasePresenter) type.newInstance();
                    this.injectedPresenters.add(instance);
                    field.setAccessible(true);
                    field.set(this, instance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The fields of host (its class and superclasses) marked with @InjectPresenter whose type is
     * a ViewPresenter, made accessible.
     */
    private static List<Field> presenterFields(Object host) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(InjectPresenter.class) != null && ViewPresenter.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Each @InjectPresenter field that is still null gets a new presenter of the field type (no-arg
     * constructor) with host attached as its view. A failure is printed and that field stays null.
     */
    public static void injectInto(ActivityHelperInterface host) {
        for (Field field : presenterFields(host)) {
            try {
                // Fields already holding a presenter are skipped, and releaseFrom leaves them set,
                // so calling injectInto again after releaseFrom does not reattach them.
                if (field.get(host) == null) {
                    ViewPresenter presenter = (ViewPresenter) field.getType().newInstance();
                    presenter.attachView(host);
                    field.set(host, presenter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches every @InjectPresenter presenter of host; the fields keep their presenters.
     */
    public static void releaseFrom(ActivityHelperInterface host) {
        for (Field field : presenterFields(host)) {
            try {
                ViewPresenter presenter = (ViewPresenter) field.get(host);
                if (presenter != null) {
                    presenter.detachView();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public V getView() {
        return this.view;
    }

    /**
     * Proxy rejects repeated interfaces, so the LinkedHashSet drops the repeats: a class
     * implementing X and Y whose superclass also implements X yields [X, Y].
     */
    private static Class<?>[] allInterfaces(Class<?> c) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (; c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    public void registerAll() {
        if (!this.injectedPresenters.isEmpty()) {
            for (BasePresenter basePresenter : this.injectedPresenters) {
                EventBusHelper.getInstance().register(basePresenter);
            }
        }
    }

    public void unregisterAll() {
        if (!this.injectedPresenters.isEmpty()) {
            for (BasePresenter basePresenter : this.injectedPresenters) {
                EventBusHelper.getInstance().unregister(basePresenter);
            }
        }
    }

    public void attachView(V v) {
        this.viewRef = new WeakReference<>(v);
        // Calls on the proxy are forwarded to the weakly held view
        this.view = (V) Proxy.newProxyInstance(v.getClass().getClassLoader(), allInterfaces(v.getClass()), new ViewInvocationHandler(this));
        // Every attach replaces the presenters in injectedPresenters with new instances.
        unregisterAll();
        // Clearing comes after unregisterAll because the list is the only handle on the old
        // presenters; clearing first would leave them registered.
        this.injectedPresenters.clear();
        injectPresenters();
        registerAll();
    }

    public void detachView() {
        // From here on, calls on the view proxy throw NullPointerException, since the handler
        // checks viewRef.
        this.viewRef = null;
        unregisterAll();
        this.injectedPresenters.clear();
    }

}
