/*
 * Text view with AppCompatTextView behaviour. Both XML-inflation constructors pass their arguments
 * to the superclass and then call the shared init hook.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class IconfontTextView extends AppCompatTextView {
    public IconfontTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public IconfontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
    }
}
