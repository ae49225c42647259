/*
 * Forwards a debounced click from a view bound by PersonalWalletActivity_ViewBinding to
 * PersonalWalletActivity.onClick.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PersonalWalletClickListener4 extends DebouncingOnClickListener {
    final PersonalWalletActivity_ViewBinding binding;
    final PersonalWalletActivity activity;

    PersonalWalletClickListener4(PersonalWalletActivity_ViewBinding binding, PersonalWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The three wallet listeners share the activity's single onClick, which gets the view to
        // sort the clicks.
        activity.onClick(view);
    }
}
