/*
 * Handles the dialog for changing the bound phone number. On the positive button it either hands
 * off to DeviceUtils or opens ChangePhoneActivity with the current number, then dismisses.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DeviceUtils;

public class AccountPhoneClickListener implements DialogInterface.OnClickListener{
    final AccountManagementActivity activity;
    AccountPhoneClickListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which==DialogInterface.BUTTON_POSITIVE){
            // Users whose info reports isMathMaker() go to DeviceUtils.handleMatchMaker instead of
            // the phone-change screen.
            if(UserManager.getUserInfo().isMathMaker()){
                DeviceUtils.handleMatchMaker(activity);
            }else {
                Intent intent = new Intent(activity, ChangePhoneActivity.class);
                // The current bound number goes along under the extra key phone_num_key.
                intent.putExtra("phone_num_key", activity.boundPhone);
                activity.startActivity(intent);
            }
            // The dismiss follows either branch, but this listener makes it only for the positive
            // button.
            dialog.dismiss();
        }
    }
}
