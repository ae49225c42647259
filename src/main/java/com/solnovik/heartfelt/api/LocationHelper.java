/*
 * Requests a device location through the Baidu location client and delivers it on the event bus.
 * Each startLocation builds a new helper with its own client and LocationReceiver. The receiver
 * stores a GPS or network fix in the shared static lastLocation, then unregisters itself and stops
 * the client after its first callback. Once a fix is cached, later requests post it at once
 * without starting any client.
 */
package com.solnovik.heartfelt.api;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.utils.LogUtils;
import app.event.EventBusHelper;

public class LocationHelper {
    LocationClient locationClient;
    BDAbstractLocationListener listener;
    /**
     * Shared by every helper instance. Only LocationReceiver writes it, and only for GPS or
     * network fixes, so a failed attempt leaves it null and the next request starts a client
     * again.
     */
    static LocationBean lastLocation;

    private LocationHelper() {
        listener = new LocationReceiver(this);
        locationClient = new LocationClient(SingApplication.getInstance().getApplicationContext());
        locationClient.registerLocationListener(listener);
        configureOption();
    }

    public static void startLocation() {
        newInstance().requestLocation();
    }

    /**
     * 配置定位参数
     */
    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("BD09ll");// 返回的定位结果坐标系
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
    }

    public void requestLocation() {
        if (lastLocation == null) {
            LogUtils.logCaller();
            locationClient.start();
        } else
            EventBusHelper.getInstance().post(lastLocation);
    }

    public static LocationHelper newInstance() {
        return new LocationHelper();
    }
}
