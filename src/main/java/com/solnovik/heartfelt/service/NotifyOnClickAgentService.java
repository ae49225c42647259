/*
 * Short-lived service that handles one start request and then stops. onStartCommand reads the
 * serializable "model" extra and compares it with "aq" without acting on a match. It then stops
 * itself and returns START_NOT_STICKY, so the system does not recreate it after it is killed.
 */
package com.solnovik.heartfelt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.Logger;

public class NotifyOnClickAgentService extends Service {

    @Override
    public void onCreate() {
        Logger.debug("NotifyOnClickAgentService", "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("NotifyOnClickAgentService", "ondestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NotifyOnClickAgentService", "onStart");
        String model = (String) intent.getSerializableExtra("model");
        if(model !=null){
            if(model.equals("aq")){
            }
        }
        // Stops after every start, whatever the extra held, so no instance stays running.
        stopSelf();
        return START_NOT_STICKY;
    }
}
