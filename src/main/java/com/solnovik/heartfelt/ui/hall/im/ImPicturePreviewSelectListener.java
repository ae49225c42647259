/*
 * Toggles selection of the item currently shown in the preview, after checks. A video longer than
 * the client's limit is refused with a dialog, and a file over 4 MB with a toast. Selection is
 * capped at one item. The item's flag, the checkbox and selectedItems change together, and the
 * toolbar is refreshed afterwards.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ToastUtils;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ImPicturePreviewSelectListener implements View.OnClickListener {

    final ImPicturePreviewActivity activity;

    ImPicturePreviewSelectListener(ImPicturePreviewActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        ImPictureSelectorActivity.MediaItem item = activity.mediaItems.get(activity.currentIndex);
        // Media type 3 is MediaStore's video type.
        if (item.mediaType == 3) {
            int limitTime = RongIMClient.getInstance().getVideoLimitTime();
            // A limit below 1 falls back to 300 seconds. For example, a duration of 400000 ms is
            // 400 s, over 300, so the dialog is shown with 300 / 60 = 5 as its minutes value.
            limitTime = limitTime < 1 ? 300 : limitTime;
            if (TimeUnit.MILLISECONDS.toSeconds(item.duration) > limitTime) {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(R.string.rc_select_big_video_error, limitTime / 60))
                        .setPositiveButton(R.string.rc_dialog_ok, null)
                        .setCancelable(false)
                        .create()
                        .show();
                return;
            }
        }
        File file = new File(item.path);
        if (file.exists()) {
            // Applies to every media type, videos included: 4 * 1024 * 1024 = 4,194,304 bytes. A
            // missing file skips this check.
            if (file.length() > (4 * 1024 * 1024L)) {
                ToastUtils.showToast(activity,"图片过大，请控制在4M内");
                return;
            }
        }
        // Only selecting can be refused: when one item is already selected, a second is blocked,
        // while unchecking is always allowed.
        if (!activity.selectOption.isChecked() && activity.getTotalSelectedNum() == 1) {
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.rc_selected_max_count), 1), Toast.LENGTH_SHORT).show();
        } else {
            activity.selectOption.setChecked(!activity.selectOption.isChecked());
            activity.mediaItems.get(activity.currentIndex).selected = activity.selectOption.isChecked();
            // With selectedItems null only the flag and checkbox change, and an error is logged.
            if (activity.selectedItems == null) {
                RLog.e("ImPicturePreviewActivity", "mItemAllSelectedList is null");
            } else if (activity.selectOption.isChecked()) {
                activity.selectedItems.add(activity.mediaItems.get(activity.currentIndex));
            } else {
                activity.selectedItems.remove(activity.mediaItems.get(activity.currentIndex));
            }

            activity.updateToolbar();
        }

    }
}
