/*
 * Click listener built with an IMRoomFragment; onClick has an empty body, so clicks on a view
 * using it do nothing.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

public class IMRoomNoOpClickListener implements View.OnClickListener
{

    final IMRoomFragment fragment;

    IMRoomNoOpClickListener
            (
                    IMRoomFragment fragment
            ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick
            (
                    View v
            )
    {

    }
}
