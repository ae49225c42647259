/*
 * Creates each view the loading screen's TextSwitcher swaps between, a centred, single-line, 13sp
 * light grey TextView; the held view only supplies the Context.
 */
package com.solnovik.heartfelt.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Makes the tip text views of the loading view's TextSwitcher: centred, one line, light grey.
 */
public class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final LoadingView view;

    SwitcherViewFactory(LoadingView view) {
        this.view = view;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(view.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#CCCCCC"));
        // ViewSwitcher is a FrameLayout, so FrameLayout params apply; full width lets the centre
        // gravity centre the text across the switcher.
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
