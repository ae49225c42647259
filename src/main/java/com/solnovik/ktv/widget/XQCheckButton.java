/*
 * Compound view that inflates its layout into itself and exposes a caption and an icon; the
 * checked state is shown only by setting the caption's selected flag, and the icon is left
 * untouched.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bun.miitmdid.R;

public class XQCheckButton extends RelativeLayout
{
    RelativeLayout checkLayout;
    TextView checkText;
    ImageView checkIcon;

    public XQCheckButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // Passing this with attach set to true makes the inflated views children of this layout,
        // which is why findViewById on this works right after.
        layoutInflater.inflate(2131493538, this, true);
        checkLayout = findViewById(2131298129);
        checkText = findViewById(2131298651);
        checkIcon = findViewById(R.id.image);
    }

    /**
     * Only the caption's selected flag changes; no field stores the checked value, so callers
     * cannot read it back from this view.
     */
    public void setCheck(boolean check)
    {
        if (check)
        {
            checkText.setSelected(true);
        } else
        {
            checkText.setSelected(false);
        }
    }

    public void setImage(int res)
    {
        checkIcon.setImageResource(res);
    }

    public void setText(String text)
    {
        checkText.setText(text);
    }
}
