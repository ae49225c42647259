/*
 * Lazily created singleton that forwards action reports to SingRequest.reportActionDate. It
 * extends BaseRoomManager, so creating it adds it to the shared manager list.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.ktv.bean.ReportActionBean;

public class RoomReportManager extends BaseRoomManager {
    private String tag = getClass().getSimpleName();
    private static RoomReportManager instance;
    private SingRequest request=new SingRequest();
    private RoomReportManager() {

    }
    public static RoomReportManager getInstance(){
        // Created on the first call; the BaseRoomManager constructor runs first and adds the
        // instance to the shared list.
        if (instance == null) {
            instance = new RoomReportManager();
        }
        return instance;
    }
    public void reportAction(ReportActionBean actionBean){
        request.reportActionDate(actionBean);
    }
}
