package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text whose cursor shows only while the soft keyboard is up. When keepHint is false the hint
 * is cleared while typing and restored (originalHint) when the keyboard hides; emptyText tells
 * whether the keyboard last closed on an empty field.
 */
public class CenterEdittext extends AppCompatEditText {

    boolean emptyText = true;
    boolean keepHint;
    CharSequence originalHint;

    public CenterEdittext(Context context) {
        this(context, null);
    }

    public CenterEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalHint = getHint();
        setCursorVisible(false);
        Activity activity = findActivity(context);
        if (activity != null) {
            SoftKeyBoardListener.setOnKeyBoardChangeListener(activity, new CenterEdittextKeyboardListener(this));
        }
    }

    public void setKeepHint(boolean keepHint) {
        this.keepHint = keepHint;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
