/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient); not the real library.
 * Written from the app's calls only, under the SDK's names of the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Gives location results to the registered listeners. Locating is done natively by the real SDK;
 * here no fix can be had, so each start delivers one result of type
 * {@link BDLocation#TypeCriteriaException} on the main looper.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Registers a listener. */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a listener. */
    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts locating. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.locType = BDLocation.TypeCriteriaException;
                location.locTypeDescription = "no location source available";
                location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
                if (option.scanSpan < 1000) {
                    started = false;
                }
            }
        });
    }

    /** Stops locating. */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
