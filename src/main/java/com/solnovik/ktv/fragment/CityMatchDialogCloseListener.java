/*
 * Click listener that dismisses the CityMatchDialog passed to it; the dialog attaches it to its
 * close button.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

public class CityMatchDialogCloseListener implements View.OnClickListener
{

    final CityMatchDialog dialog;

    CityMatchDialogCloseListener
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
