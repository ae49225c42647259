/*
 * Handles taps in a face panel by editing the SoftInputDialog's input field. One face code deletes
 * like a backspace. Any other name replaces the current selection with FaceNames' rendering of
 * that face, unless the input is close to its limit.
 */
package com.solnovik.ktv.widget;

import android.text.Editable;
import android.view.KeyEvent;

import com.solnovik.ktv.adapter.FaceAdapter;
import com.solnovik.ktv.bean.FaceNames;

import app.util.Validator;
import com.solnovik.heartfelt.utils.ToastUtils;

public class FaceClickListener  implements FaceAdapter.OnFaceClickListener {
    final SoftInputDialog owner;

    FaceClickListener(SoftInputDialog panel) {
        this.owner = panel;
    }

    @Override
    public void onFaceClick(String name) {
        // Face code 20080 acts as the backspace key
        if (name.equals("20080")) {
            // Only the key-down event is sent, and the EditText's own key handling performs the
            // delete.
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
            owner.inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL,downEvent);
        } else {

            int remindLength = 100 - Validator.getByteLength(owner.inputEditText.getText().toString());
            // Room left is 100 minus the text's length as Validator.getByteLength measures it, and
            // a face is refused at 12 or less: text measuring 88 leaves 12 and is refused, while
            // 87 leaves 13 and is accepted.
            if (remindLength <=12){
               ToastUtils.showLongToast(owner.getContext(),"输入已达上限");
               return;
            }

            // Min and max order the bounds when the selection was made backwards. With no
            // selection both equal the cursor, so nothing is deleted and the face is inserted
            // there.
            int selectionStart = Math.min(owner.inputEditText.getSelectionStart(), owner.inputEditText.getSelectionEnd());
            int selectionEnd = Math.max(owner.inputEditText.getSelectionStart(), owner.inputEditText.getSelectionEnd());
            Editable editable = owner.inputEditText.getEditableText();
            editable.delete(selectionStart, selectionEnd);
            editable.insert(selectionStart, FaceNames.replaceEmotionStrToImg2(owner.getContext(), name));
        }
    }
}
