/*
 * Closes the preview with RESULT_OK, returning only whether the original option is checked, under
 * the sendOrigin extra, and logs that state first. No selected items are put in this result.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.heartfelt.utils.LogUtils;

public class ImPicturePreviewConfirmListener implements View.OnClickListener {

    final ImPicturePreviewActivity activity;

    ImPicturePreviewConfirmListener(ImPicturePreviewActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        LogUtils.logCaller("checked: " + activity.originalOption.isChecked());
        Intent data = new Intent();
        data.putExtra("sendOrigin", activity.originalOption.isChecked());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
