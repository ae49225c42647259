/*
 * Forwards each call made on a presenter's view proxy to the view held weakly by that presenter,
 * throwing NullPointerException once the view is detached or collected.
 */
package app.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ViewInvocationHandler implements InvocationHandler {
    final ViewPresenter presenter;

    ViewInvocationHandler(ViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (this.presenter.viewRef == null || this.presenter.viewRef.get() == null) {
            throw new NullPointerException("view is null");
        }
        return method.invoke(this.presenter.viewRef.get(), args);
    }

}
