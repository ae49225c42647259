/*
 * Turns a withdrawal-history response into mList. specialParse uses fastjson to walk the data
 * array and builds one WithdrawalsDetail per element. getYearMonth turns each stored timestamp
 * into a display string through TimeUtils.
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

public class RsWithdrawalsDetailList extends BaseBean {

    public List<WithdrawalsDetail> mList;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        JSONArray array = getArray(jsonObject, "data");
        // The list is replaced on every parse, so it is empty rather than null when the array is
        // missing, and earlier items never carry over.
        mList = new ArrayList<>();
        if (array!=null) {
            for (Object s : array) {
                // Each element must be a JSON object; any other element type throws
                // ClassCastException.
                JSONObject jo = (JSONObject) s;
                WithdrawalsDetail item = new WithdrawalsDetail();
                // getLong returns a Long, and unboxing it into the primitive field throws
                // NullPointerException if datetime is missing.
                item.date_time = jo.getLong("datetime");
                item.nickname = jo.getString("nickname");
                // getIntValue yields 0 for a missing key, so withdrawType and pay_status default
                // to 0.
                item.withdrawType = jo.getIntValue("withdrawType");
                item.pay_status = jo.getIntValue("payStatus");
                item.payResult = jo.getString("payResult");
                item.afterTaxMoney = jo.getString("afterTaxMoney");
                mList.add(item);
            }
        }
    }

    /**
     * An inner, non-static class, so each item is tied to an outer RsWithdrawalsDetailList
     * instance.
     */
    public class WithdrawalsDetail {
        public long date_time;
        public String nickname;
        public int withdrawType;
        public int pay_status;
        public String payResult;
        public String afterTaxMoney;

        public String getYearMonth() {
            // Date reads date_time as milliseconds since the epoch; a value given in seconds would
            // give a date in early 1970.
            return TimeUtils.formatYearMonth(new Date(date_time));
        }
    }
}
