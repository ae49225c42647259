/*
 * Handles the DownloadManager broadcasts for the app update download. A completed download that
 * has no file URI is treated as cancelled: UpdateManager stops its query and records the failure,
 * and a toast is shown. A click on the download notification is only logged.
 */
package com.solnovik.heartfelt.logic;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.util.Logger;

public class VersionDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Logger.info("UpdateManager", "ACTION_DOWNLOAD_COMPLETE");
            // -1 is the fallback when the broadcast carries no download id.
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Logger.debug("UpdateManager","myDwonloadID" + myDwonloadID);

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager returns a null URI for a download that did not finish successfully,
            // which is what leads to the failure path.
            if (manager.getUriForDownloadedFile(myDwonloadID) != null) {
                Logger.debug("UpdateManager", "下载成功" + manager.getUriForDownloadedFile(myDwonloadID).toString());
            }else {
                Logger.debug("UpdateManager", "下载已取消" + myDwonloadID);
                UpdateManager.getInstance().stopQuery();
                UpdateManager.getInstance().onDownloadFailed();
                Toast.makeText(context, "下载已取消", Toast.LENGTH_LONG).show();
            }
        } else if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // The id and the manager are fetched but not used further.
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Logger.info("UpdateManager", "ACTION_NOTIFICATION_CLICKED");
        }
    }
}
