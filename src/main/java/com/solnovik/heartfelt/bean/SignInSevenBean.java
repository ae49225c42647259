/*
 * Parses a seven-day sign-in calendar along with the streak counters. specialParse rebuilds days
 * from the keys "1" to "7" of the sevenDay object and binds each entry to Day by field name. It
 * then reads today, sevenContin and totalContin when they are present.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 七日签到
 */
public class SignInSevenBean extends BaseBean {

    public int today;
    public int sevenContin;
    public int totalContin;

    public static class Day {
        public double rewardNum;
        public int rewardType;

        /**
         * Starts as false; parsing sets it only if the day's JSON carries a matching key.
         */
        public boolean isSelected = false;
        public int isToday;
        public int sign;//是否签到
        public String time;

        @Override
        public String toString() {
            return "Day{" +
                    "isToday=" + isToday +
                    ", sign=" + sign +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    public List<Day> days = new ArrayList<Day>();


    @Override
    public void specialParse(String json) {
        JSONObject obj = JSON.parseObject(json);
        days.clear();
        JSONObject sevenDay = (JSONObject) obj.get("sevenDay");
        // 按键 "1" 到 "7" 依次取出每天的数据
        for (int i = 1; i < 8; i++) {
            // Missing day keys are skipped, so days can hold fewer than seven entries, and its
            // indexes then no longer match the day numbers.
            if (sevenDay.containsKey(i + "")) {
                Day d = sevenDay.getObject(i + "", Day.class);
                days.add(d);
            }
        }

        if(obj.containsKey("totalContin")) {
            totalContin = obj.getIntValue("totalContin");
        }

        if(obj.containsKey("sevenContin")) {
            sevenContin = obj.getIntValue("sevenContin");
        }

        if(obj.containsKey("today")) {
            today = obj.getIntValue("today");
        }
    }
}
