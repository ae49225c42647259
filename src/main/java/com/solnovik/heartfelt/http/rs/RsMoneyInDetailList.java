/*
 * Parses income detail records. specialParse replaces mList with a new list and then copies each
 * element of the "data" array field by field into a MoneyInDetail. getYearMonth turns a record's
 * in_date into a year-month string through TimeUtils.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RsMoneyInDetailList extends BaseBean {

    //任务列表
    public List<MoneyInDetail> mList;

    @Override
    public void specialParse(String data) {
        JSONObject dataobj = JSON.parseObject(data);
        // This is a cast rather than getJSONArray, so a non-array "data" throws
        // ClassCastException, while a missing key gives null and an empty list.
        JSONArray dataarr = (JSONArray) dataobj.get("data");
        // The list is created before the null check, so after a successful parse mList is empty,
        // never null.
        mList = new ArrayList<MoneyInDetail>();
        if (dataarr != null) {
            MoneyInDetail in;
            for (Object item : dataarr) {
                // Each element must be a JSON object. The typed getters give 0 or 0.0 for absent
                // numeric keys, and getString gives null for an absent description.
                JSONObject jo = (JSONObject) item;
                in = new MoneyInDetail();
                in.in_date = jo.getLongValue("in_date");
                in.user_id = jo.getLongValue("user_id");
                in.in_money = jo.getDoubleValue("in_money");
                in.task_type = jo.getIntValue("task_type");
                in.description = jo.getString("description");
                in.id = jo.getLongValue("id");
                in.out_money = jo.getDoubleValue("out_money");
                in.exchange_status = jo.getIntValue("exchange_status");
                in.trans_id = jo.getLongValue("trans_id");
                mList.add(in);
            }
        }
    }

    /**
     * 单个item 类
     */
    public class MoneyInDetail {
        //用户ID
        public long user_id;
        //入账金额
        public double in_money;
        //出账金额
        public double out_money;
        //任务
        public int task_type;
        //日期
        public long in_date;
        //备注
        public String description;
        //流水
        public long trans_id;
        //id
        public long id;
        //兑换状态
        public int exchange_status;

        /**
         * MoneyInDetail is a non-static inner class, so each instance is tied to an enclosing
         * RsMoneyInDetailList, as in specialParse.
         */
        public MoneyInDetail() {

        }

        public String getYearMonth() {
            // new Date treats in_date as epoch milliseconds, so a missing value of 0 formats as
            // the epoch's month.
            return TimeUtils.formatYearMonth(new Date(in_date));
        }
    }
}
