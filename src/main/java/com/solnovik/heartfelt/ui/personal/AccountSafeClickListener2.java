/*
 * Relays debounced clicks on a bound view to AccountSafeActivity.onViewClicked, keeping both the
 * binding and the activity passed to its package-private constructor.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AccountSafeClickListener2 extends DebouncingOnClickListener {
    final AccountSafeActivity_ViewBinding binding;
    final AccountSafeActivity activity;

    AccountSafeClickListener2(AccountSafeActivity_ViewBinding binding,AccountSafeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
