/*
 * Holds one opus's ranking and location. specialParse fills it from the data object of a
 * fastjson-parsed response through BaseBean's getInt and getString helpers.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class OpusRankBean extends BaseBean {

    private int opusId;
    private int province;
    private int city;
    private String cityDescribe;
    private String provinceDesc;
    private int rank;
    private int songID;

    public int getSongID() {
        return songID;
    }

    public void setSongID(int songID) {
        this.songID = songID;
    }

    public String getCityDescribe() {
        return cityDescribe;
    }

    public void setCityDescribe(String cityDescribe) {
        this.cityDescribe = cityDescribe;
    }

    public String getProvinceDesc() {
        return provinceDesc;
    }

    public void setProvinceDesc(String provinceDesc) {
        this.provinceDesc = provinceDesc;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public int getOpusId() {
        return opusId;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public void setOpusId(int opusId) {
        this.opusId = opusId;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    @Override
    public void specialParse(String dataJson) {
        JSONObject jsonObject = (JSONObject) JSON.parse(dataJson);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
            if (jsonObject1 != null) {
                opusId = getInt(jsonObject1, "opusId");
                province = getInt(jsonObject1, "province");
                city = getInt(jsonObject1, "city");
                rank = getInt(jsonObject1, "rank");
                provinceDesc = getString(jsonObject1, "provinceDesc");
                songID = getInt(jsonObject1, "songID");
                cityDescribe = getString(jsonObject1, "cityDescribe");
            }
        }
    }
}
