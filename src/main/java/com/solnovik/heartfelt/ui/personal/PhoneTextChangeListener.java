/*
 * Enables PhoneBindActivity's code-request button only while the username field is non-empty and
 * the edited text is exactly 11 characters long; otherwise it disables the button.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.Editable;
import android.text.TextUtils;

import com.eldanex.live.lib.widget.ui.GEditText;

public class PhoneTextChangeListener implements GEditText.GOnTextChangeListener {

    PhoneTextChangeListener(PhoneBindActivity phoneBindActivity) {
        this.phoneBindActivity = phoneBindActivity;
    }

    final PhoneBindActivity phoneBindActivity;

    @Override
    public void afterTextChanged(Editable s) {

        boolean Sign2 = !TextUtils.isEmpty(phoneBindActivity.et_username.getText().toString());
        // For example, 10 or 12 characters both leave the button disabled.
        boolean Sign3 = s.length() == 11;
        if ( Sign2 && Sign3) {
            phoneBindActivity.mBtnReqVerifyCode.setEnabled(true);
        } else {
            phoneBindActivity.mBtnReqVerifyCode.setEnabled(false);
        }
    }

}
