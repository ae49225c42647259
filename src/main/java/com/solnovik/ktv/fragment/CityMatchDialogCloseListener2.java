/*
 * Click listener that dismisses its CityMatchDialog; the dialog attaches it to its background
 * layout, so tapping outside the list closes it.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

public class CityMatchDialogCloseListener2 implements View.OnClickListener
{

    final CityMatchDialog dialog;

    CityMatchDialogCloseListener2
            (
                    CityMatchDialog fragment
            ) {
        this.dialog = fragment;
    }

    @Override
    public void onClick
            (
                    View v
            )
    {
        dialog.dismiss();
    }
}
