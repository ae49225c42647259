/*
 * Toggles the preview screen's original option for the current item. A GIF over the client's GIF
 * size limit gets an error dialog and leaves the option unchanged. Turning the option on with
 * nothing selected also selects the current item.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.app.AlertDialog;
import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.hall.im.ImPictureSelectorActivity.MediaItem;

import io.rong.imlib.RongIMClient;

import java.io.File;

public class ImPicturePreviewCheckListener implements View.OnClickListener {

    final ImPicturePreviewActivity activity;
    ImPicturePreviewCheckListener(ImPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaItem item = activity.mediaItems.get(activity.currentIndex);
        if (item.path.endsWith(".gif")) {
            int sizeLimit = RongIMClient.getInstance().getGIFLimitSize();
            // The limit is scaled by 1024 to compare with the file length in bytes; for example,
            // 2048 becomes 2,097,152, so a 3,000,000 byte GIF is refused.
            sizeLimit *= 1024;
            File file = new File(item.path);
            // A GIF path with no file behind it skips the size check and is toggled as usual.
            if (file.exists() && file.length() > sizeLimit) {
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getResources().getString(R.string.rc_select_big_gif_error))
                        .setPositiveButton(R.string.rc_dialog_ok, null)
                        .setCancelable(false)
                        .create()
                        .show();
                return;
            }
        }
        activity.originalOption.setChecked(!activity.originalOption.isChecked());
        // Turning original on with nothing selected also selects the current item, as its select
        // option does (limits and selectedItems included); turning it off never changes the selection.
        if (activity.originalOption.isChecked()) {
            if (activity.getTotalSelectedNum() == 0) {
                new ImPicturePreviewSelectListener(activity).onClick(v);
            }
        }
    }
}
