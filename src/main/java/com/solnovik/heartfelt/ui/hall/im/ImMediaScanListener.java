/*
 * When the media scanner reports a finished scan, asks the picture selector activity to reload its
 * media items, passing null. The scanned path and uri are not used.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class ImMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImPictureSelectorActivity activity;

    ImMediaScanListener(ImPictureSelectorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.refreshMediaItems(null);
    }
}
