/*
 * Download callback for the sensitive-word update. Start and progress events are ignored. On
 * finish it reloads the SensitivewordFilter singleton and sends message 1 to the service's
 * handler, which makes the service stop itself.
 */
package com.solnovik.heartfelt.service;

import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.net.http.HttpUploader;

public class SensitiveUpdateListener implements HttpUploader.OnDownloadListener {

    final SensitiveUpdateService service;
    SensitiveUpdateListener(SensitiveUpdateService service) { this.service=service; }

    @Override
    public void onUpdateStarted() {
    }

    @Override
    public void onUpdateProgress(int progress) {

    }

    @Override
    public void onUpdateFinished() {
        SensitivewordFilter.getInstance().load();
        // The filter is reloaded before the stop message is sent, so the new word file is loaded
        // before the service ends.
        service.handler.sendEmptyMessage(1);
    }
}
