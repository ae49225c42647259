/*
 * Handles the confirm button that turns on youth mode. It saves a password of at least four
 * characters for the current user, sets the mode flag, posts an event, and reopens the home screen
 * in youth mode.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.SharedPrefsHelper;

public class PasswordSetConfirmClickListener implements View.OnClickListener {
	final YouthModelSettingActivity activity;

	PasswordSetConfirmClickListener(YouthModelSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pass = activity.password_layout.getPassString();
		// For example, "123" is rejected with a toast and "1234" is accepted. There is no upper
		// length check here.
		if(TextUtils.isEmpty(pass) ||  pass.length() < 4){
			Toast.makeText(activity, "请设置有效密码", Toast.LENGTH_LONG).show();
		}else {
			// This saves under the same "YP" plus user id key that PasswordConfirmClickListener
			// checks when the mode is turned off.
			SharedPrefsHelper.putString2(activity, "jufan", "YP" + UserManager.getUid2(), pass);
			SharedPrefsHelper.putBoolean2(activity, "jufan", "sp_is_youth_model", true);
			// The event is posted after both preference writes, so listeners see the stored state.
			EventBusHelper.getInstance().post(new RoomLogicEvent.YouthModel());

			Intent intent =new Intent(activity, MainHomeActivity.class);
			intent.putExtra("is_youth_model", true);
			activity.startActivity(intent);


			// The setting screen closes only after MainHomeActivity is started.
			activity.finish();
		}

	}
}
