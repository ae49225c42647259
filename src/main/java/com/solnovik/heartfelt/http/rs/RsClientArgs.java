/*
 * Parses a configuration response. specialParse logs the content, parses it with Gson into a tree
 * and reads total as a string. When a data key exists, it converts that key into the Serializable
 * Data holder of int, long, boolean and string settings, and hasData reports whether that
 * conversion produced a value. Gson matches keys to Data's field names, so the order of fields in
 * the class does not matter.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

import java.io.Serializable;

public class RsClientArgs extends BaseBean {
    private static final String TAG = "RsClientArgs";

    private String total;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    /**
     * True only after a parse that found a non-null data value, or after setData with one; a data
     * key holding JSON null converts to null and gives false.
     */
    public boolean hasData() {
        return data != null;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void specialParse(String content) {
        // Logs the full response under the RsClientArgs tag before parsing.
        Logger.log(TAG, "####specialParse content is " + content);

        Gson gson = GsonInstance.INSTANCE.getInstance();

        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // total must be present: get returns null for a missing key, and getAsString would throw.
        // A numeric total such as 12 comes back as the text "12".
        total = jsonObject.get("total").getAsString();

        // Checked with has because get on an absent key returns null; absent data leaves the field
        // as it was.
        if (jsonObject.has("data"))
            data = gson.fromJson(jsonObject.get("data"), Data.class);
    }

    /**
     * Implements Serializable; every field is a primitive or a String, so a Data instance
     * serializes with no further classes.
     */
    public static class Data implements Serializable {
        /**
         * Int settings such as this one read 0 when the key is absent.
         */
        private int youth_model_on;
        private int im_limit_count;
        private int teacher_pupil_man_visible;
        private int h5game_visible;
        private int bag_visible;
        private String inside_room_floating_message_visble;
        /**
         * The three dialog values are strings, so any numeric use needs parsing by the reader, and
         * a missing key gives null rather than 0.
         */
        private String inside_room_dialog_interval;
        private String outside_room_dialog_interval;
        private String home_dialog_delay;

        /**
         * Held as a long, so values beyond the int range load without overflow; a missing key
         * gives 0.
         */
        private long remove_lovers_diamond;
        private long remove_diamond_lovers_diamond;
        private int lucky_bag_visble;

        public int getExc_box_switch() {
            return exc_box_switch;
        }

        public void setExc_box_switch(int exc_box_switch) {
            this.exc_box_switch = exc_box_switch;
        }

        /**
         * Declared after its accessors; Gson binds by field name, so the position has no effect.
         */
        private int exc_box_switch;

        public String getHome_dialog_delay() {
            return home_dialog_delay;
        }

        public void setHome_dialog_delay(String home_dialog_delay) {
            this.home_dialog_delay = home_dialog_delay;
        }

        public String getOutside_room_dialog_interval() {
            return outside_room_dialog_interval;
        }

        public void setOutside_room_dialog_interval(String outside_room_dialog_interval) {
            this.outside_room_dialog_interval = outside_room_dialog_interval;
        }

        public long getRemove_lovers_diamond() {
            return remove_lovers_diamond;
        }

        public void setRemove_lovers_diamond(long remove_lovers_diamond) {
            this.remove_lovers_diamond = remove_lovers_diamond;
        }


        public long getRemove_diamond_lovers_diamond() {
            return remove_diamond_lovers_diamond;
        }

        public void setRemove_diamond_lovers_diamond(long remove_diamond_lovers_diamond) {
            this.remove_diamond_lovers_diamond = remove_diamond_lovers_diamond;
        }

        public int getLucky_bag_visble() {
            return lucky_bag_visble;
        }

        public void setLucky_bag_visble(int lucky_bag_visble) {
            this.lucky_bag_visble = lucky_bag_visble;
        }


        private boolean if_im_cost_male_fee;//true:im消耗男用户的余额
        /**
         * A missing key leaves this and the other boolean flags false, as Gson only sets fields
         * present in the JSON.
         */
        private boolean exclusive_tab_visble;
        private boolean making_friends_tab_visble;//true:交友 tab 显示
        private int qixi_festival; //1展示七夕活动 其他值不展示

        public int getQixi_festival() {
            return qixi_festival;
        }

        public void setQixi_festival(int qixi_festival) {
            this.qixi_festival = qixi_festival;
        }

        public boolean isIf_im_cost_male_fee() {
            return if_im_cost_male_fee;
        }

        public void setIf_im_cost_male_fee(boolean if_im_cost_male_fee) {
            this.if_im_cost_male_fee = if_im_cost_male_fee;


        }

        public boolean isExclusive_tab_visble() {
            return exclusive_tab_visble;
        }

        public void setExclusive_tab_visble(boolean exclusive_tab_visble) {
            this.exclusive_tab_visble = exclusive_tab_visble;
        }

        public boolean getMaking_friends_tab_visble() {
            return making_friends_tab_visble;
        }

        public void setMaking_friends_tab_visble(boolean making_friends_tab_visble) {
            this.making_friends_tab_visble = making_friends_tab_visble;
        }


        public int getBag_visible() {
            return bag_visible;
        }

        public void setBag_visible(int bag_visible) {
            this.bag_visible = bag_visible;
        }


        public String getInside_room_dialog_interval() {
            return inside_room_dialog_interval;
        }

        public void setInside_room_dialog_interval(String inside_room_dialog_interval) {
            this.inside_room_dialog_interval = inside_room_dialog_interval;
        }


        public String getInside_room_floating_message_visble() {
            return inside_room_floating_message_visble;
        }

        public void setInside_room_floating_message_visble(String inside_room_floating_message_visble) {
            this.inside_room_floating_message_visble = inside_room_floating_message_visble;
        }

        public int getYouth_model_on() {
            return youth_model_on;
        }

        public void setYouth_model_on(int youth_model_on) {
            this.youth_model_on = youth_model_on;
        }

        public int getIm_limit_count() {
            return im_limit_count;
        }

        public void setIm_limit_count(int im_limit_count) {
            this.im_limit_count = im_limit_count;
        }

        public int getTeacher_pupil_man_visible() {
            return teacher_pupil_man_visible;
        }

        public void setTeacher_pupil_man_visible(int teacher_pupil_man_visible) {
            this.teacher_pupil_man_visible = teacher_pupil_man_visible;
        }

        /**
         * Has a getter only; only Gson parsing or code in this class sets h5game_visible.
         */
        public int getH5game_visible() {
            return h5game_visible;
        }


    }
}
