/*
 * Re-renders the conversation input when newly typed text is an emoji. onTextChanged records where
 * the edit landed, and afterTextChanged checks that span. If the span is an emoji,
 * afterTextChanged rewrites the whole text as emoji spans.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.rong.imkit.emoticon.AndroidEmoji;

public class EmojiTextWatcher implements TextWatcher {
    private int start;
    private int count;
    final ImConversationFragment fragment;

    EmojiTextWatcher(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CharSequence subSequence = editable.subSequence(this.start, this.start + this.count);
        if (AndroidEmoji.isEmoji(subSequence.toString())) {
            // Detached during setText, which would otherwise call this watcher again from inside
            // itself.
            this.fragment.messageInput.removeTextChangedListener(this);
            this.fragment.messageInput.setText(AndroidEmoji.ensure(AndroidEmoji.replaceEmojiWithText(editable.toString())), TextView.BufferType.SPANNABLE);
            this.fragment.messageInput.setSelection(this.fragment.messageInput.getText().length());
            this.fragment.messageInput.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Saved for afterTextChanged, which receives only the final text; typing two characters at
        // offset 4 stores start 4 and count 2.
        this.start = start;
        this.count = count;
    }
}
