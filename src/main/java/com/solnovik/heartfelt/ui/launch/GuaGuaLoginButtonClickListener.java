/*
 * ButterKnife click handler built on DebouncingOnClickListener, which drops clicks that come too
 * quickly after one another. Each accepted click goes to GuaGuaLoginActivity.onClick with the
 * clicked view.
 */
package com.solnovik.heartfelt.ui.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class GuaGuaLoginButtonClickListener extends DebouncingOnClickListener {
    final GuaGuaLoginActivity activity;
    final GuaGuaLoginActivity_ViewBinding binding;
    GuaGuaLoginButtonClickListener(GuaGuaLoginActivity_ViewBinding binding, GuaGuaLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClick(view);
    }
}
