/*
 * Banner view that inflates its layout into itself and toggles its own visibility; the close
 * icon's clicks go to an XQNewUserGiftCloseListener that is given this view.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class XQNewUserGiftView extends RelativeLayout
{
    private ImageView closeIcon;

    public XQNewUserGiftView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        layoutInflater.inflate(2131493555, this, true);
        // The cast is checked only at run time; if the id is not an ImageView, construction fails
        // with a ClassCastException.
        closeIcon = (ImageView) findViewById(2131296653);

        closeIcon.setOnClickListener(new XQNewUserGiftCloseListener(XQNewUserGiftView.this));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no space in its parent's layout.
     */
    public void setNewUserGiftView(boolean needShow)
    {
        if (needShow)
        {
            setVisibility(View.VISIBLE);
        } else
        {
            setVisibility(View.GONE);
        }
    }

}
