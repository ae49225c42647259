/*
 * Handles the button pressed in the dialog that confirms leaving SingActivity, reporting how long
 * the user stayed in the room and then closing the activity.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;
import android.os.Handler;

import app.util.Logger;

public class BackPressDialogListener implements DialogInterface.OnClickListener {

    final SingActivity activity;

    BackPressDialogListener(SingActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; any other button falls through the switch, leaves the
        // activity open and reports nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Logger.debug("close", "----onBackPressed-----finish---");

                //退出后上报一下，房间内停留时间
                final Handler handler = new Handler();
                // The report runs 500 ms later on the looper of the calling thread. finish() is
                // called first, so the measured time also includes this delay.
                handler.postDelayed(new ReportKeeptimeRunnable(this), 500);

                activity.finish();
                break;
        }
    }

}
