/*
 * Runnable that ends the current process by killing its own pid and then calling System.exit.
 * BaseApplication posts it with a 200 ms delay from exitApp.
 */
package com.eldanex.live.lib.widget.app;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 延迟结束当前进程
 *
 */
public class ProcessKiller implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;
	final BaseApplication application;

	ProcessKiller(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], void.class).isSupported) {
			return;
		}
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
