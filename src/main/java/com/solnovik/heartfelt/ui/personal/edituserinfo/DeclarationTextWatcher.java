/*
 * Watches the declaration text box and, after each edit, records the new text in the shared
 * UserInfoSettings singleton and flags it changed, then copies it into the row's model so the next
 * edit compares against it.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class DeclarationTextWatcher implements TextWatcher {
    final EditUserInfoAdapter.friendDeclarationHolder holder;
    final EditUserInfoAdapter.Model model;

    DeclarationTextWatcher(EditUserInfoAdapter.friendDeclarationHolder holder, EditUserInfoAdapter.Model model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the model already holds a declaration, the change is recorded only if the text
        // differs; when it is null or empty, any edit counts as a change.
        if (!TextUtils.isEmpty(model.userInfo.declar)) {
            if (!s.toString().equals(model.userInfo.declar)) {
                UserInfoSettings.getInstance().setDeclarChanged(true);
                UserInfoSettings.getInstance().setDeclar(s.toString());
            }
        } else {
            UserInfoSettings.getInstance().setDeclarChanged(true);
            UserInfoSettings.getInstance().setDeclar(s.toString());
        }
        model.userInfo.declar = s.toString();
    }
}
