/*
 * Holds a response's raw text and a list of room titles; specialParse keeps only the text for
 * getContentJson, so data is filled solely through setData.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import java.util.List;

public class KTVRoomTitleBean extends BaseBean {

    private String content;
    private List<DataBean> data;

    public String getContentJson() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public void specialParse(String content) {
        this.content=content;
    }


    public static class DataBean {

        private String room_title;

        public String getRoom_title() {
            return room_title;
        }

        public void setRoom_title(String room_title) {
            this.room_title = room_title;
        }
    }
}
