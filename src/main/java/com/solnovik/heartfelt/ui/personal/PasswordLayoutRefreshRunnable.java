package com.solnovik.heartfelt.ui.personal;

/**
 * Posted 500 ms after each resume to refresh the password layout.
 */
public class PasswordLayoutRefreshRunnable implements Runnable {
	final YouthModelPasswordActivity activity;

	PasswordLayoutRefreshRunnable(YouthModelPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.password_layout.refresh();
	}
}
