/*
 * Handles the confirm button that turns off youth mode. It checks the entered password against the
 * one saved for the current user in the "jufan" preferences, clears the mode flag, and broadcasts
 * the change.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.SharedPrefsHelper;

public class PasswordConfirmClickListener implements View.OnClickListener {
	final YouthModelPasswordActivity activity;

	PasswordConfirmClickListener(YouthModelPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pass = activity.password_layout.getPassString();
		// An empty entry stops here with a toast and changes nothing.
		if(TextUtils.isEmpty(pass)){
			Toast.makeText(activity, "请输入密码", Toast.LENGTH_LONG).show();
			return;
		}

		// The key is "YP" plus the user id, the same key that PasswordSetConfirmClickListener
		// writes.
		String myPass = SharedPrefsHelper.getString3(activity, "jufan", "YP" + UserManager.getUid2());
		// If no password is stored, any non-empty entry is accepted.
		if(!TextUtils.isEmpty(myPass) && !myPass.equals(pass)){
			Toast.makeText(activity, "密码错误", Toast.LENGTH_LONG).show();
			return;
		}
		// The flag is cleared before the event is posted, so listeners read the new value.
		SharedPrefsHelper.putBoolean2(activity, "jufan", "sp_is_youth_model", false);
		EventBusHelper.getInstance().post(new RoomLogicEvent.YouthModel());

		Toast.makeText(activity, "青少年模式已关闭", Toast.LENGTH_LONG).show();
		activity.finish();

	}
}
