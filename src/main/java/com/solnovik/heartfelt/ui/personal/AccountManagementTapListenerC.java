/*
 * Forwards debounced taps from its bound view to AccountManagementActivity.onClick, in the same
 * way as the other AccountManagement listeners.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AccountManagementTapListenerC extends DebouncingOnClickListener {
    final AccountManagementActivity_ViewBinding binding;
    final AccountManagementActivity activity;

    AccountManagementTapListenerC(AccountManagementActivity_ViewBinding binding, AccountManagementActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Android delivers view clicks on the UI thread, so onClick may touch views directly.
        activity.onClick(view);
    }
}
