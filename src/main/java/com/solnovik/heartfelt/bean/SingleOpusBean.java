/*
 * Parses a work record from a response's "data" array into a HistoryOpus, which getHistoryOpus
 * exposes. Each array element builds a fresh HistoryOpus and overwrites model, so only the last
 * element survives, and an empty array leaves model as it was. Several path fields get a fixed
 * media host prefix, and the duration is converted into milliseconds. starName comes from
 * UserManager rather than from the response.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.logic.UserManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SingleOpusBean extends BaseBean {
    private HistoryOpus model;

    public HistoryOpus getHistoryOpus() {
        return model;
    }

    @Override
    public void specialParse(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray data = (JSONArray) jsonObject.get("data");
        for (Object object : data) {
            JSONObject jsonObject1 = (JSONObject) object;
            model = new HistoryOpus();
            model.opusId = getLong(jsonObject1, "opusId");
            model.userId = getLong(jsonObject1, "userId");
            model.songID = getLong(jsonObject1, "songID");
            double m4aFileduration = getDouble(jsonObject1, "m4aFileduration");

            // Formatting to three decimals with US symbols keeps the decimal separator a dot
            // whatever the device locale, so Double.parseDouble can read it back; for example,
            // 2.5004 becomes "2.500" and then 2500.
            DecimalFormat decimalFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
            String duration = decimalFormat.format(m4aFileduration);
            model.m4aFileduration = (long) (Double.parseDouble(duration) * 1000);

            model.careatTime = getLong(jsonObject1, "careatTime");
            // Taken from UserManager rather than from the response record.
            model.starName = UserManager.getUserName();
            model.songName = getString(jsonObject1, "songName");
            model.uploadpath = "http://media.example/" + getString(jsonObject1, "uploadpath");
            model.rank_num = getString(jsonObject1, "rank_num");
            model.m4aFileUrl = "http://media.example/" + getString(jsonObject1, "m4aFileUrl");
            model.m4aKrcUrl = "http://media.example/" + getString(jsonObject1, "m4aKrcUrl");
            model.videoPath = getString(jsonObject1, "videoPath");
            // An empty rt_file_id becomes null instead of a bare host prefix, unlike the other
            // prefixed paths.
            model.rtFileId = getString(jsonObject1, "rt_file_id").isEmpty() ? null : "http://media.example/" + getString(jsonObject1, "rt_file_id");
            model.songPictUrl = "http://media.example/" + getString(jsonObject1, "songPictUrl");
            model.watchhot = getString(jsonObject1, "watchhot");
            model.score = getMyInt(jsonObject1, "score");
            model.rank = getInt(jsonObject1, "rank");
            model.province_describe = getString(jsonObject1, "province_describe");
            model.city_describe = getString(jsonObject1, "city_describe");
            model.like_count = getInt(jsonObject1, "like_count");
            model.userNickName = getString(jsonObject1, "userNickName");
            model.userHeadImg = getString(jsonObject1, "userHeadImg");
        }
    }

    /**
     * Inner (non-static) class, so instances need an enclosing SingleOpusBean. itemType defaults
     * to 1001 and, like resultCount and the share, withdrawal-hint and red-packet flags, is never
     * set by specialParse.
     */
    public class HistoryOpus {
        public int itemType = 1001;
        public Long opusId;
        public Long userId;
        public long songID;
        public Long careatTime;
        public String songName;
        public String uploadpath;
        public String rank_num;
        public String m4aFileUrl;
        public long m4aFileduration;
        public String watchhot;
        public int score;
        public int rank;
        public String m4aKrcUrl;
        public String videoPath;
        public String rtFileId;
        public String songPictUrl;
        public String starName;
        public String userHeadImg;
        public String userNickName;
        public String province_describe;
        public String city_describe;
        public int   like_count;
        public int resultCount;
        public String usrShareWords;//分享文案
        public boolean isShowWithdrawalsHint;//是否显示提现提示
        public boolean showRedPackageAnim;//是否显示红包动画
        public boolean showRedPoint;
    }
}
