/*
 * Relays debounced clicks on a bound view to PersonalWalletActivity.onClick, keeping the binding
 * and the activity handed to its package-private constructor.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PersonalWalletClickListener2 extends DebouncingOnClickListener {
    final PersonalWalletActivity_ViewBinding binding;
    final PersonalWalletActivity activity;

    PersonalWalletClickListener2(PersonalWalletActivity_ViewBinding binding,PersonalWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
