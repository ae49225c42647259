/*
 * Holds one room's connection and display data: server IP and port, room id, online count, host
 * head image and nickname, singOnMic, and a list of on-mic entries, each behind a plain getter and
 * setter. filterOnmicList removes null or empty entries from that list in place.
 */
package com.solnovik.heartfelt.bean.hall;

import android.text.TextUtils;

import com.solnovik.heartfelt.http.BaseBean;

import java.util.List;

public class KtvRoom extends BaseBean {
    /**
     * onmickList : ["",""]
     */
    private List<String> onmickList;
    //ip
    private String netcomIp;
    private String singOnMic;
    private String masterHeadImg;
    private String masterNickname;
    //房间id
    private long roomId;
    //房间在线人数
    private int roomOnline;
    //端口号
    private int port;

    /**
     * Walks from the last index down, so removing index i never shifts an element still to be
     * checked. For example, ["a","","","b"] visits 3, 2, 1 and 0 and ends as ["a","b"].
     * TextUtils.isEmpty treats null and "" alike, and a null list is left alone. Because remove is
     * called on the stored list itself, that list must be modifiable.
     */
    public void filterOnmicList(){
        if(onmickList != null){
            for (int i = onmickList.size() -1; i>=0; i--) {
                if (TextUtils.isEmpty(onmickList.get(i)))
                    onmickList.remove(i);
            }
        }
    }

    public String getMasterHeadImg() {
        return masterHeadImg;
    }

    public String getMasterNickname() {
        return masterNickname;
    }

    public String getNetcomIp() {
        return netcomIp;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null if nothing has set it.
     */
    public List<String> getOnmickList() {
        return onmickList;
    }

    public int getPort() {
        return port;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomOnline() {
        return roomOnline;
    }

    public String getSingOnMic() {
        return singOnMic;
    }

    public void setMasterHeadImg(String masterHeadImg) {
        this.masterHeadImg = masterHeadImg;
    }

    public void setMasterNickname(String masterNickname) {
        this.masterNickname = masterNickname;
    }

    public void setNetcomIp(String netcomIp) {
        this.netcomIp = netcomIp;
    }

    /**
     * Keeps the reference given, so a later filterOnmicList removes entries from the caller's own
     * list.
     */
    public void setOnmickList(List<String> onmickList) {
        this.onmickList = onmickList;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomOnline(int roomOnline) {
        this.roomOnline = roomOnline;
    }

    public void setSingOnMic(String singOnMic) {
        this.singOnMic = singOnMic;
    }


}
