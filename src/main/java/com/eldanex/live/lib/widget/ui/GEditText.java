/*
 * An EditText that passes only the afterTextChanged event on to one optional
 * GOnTextChangeListener. Every constructor calls init(), which registers a single internal
 * TextWatcher. That watcher reads the listener field at each change, so setGOnTextChangeListener
 * can swap or clear the listener at any time, even before any text is set. The before and
 * on-change events are dropped.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 基础库输入框，可设置一个文字变化回调（只回调 afterTextChanged）
 */
public class GEditText extends EditText {
    private GOnTextChangeListener gOnTextChangeListener;

    public interface GOnTextChangeListener {
        void afterTextChanged(Editable s);
    }

    public GEditText(Context context) {
        super(context);
        init();
    }

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered once per instance and never again when the listener changes, because the
        // watcher looks up the field instead of holding a listener.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a null listener the event is simply lost; changes made before a listener is
                // set are not queued.
                if (gOnTextChangeListener != null) {
                    gOnTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    /** 新的回调替换旧的，传 null 取消 */
    public void setGOnTextChangeListener(GOnTextChangeListener listener) {
        this.gOnTextChangeListener = listener;
    }
}
