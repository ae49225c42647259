/*
 * Drives the in-app upgrade. setData stores the server version, update type, apk address and notes
 * and prepares a DownloadManager request. showNoticeDialog2 shows the dialog, and onStartDownload
 * either adopts a download still running, installs an apk already on disk or enqueues a new
 * download. A QueryRunnable on the ProgressHandler then polls every 100 ms and feeds percentages
 * to the dialog until the download succeeds, fails or is cancelled. setData must run first, since
 * context, downloadManager and downloadRequest are set only there.
 */
package com.solnovik.heartfelt.logic;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import app.util.Logger;
import app.util.SharedPrefsHelper;
import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.widget.UpdateDialog;
import com.solnovik.ktv.event.RoomLogicEvent;
import app.event.EventBusHelper;

import java.io.File;

public class UpdateManager implements UpdateDialog.OnUpdateClickListener {
    /**
     * Created lazily by showNoticeDialog2 and package-visible so ProgressHandler can update it; it
     * stays null until a notice is shown.
     */
    UpdateDialog dialog;
    /**
     * Id of the tracked download; 0 means none, and startQuery refuses to poll in that case.
     */
    long downloadId;
    /**
     * 0 shows nothing and builds no request; 1 and 2 both show the dialog, passing true and false
     * to UpdateDialog; other values only log.
     */
    private int updateType = 0;
    private String apkUrl = "http://www.download.example";
    private String serverVersion = "0.0.0";
    private String updateInfo = "更新描述: 修复bug，增加新功能!!!";
    Context context;
    private DownloadManager downloadManager;
    /**
     * Rebuilt from serverVersion in onStartDownload and onDownloadFailed; installApk and the
     * failure paths in queryDownloadState read it.
     */
    private File apkFile;

    private DownloadManager.Request downloadRequest;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * object, so polling and progress updates run on that thread.
     */
    private Handler handler = new ProgressHandler(this);
    private QueryRunnable queryRunnable = new QueryRunnable();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * The address goes through ApiHost.resolve before parsing. The request shows a notification
     * while running and after completion and may use roaming.
     */
    public void setData(Context context, String version, int updateType, String apkUrl, String infos) {
        Logger.info(TAG, "setData serverVersion：" + version + "   update:" + updateType + "  apkUrl:" + apkUrl + "  info:" + infos);
        this.context = context;
        this.serverVersion = version;
        this.updateType = updateType;
        this.apkUrl = apkUrl;
        this.updateInfo = infos;
        if (updateType != 0) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadRequest = new DownloadManager.Request(Uri.parse(ApiHost.resolve(apkUrl)));
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadRequest.setTitle("交心");
            downloadRequest.setDescription("正在下载");
            downloadRequest.setAllowedOverRoaming(true);
            downloadRequest.setMimeType("application/vnd.android.package-archive");
        }

    }

    /**
     * Reuses an existing dialog, so its true or false setting comes from the type it was first
     * built with. SuPeiManager stays paused while the dialog is up, until onStateChanged reports a
     * dismissal.
     */
    public void showNoticeDialog2() {
        switch (updateType) {
            case 0:
                break;
            case 1:
                if (dialog == null) {
                    dialog = new UpdateDialog(context, this, true);
                }
                dialog.setContent(updateInfo);
                dialog.show();
                SuPeiManager.getInstance().paused = true;
                break;
            case 2:
                if (dialog == null) {
                    dialog = new UpdateDialog(context, this, false);
                }
                dialog.setContent(updateInfo);
                dialog.show();
                SuPeiManager.getInstance().paused = true;
                break;
            default:
                Logger.debug(TAG, "UpdateManager,showNoticeDialog()" + updateType);
                break;
        }
    }

    /**
     * Takes one of three paths. If the id saved in preferences belongs to a download still
     * running, it adopts that id and resumes polling; otherwise an existing apk for this version
     * is installed; otherwise a new download is enqueued. Needs setData with a non-zero type, or
     * downloadRequest and downloadManager are null.
     */
    @Override
    public void onStartDownload() {
        // The name is RS plus the server version, so version 1.2.3 is stored as RS1.2.3.apk, and
        // different versions never share a file.
        apkFile = new File(PathUtils.getAvailableFilePath(context, PathConstants.versionDir, "RS" + serverVersion + ".apk"));
        downloadRequest.setDestinationUri(Uri.fromFile(apkFile));
        long tempId = SharedPrefsHelper.getLong3(context, "jufan", "download_id");
        Logger.info(TAG, "update downloadID：" + tempId);
        if (tempId != 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(tempId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(statusIndex);
                // Only STATUS_RUNNING is adopted; pending, paused, failed or finished records fall
                // through to the file check.
                if (status == DownloadManager.STATUS_RUNNING) {
                    Logger.info(TAG, "update 已经下载中");
                    downloadId = tempId;
                    startQuery();
                    if (dialog != null) {
                        if (dialog.isDismissible()) {
                            dialog.applyState(2);

                        } else {
                            dialog.applyState(3);

                        }
                    }
                    // Closed here because the early return skips the close below.
                    c.close();
                    return;
                }
            }
            c.close();
        }
        if (apkFile.exists()) {
            Logger.info(TAG, "update 已经下载完开始安装");
            installApk();
        } else {
            try {
                FileUtils2.deleteDirectory(PathUtils.getAvailableFilePath(context, PathConstants.versionDir, ""), false);
                downloadId = downloadManager.enqueue(downloadRequest);
                // Saved to preferences so a later call, even after a restart, can find and adopt
                // this download.
                SharedPrefsHelper.putLong2(context, "jufan", "download_id", downloadId);
                startQuery();
                Logger.info(TAG, "update 开始下载" + downloadId);
                if (dialog != null) {
                    if (dialog.isDismissible()) {
                        dialog.applyState(2);

                    } else {
                        dialog.applyState(3);

                    }
                }
            } catch (IllegalArgumentException e) {
                // Stops polling, removes any partial file and resets the dialog to state 1 or 0,
                // then asks the user to enable the download manager in settings.
                Logger.info(TAG, "update 异常");
                stopQuery();
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                if (dialog != null) {
                    dialog.applyState(dialog.isDismissible() ? 1 : 0);
                }

                CommonUtils.buildDialog(context, "更新失败", "请在设置中开启下载管理", "确定", "", new DownloadFailClickListener(this), null, true);
            }
        }
    }

    /**
     * Rebuilds apkFile from serverVersion, deletes any partial file and resets the dialog to 1 if
     * dismissible, else 0. It does not stop polling itself; queryDownloadState stops it before
     * calling.
     */
    public void onDownloadFailed() {
        Logger.info(TAG, "downloadFail 下载已取消");
        apkFile = new File(PathUtils.getAvailableFilePath(context, PathConstants.versionDir, "RS" + serverVersion + ".apk"));
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (dialog != null) {
            if (dialog.isDismissible()) {
                dialog.applyState(1);
            } else {
                dialog.applyState(0);
            }
        }
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.solnovik.heartfelt.fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Polling stops before the removal so no further query runs against the removed id; downloadId
     * and the saved preference are left as they are.
     */
    @Override
    public void onCancelClick() {
        Logger.info(TAG, "cancleDownload 下载已取消");
        stopQuery();
        removeDownload(downloadId);
    }

    /**
     * Only dismissal acts: it unpauses SuPeiManager, undoing showNoticeDialog2, and posts
     * UndataVersionCancle on the event bus.
     */
    @Override
    public void onStateChanged(boolean dissmiss) {
        if (dissmiss) {
            SuPeiManager.getInstance().paused = false;
            RoomLogicEvent.UndataVersionCancle t = new RoomLogicEvent.UndataVersionCancle();

            EventBusHelper.getInstance().post(t);

        }
    }

    /**
     * Gets its own DownloadManager from context instead of the field; an IllegalArgumentException
     * from remove is only printed.
     */
    public void removeDownload(long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            dm.remove(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each poll. A null cursor or an empty result counts as failure, STATUS_SUCCESSFUL
     * sends 100 and installs, STATUS_FAILED hands over to onDownloadFailed, and any other status
     * reports the current percentage.
     */
    private void queryDownloadState() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (null == c) {
            Logger.info(TAG, "queryState 下载失败1");
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            stopQuery();
            if (apkFile.exists()) {
                apkFile.delete();
            }
            if (dialog != null) {
                dialog.applyState(dialog.isDismissible() ? 1 : 0);
            }
        } else {
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Each end path must call stopQuery first, because QueryRunnable has already
                    // posted the next run before calling this method.
                    stopQuery();
                    Logger.info(TAG, "queryState 下载完成开始安装");
                    Bundle bundle = new Bundle();
                    bundle.putInt("pro", 100);
                    Message msg = Message.obtain();
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    c.close();
                    installApk();
                    return;
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    stopQuery();
                    c.close();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    onDownloadFailed();
                    return;
                }
                String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                String address = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                long downloadTotalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long downloadFileSizeBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Computed in long arithmetic before the cast, so 52428800 of 104857600 bytes
                // gives 50 without overflow; an unknown total (-1 or 0) sends no message.
                int progress = downloadFileSizeBytes > 0 ? (int) (downloadTotalBytes * 100 / downloadFileSizeBytes) : 0;
                Logger.info(TAG, "queryState 下载进度" + progress);
                Message msg = Message.obtain();
                if (downloadFileSizeBytes > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pro", progress);
                    bundle.putString("name", title);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            } else {
                Logger.info(TAG, "queryState 下载失败2");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                stopQuery();
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                if (dialog != null) {
                    dialog.applyState(dialog.isDismissible() ? 1 : 0);
                }
            }
            // The success and failure branches already closed the cursor and returned; this covers
            // the progress and empty-result paths.
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    private void startQuery() {
        if (downloadId != 0) {
            handler.post(queryRunnable);
        } else {
            Logger.info(TAG, "startQuery 下载异常");
            Toast.makeText(context, "下载异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears every pending callback and message, which cancels the next QueryRunnable and drops
     * any progress update not yet handled.
     */
    public void stopQuery() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reschedules itself 100 ms ahead before querying, so polling continues at that interval until
     * queryDownloadState calls stopQuery.
     */
    private class QueryRunnable implements Runnable {
        @Override
        public void run() {
            Logger.info(TAG, "QueryRunnable run");
            handler.postDelayed(queryRunnable, 100);
            queryDownloadState();
        }
    }

    private static UpdateManager instance = new UpdateManager();
    private static final String TAG = "UpdateManager";
}
