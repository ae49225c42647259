/*
 * Turns the dialog's confirm button on or off as its text changes. onTextChanged reads the
 * dialog's edit field, and the button is dimmed and unclickable while the field is empty.
 */
package com.solnovik.ktv.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class ButtonEnableWatcher implements TextWatcher {
    final InputDialog panel;

    ButtonEnableWatcher(InputDialog i)
    {
        panel = i;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    /**
     * 文本改变
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // This reads the panel's current editText rather than the charSequence argument, so the
        // check always reflects the whole field.
        String msg = panel.editText.getText().toString();
        // TextUtils.isEmpty treats null and "" alike, so both disable the confirm button.
        if(TextUtils.isEmpty(msg)){
            // The button is dimmed to half opacity and made unclickable, so it cannot be tapped
            // while there is no input.
            panel.confirmButton.setAlpha(0.5f);
            panel.confirmButton.setClickable(false);
        }else{
            panel.confirmButton.setAlpha(1.0f);
            panel.confirmButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
