/*
 * Holds the signed-in user's profile summary, read from a response whose payload sits under a
 * "data" object. specialParse parses the text with fastjson, copies each scalar field in turn,
 * then rebuilds the photo list from the "faceList" array. If parsing yields no object or there is
 * no "data" object, every field keeps the value it had before the call.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;

/**
 * 个人数据
 */

public class MineDataBean extends BaseBean {


    //房间封面地址
    public String exRoomCoverImgUrl;
    public String exRoomCoverStatus;
    public String exRoomCoverReason;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * userId
     */
    public String userId;
    /**
     * 头像
     */
    public String faceUrl;

    public int faceUrlState;

    /**
     * 形象照 list<string>
     */
    public ArrayList<String> faceList = new ArrayList<>();

    /**
     * 月达人等级
     */
    public int matchmakerLevel;
    /**
     * 当前月 开播时长（毫秒）
     */
    public int monthLiveTime;
    /**
     * 月开播时长（小时）
     */
    public int monthLiveReachTime;
    /**
     * 认证状态  RealAuthenticationStatus
     * -1=未认证，0=认证中，1=已认证
     * -2= 已驳回
     */
    public int realNameAuthStatus;

    /**
     * 视频认证状态 V_AuthenticationStatus
     * –1=未认证， 2=等待首次视频审核，3=等待二次视频认证 4=等待三次视频认证, 0=认证中，
     * -5=未通过(可继续认证)， -6=未通过(不可继续认证)，
     * 1=已认证(通过)
     */
    public int videoAuthStatus;
    /**
     * 视频认证剩余次数
     */
    public int videoAuthRemainTimes;

    /**
     * 完善信息状态
     */
    public int userInfoStatus;

    public int friendFactorStatus;

    public double diamondMoney;

    public int sex;

    /**
     * 房间身份
     * – 0：普通用户
     * – 1：老司机
     *  2：管理员 adminer
     */
    public int userIde;

    /**
     * Fills the public fields from one response; read them only after this has run, since nothing
     * else sets them.
     */
    @Override
    public void specialParse(String data) {
        JSONObject jObj = JSON.parseObject(data);
        // A null parse result returns at once and leaves all earlier values in place.
        if (jObj == null) {
            return;
        }
        JSONObject json = jObj.getJSONObject("data");
        if (json != null) {
            // getString gives null for an absent key, so any of the string fields may be null
            // after parsing.
            nickName = json.getString("nickName");
            userId = json.getString("userId");
            faceUrl = json.getString("faceUrl");
            // getIntValue and getDoubleValue turn an absent or null key into 0, so a missing field
            // cannot be told apart from a real 0; for example, a reply without realNameAuthStatus
            // reads as 0, which the field's notes list as "in progress".
            faceUrlState = json.getIntValue("faceUrlState");
            matchmakerLevel = json.getIntValue("matchmakerLevel");
            monthLiveReachTime = json.getIntValue("monthLiveReachTime");
            monthLiveTime = json.getIntValue("monthLiveTime");
            realNameAuthStatus = json.getIntValue("realNameAuthStatus");
            videoAuthStatus = json.getIntValue("videoAuthStatus");
            videoAuthRemainTimes = json.getIntValue("videoAuthRemainTimes");
            userInfoStatus = json.getIntValue("userInfoStatus");
            friendFactorStatus = json.getIntValue("friendFactorStatus");
            diamondMoney = json.getDoubleValue("diamondMoney");
            sex = json.getIntValue("sex");
            userIde = json.getIntValue("userIde");
            exRoomCoverImgUrl = json.getString("exRoomCoverImgUrl");
            exRoomCoverStatus = json.getString("exRoomCoverStatus");
            exRoomCoverReason = json.getString("exRoomCoverReason");
            JSONArray jArr = json.getJSONArray("faceList");
            // The list is cleared before it is refilled, so a second parse replaces the photos
            // rather than appending. An absent or empty array leaves the list empty.
            faceList.clear();
            if (jArr != null && jArr.size() > 0) {
                for (int i = 0; i < jArr.size(); i++) {
                    faceList.add(jArr.getString(i));
                }
            }
        }
    }
}
