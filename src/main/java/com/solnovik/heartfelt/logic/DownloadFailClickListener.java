/*
 * Click handler for the dialog shown when the system download provider is disabled. The positive
 * button opens that provider's app details screen through the manager's context. Every button
 * dismisses the dialog.
 */
package com.solnovik.heartfelt.logic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.Logger;

/**
 * 系统下载管理被停用、无法下载新版本时的提示: 确定打开"下载管理"的应用设置页，让用户开启。
 */
public class DownloadFailClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    DownloadFailClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && manager.context != null) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                // Required because the manager's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        dialog.dismiss();
    }
}
