/*
 * Holds a sign-in result: day counts, a reward flag, a reward type and a reward amount.
 * specialParse fills the fields from a flat JSON object and changes only the keys that are
 * present. The Parcelable members let the bean be passed between Android components. The parcel
 * constructor reads fields in the same order that writeToParcel writes them, so the two must be
 * changed together.
 */
package com.solnovik.heartfelt.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 描述: 签到相关bean
 */


public class SignInBean extends BaseBean implements Parcelable {

    public int totalDayNum;
    public int sevenDayNum;
    public int haveReward;
    public int rewardType;
    public String rewardNum;

    @Override
    public void specialParse(String json) {
        // Empty or null input leaves every field at its current value.
        if (TextUtils.isEmpty(json)) return;

        JSONObject object = (JSONObject) JSON.parse(json);
        if (object == null) return;
        // Each key is checked before reading, so an absent key keeps the previous value instead of
        // being reset to 0 or null.
        if (object.containsKey("totalDayNum")) {
            totalDayNum = object.getIntValue("totalDayNum");
        }

        if (object.containsKey("sevenDayNum")) {
            sevenDayNum = object.getIntValue("sevenDayNum");
        }

        if (object.containsKey("haveReward")) {
            haveReward = object.getIntValue("haveReward");
        }

        if (object.containsKey("rewardType")) {
            rewardType = object.getIntValue("rewardType");
        }

        if (object.containsKey("rewardNum")) {
            rewardNum = object.getString("rewardNum");
        }

    }



    public SignInBean() {

    }


    public static final Creator<SignInBean> CREATOR = new Creator<SignInBean>() {
        @Override
        public SignInBean createFromParcel(Parcel in) {
            return new SignInBean(in);
        }

        @Override
        public SignInBean[] newArray(int size) {
            return new SignInBean[size];
        }
    };

    /**
     * Read order must match writeToParcel exactly, four ints and then the string; reordering
     * either side mixes up the fields.
     */
    protected SignInBean(Parcel in) {
        totalDayNum = in.readInt();
        sevenDayNum = in.readInt();
        haveReward = in.readInt();
        rewardType = in.readInt();
        rewardNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalDayNum);
        dest.writeInt(sevenDayNum);
        dest.writeInt(haveReward);
        dest.writeInt(rewardType);
        dest.writeString(rewardNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
