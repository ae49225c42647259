/*
 * Downloads the sensitive-word list when created and stops itself once the download finishes.
 * onCreate builds the handler, then starts HttpUploader.download into the app files directory with
 * the word-file and version-file names. The listener reloads the filter and sends message 1, and
 * handleMessage answers that with stopSelf.
 */
package com.solnovik.heartfelt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.net.http.HttpUploader;

import app.util.Logger;

import java.io.File;

public class SensitiveUpdateService extends Service implements Handler.Callback{

    /**
     * Computed once when the class loads, from the application instance, so SingApplication must
     * exist before this class is first used; the trailing separator lets file names be appended
     * directly.
     */
    public static final String storagePath =
            SingApplication.getInstance().getFilesDir() + File.separator;

    Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("SensitiveUpdateService","onCreate");
        // The handler must exist before the download starts, because the listener posts message 1
        // to it when the download finishes.
        handler=new Handler(this);
        HttpUploader.download(SingApplication.appChannel, storagePath,
                "illegal.txt", "illegalVer.txt", new SensitiveUpdateListener(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==1) {
            stopSelf();
        }
        // Under Handler.Callback, returning false lets the Handler's own handleMessage run as
        // well, even after stopSelf.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("SensitiveUpdateService","onDestroy");
    }
}
