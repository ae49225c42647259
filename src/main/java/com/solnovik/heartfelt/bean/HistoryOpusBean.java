/*
 * Parses a page of a user's past performances. The total object fills the page counters, and each
 * element of the data array becomes a HistoryOpus. starName on every item is taken from
 * UserManager rather than from the response, file paths get the file host prefix, and the duration
 * is rounded to three decimals before scaling. The response must carry a data array, because its
 * iterator is taken without a null check.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.logic.UserManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HistoryOpusBean extends BaseBean {

    private int pageCount;
    private int currentPage;
    private int opusCount;
    /**
     * Cleared and refilled on each specialParse; the getter returns this same list.
     */
    private List<HistoryOpus> historyOpuseList = new ArrayList<HistoryOpus>();
    public HistoryOpusBean() {
        
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<HistoryOpus> getHistoryOpusList() {
        return historyOpuseList;
    }

    public int getOpusCount() {
        return opusCount;
    }


    public static class HistoryOpus {
        /**
         * Every parsed item keeps this value, because specialParse does not change it.
         */
        public int itemType = 1001;
        public Long opusId;
        public Long userId;
        public long songID;
        //演唱时长
        public long m4aFileduration;
        //上传时间
        public Long careatTime;
        //演唱者昵称
        public String starName;
        public String songName;
        public String uploadpath;
        public String rank_num;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public String videoPath;
        public String rtFileId;
        public String songPictUrl;
        public String watchhot;
        public int score;
        public int rank;
        public String usrShareWords;
        public String province_describe;
        public String city_describe;
        public int resultCount;
        public int like_count;

        //自定义页面变量
        public boolean isShowWithdrawalsHint;
        public boolean showRedPackageAnim;
        public boolean showRedPoint;
    }

    @Override
    public void specialParse(String str) {
        JSONObject json = JSON.parseObject(str);
        JSONArray dataJson = (JSONArray) json.get("data");
        // The counters change only when total is present; otherwise the values from the previous
        // parse stay.
        JSONObject totalJson = (JSONObject) json.get("total");
        if (totalJson!=null) {
        	pageCount = getInt(totalJson,"pageCount");
            currentPage = getInt(totalJson,"currentPage");
            opusCount = getInt(totalJson,"opusCount");
        }
        Iterator<Object> iterator = dataJson.iterator();

        historyOpuseList.clear();
        while (iterator.hasNext()) {
        	JSONObject json2=(JSONObject)iterator.next();
            HistoryOpus bean = new HistoryOpus();
            bean.opusId = getLong(json2, "opusId");
            bean.userId = getLong(json2, "userId");
            bean.songID = getLong(json2, "songID");

            double d = getDouble(json2, "m4aFileduration");
            // Locale.US symbols force a dot separator, so Double.parseDouble can read the text
            // back on any device locale. The value is rounded to three places and then scaled:
            // 2.5004 formats as "2.500" and gives 2500.
            DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
            String s = df.format(d);
            double k = Double.parseDouble(s);
            k = k*1000;
            bean.m4aFileduration = (long)k;

            bean.careatTime = getLong(json2, "careatTime");
            // The singer name is the current user's name from UserManager, not a value from the
            // item.
            bean.starName = UserManager.getUserName();
            bean.songName = getString(json2, "songName");
            bean.uploadpath = "http://files.example/" + getString(json2, "uploadpath");
            bean.rank_num = getString(json2, "rank_num");
            bean.m4aFileUrl = "http://files.example/" + getString(json2, "m4aFileUrl");
            // Here the lyric URL uses the m4aKrcUrl key.
            bean.m4aKrcUrl = "http://files.example/" + getString(json2, "m4aKrcUrl");
            bean.videoPath = getString(json2, "videoPath");
            String rtFileId = getString(json2, "rt_file_id");
            // An empty rt_file_id gives null instead of a URL made of the prefix alone.
            if (rtFileId.isEmpty()) {
                bean.rtFileId = null;
            } else {
                bean.rtFileId = "http://files.example/" + getString(json2, "rt_file_id");
            }
            bean.songPictUrl = "http://files.example/" + getString(json2, "songPictUrl");
            bean.watchhot = getString(json2, "watchhot");
            // score goes through getMyInt, unlike the other int fields here.
            bean.score = getMyInt(json2, "score");
            bean.rank = getInt(json2, "rank");
            bean.province_describe = getString(json2, "province_describe");
            bean.city_describe = getString(json2, "city_describe");
            bean.like_count = getInt(json2, "like_count");
            historyOpuseList.add(bean);
        }
    }
}
