/*
 * Close-button handler that hides the NewUserGuideView3 and then, if a resultListener is set,
 * calls its onResult.
 */
package com.solnovik.ktv.widget;

import android.view.View;

public class GuideCloseClickListener implements View.OnClickListener {
    final NewUserGuideView3 view;

    GuideCloseClickListener(NewUserGuideView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (view.resultListener != null) {
            view.resultListener.onResult();
        }
    }
}
