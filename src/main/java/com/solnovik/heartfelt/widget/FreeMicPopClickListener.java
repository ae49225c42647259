/*
 * Click handler that hides its pop view with GONE, so the view no longer takes layout space, and
 * then has the view record the click.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class FreeMicPopClickListener implements View.OnClickListener {
    final FreeMicPopView popView;

    FreeMicPopClickListener(FreeMicPopView freeMicPopView) {
        this.popView = freeMicPopView;
    }

    @Override
    public void onClick(View v) {
        popView.setVisibility(View.GONE);
        popView.recordClick();
    }
}
