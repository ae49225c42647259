/*
 * Debounced ButterKnife click handler that passes each accepted click on LoginActivity's bound
 * views to onClickView, so a rapid double tap is not delivered twice.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class LoginViewClickListener extends DebouncingOnClickListener {
    final LoginActivity activity;
    final LoginActivity_ViewBinding binding;

    LoginViewClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }
}
