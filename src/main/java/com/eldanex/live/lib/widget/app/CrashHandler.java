/*
 * Default uncaught-exception handler that logs every crash. Only when the crashing thread is the
 * main thread does it pass the error to its listener and exit the app; crashes on other threads
 * are only logged.
 */
package com.eldanex.live.lib.widget.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.Logger;

/**
 * 全局未捕获异常处理，主线程崩溃时退出应用
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 错误传递监听接口
     *
     */
    interface OnReceiveErrorListener {
        void onReceiveError(Throwable ex);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    // 错误监听器
    private OnReceiveErrorListener errorListener;

    public CrashHandler(OnReceiveErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, 530,
                new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Logger.error("DefaultExceptionHandler", ex.toString());
        Logger.printStackTrace(ex);

        // 主线程奔溃，退出应用
        if (thread.toString().equals(BaseApplication.getInstance().mainThreadName)) {
            // 错误监听器处理
            if (errorListener != null) {
                errorListener.onReceiveError(ex);
            }

            // 结束进程
            BaseApplication.getInstance().exitApp();
        }
    }
}
