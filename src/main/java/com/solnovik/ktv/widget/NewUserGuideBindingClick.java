package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the guide's close button, bound in NewUserGuideView_ViewBinding; forwards the
 * view to onViewClicked.
 */
public class NewUserGuideBindingClick extends DebouncingOnClickListener {
    final NewUserGuideView_ViewBinding binding;
    final NewUserGuideView guideView;

    NewUserGuideBindingClick(NewUserGuideView_ViewBinding binding, NewUserGuideView guideView) {
        this.binding = binding;
        this.guideView = guideView;
    }

    @Override
    public void doClick(View view) {
        guideView.onViewClicked(view);
    }
}
