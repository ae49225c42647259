/*
 * Parses one page of another user's published recordings. The paging counters come from the
 * "total" object, and each element of the "data" array becomes a HistoryOpus. Relative file paths
 * get a fixed server prefix, and the duration is converted from seconds to milliseconds. The list
 * is cleared at the start of every parse, so it holds only the latest page.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.http.rs.RsOutherUserInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OutherHistoryOpusBean extends BaseBean {
    /**
     * pageCount : 2
     * opusCount : 3
     * currentPage : 1
     */

    private int pageCount;
    private int opusCount;
    private int currentPage;

    /**
     * The getter returns this same list, so changes a caller makes show up here and are wiped by
     * the next parse.
     */
    private List<HistoryOpus> historyOpuseList = new ArrayList<>();

    public int getCurrentPage() {
        return currentPage;
    }

    public List<HistoryOpus> getHistoryOpusList() {
        return historyOpuseList;
    }

    public int getOpusCount() {
        return opusCount;
    }

    @Override
    public void specialParse(String json) {
        JSONObject jobj = JSON.parseObject(json);

        JSONArray jArr = (JSONArray) jobj.get("data");
        JSONObject jObjTotal = (JSONObject) jobj.get("total");
        // If "total" is absent, the three counters keep their previous values.
        if (jObjTotal != null) {
            pageCount = getInt(jObjTotal, "pageCount");
            currentPage = getInt(jObjTotal, "currentPage");
            opusCount = getInt(jObjTotal, "opusCount");
        }

        Iterator<Object> iterator = jArr.iterator();

        historyOpuseList.clear();

        while (iterator.hasNext()) {
            JSONObject jObj = (JSONObject) iterator.next();

            HistoryOpus song = new HistoryOpus();
            song.opusId = getLong(jObj, "opusId");
            song.userId = getLong(jObj, "userId");
            song.songID = getLong(jObj, "songID");

            double seconds = getDouble(jObj, "m4aFileduration");

            // A US locale pins the decimal separator to a dot. Otherwise a locale that formats
            // "12,250" would make Double.parseDouble throw. The value is rounded to three decimals
            // before conversion.
            DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
            seconds = Double.parseDouble(df.format(seconds));

            // Truncates to whole milliseconds; for example, 12.25 s formats as "12.250" and
            // becomes 12250.
            song.m4aFileduration = (long) (seconds * 1000);

            song.careatTime = getLong(jObj, "careatTime");
            // Singer name is the work's owner, the other user, as the response names them.
            song.starName = getString(jObj, "userNickName");
            song.songName = getString(jObj, "songName");
            // Relative paths from the response are made absolute by prepending the fixed server
            // prefix; the same is done for the file, lyrics and cover paths below.
            song.uploadpath = "http://ktv.example/" + getString(jObj, "uploadpath");
            song.rank_num = getString(jObj, "rank_num");
            song.m4aFileUrl = "http://ktv.example/" + getString(jObj, "m4aFileUrl");
            song.m4aKrcUrl = "http://ktv.example/" + getString(jObj, "m4aKrcUrl");
            // The real-time file link is left null when the response value is empty. The other
            // paths are prefixed unconditionally.
            song.rtFileId =  getString(jObj, "rt_file_id").isEmpty() ? null : "http://ktv.example/"+getString(jObj, "rt_file_id");
            // The MV path is stored exactly as received, without the server prefix.
            song.videoPath = getString(jObj, "videoPath");
            song.songPictUrl = "http://ktv.example/"+getString(jObj, "songPictUrl");
            song.watchhot =getString(jObj, "watchhot");
            song.score = getMyInt(jObj, "score");
            song.rank = getInt(jObj, "rank");
            song.province_describe = getString(jObj, "province_describe");
            song.city_describe = getString(jObj, "city_describe");
            song.like_count = getInt(jObj, "like_count");

            historyOpuseList.add(song);
        }
    }

    /**
     * One recording entry; any field specialParse does not assign keeps its Java default or its
     * initializer.
     */
    public static class HistoryOpus {

        public Long opusId;

        public Long userId;

        public Long careatTime;

        // 图片路径 网络相对路径，前面拼接服务器地址
        public String uploadpath;
        //歌唱时间
        public String rank_num;
        /**
         * krc文件路径
         * 网络相对路径，前面拼接服务器地址
         */
        public String m4aKrcUrl;
        //文件路径
        //网络相对路径，前面拼接服务器地址
        public String m4aFileUrl;

        // 时长
        public long m4aFileduration;
        //演唱者名字
        public String starName;
        //热 度
        public String watchhot;
        //歌名
        public String songName;
        //f 封面路径
        //网络相对路径，前面拼接服务器地址
        public String songPictUrl;
        //得分
        public int    score;
        //排名
        public int    rank;
        public int    resultCount;
        //MV路径
        public String videoPath;

        //----地理位置信息-----
        public String province_describe;
        public String city_describe;

        public int like_count;

        public String usrShareWords; // 用户发布作品时的分享语
        public RsOutherUserInfo  outherUserInfo;
        public int followState;

        public long songID;

        /**
         * Every entry starts with 1001, and parsing does not change it.
         */
        public int itemType = 1001;

        /**
         * Holds an absolute link, or null when the response value was empty.
         */
        public String rtFileId;
    }
}
