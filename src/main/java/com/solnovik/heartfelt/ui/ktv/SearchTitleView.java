/*
 * A RelativeLayout title bar that holds a search text field and a search button. After inflation
 * it looks up the text field by id. On each layout pass it caps the field's maximum width so the
 * field keeps clear of the button on both sides. A new width is pushed to the field only when it
 * differs from the last one applied, which lastWidth tracks.
 */
package com.solnovik.heartfelt.ui.ktv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldanex.live.lib.widget.ui.GButton;
import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;

public class SearchTitleView extends RelativeLayout {

    private GButton buttonSearch;
    private GEditText searchTextView;
    /**
     * Last max width given to the text field; equal values are skipped so setMaxWidth is not
     * called again on every layout pass.
     */
    private int lastWidth;

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(CharSequence title) {
    }

    public GButton getButtonSearch() {
        return buttonSearch;
    }

    public GEditText getSearchTextView() {
        return searchTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchTextView = findViewById(R.id.searchTextView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (searchTextView != null) {
            int rButtonWidth;
            if (buttonSearch != null && buttonSearch.getVisibility() == VISIBLE) {
                rButtonWidth = (r - buttonSearch.getLeft());
            } else {
                rButtonWidth = 0;
            }

            // keep the text field centred by reserving the button's width on both sides
            int textViewWidth = (r - l) - (rButtonWidth <= 0 ? 0 : rButtonWidth) * 2;
            // A zero or negative result, from a button wider than half the bar, is not applied, so
            // the previous max width stays in force.
            if (textViewWidth > 0 && textViewWidth != lastWidth) {
                lastWidth = textViewWidth;
                searchTextView.setMaxWidth(textViewWidth);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

}
