package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the guide's dislike button, bound in NewUserGuideView_ViewBinding; forwards the
 * view to onViewClicked.
 */
public class NewUserGuideBindingClickAlt extends DebouncingOnClickListener {
    final NewUserGuideView_ViewBinding binding;
    final NewUserGuideView guideView;

    NewUserGuideBindingClickAlt(NewUserGuideView_ViewBinding binding, NewUserGuideView guideView) {
        this.binding = binding;
        this.guideView = guideView;
    }

    @Override
    public void doClick(View view) {
        guideView.onViewClicked(view);
    }
}
