/*
 * Holds one page of room search results: a total, a page number and a list of room entries.
 * specialParse fills the object by parsing a JSON string with the shared Gson instance into a
 * temporary object, then copying its three fields across. After that, the getters return the
 * parsed values.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import java.util.List;

public class RsSearchKTV extends BaseBean {

    /**
     * Gson builds a separate instance, so the fields are copied one by one onto this object. A
     * field added to the class must also be copied here, or it keeps its default value. dataJson
     * must hold a JSON object, because the temporary result is dereferenced without a check.
     */
    @Override
    public void specialParse(String dataJson) {
        RsSearchKTV rsSearchKTV = GsonInstance.INSTANCE.getInstance().fromJson(dataJson, RsSearchKTV.class);
        setTotal(rsSearchKTV.total);
        setPage(rsSearchKTV.page);
        setData(rsSearchKTV.data);

    }

    private int total;

    private int page;

    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field names follow snake_case because Gson binds JSON keys to field names, so
         * renaming a field changes which key fills it.
         */
        private int room_id;

        private int room_type;

        private String netcom_ip;

        /**
         * port is a String, unlike the int room fields, so a caller that needs a number must parse
         * it.
         */
        private String port;

        private String background_url;

        private String room_name;

        private int room_rule;

        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getNetcom_ip() {
            return netcom_ip;
        }

        public void setNetcom_ip(String netcom_ip) {
            this.netcom_ip = netcom_ip;
        }

        public int getOnline_user_count() {
            return online_user_count;
        }

        public void setOnline_user_count(int online_user_count) {
            this.online_user_count = online_user_count;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public int getRoom_rule() {
            return room_rule;
        }

        public void setRoom_rule(int room_rule) {
            this.room_rule = room_rule;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        /**
         * Declared after the accessors; where it sits has no effect on parsing or access.
         */
        private int online_user_count;
    }
}
