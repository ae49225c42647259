/*
 * Tells QiXiView.boxListener that the box was closed; with no listener set, the click does
 * nothing.
 */
package com.solnovik.ktv.widget;

import android.view.View;

public class QiXiViewClickListener implements View.OnClickListener{

    private final QiXiView view;

    QiXiViewClickListener(QiXiView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if (view.boxListener!=null)
            view.boxListener.onBoxClosed();
    }
}
