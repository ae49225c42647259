/*
 * Parses a paged fan list. specialParse runs BaseBean's parsing, then reads page counters and the
 * list array from the data object and builds one Bean per element. The constructors create page
 * and list, so neither is null, and uid is only stored. The uid constructor chains to the
 * no-argument one, so both get these defaults.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FansList extends BaseBean {

    public Page            page;
    public List<Bean> list;
    public long   uid;

    public FansList(){
        page = new Page();
        list = new ArrayList<Bean>();
    }

    public FansList(long uid) {
        this();
        this.uid = uid;
    }

    @Override
    public void specialParse(String content) {
        super.specialParse(content);
        // Empty or null content returns before parsing, leaving page and list as they were.
        if(TextUtils.isEmpty(content)){
            return;
        }
        JSONObject jobj = JSON.parseObject(content);
        JSONObject dataJobj = (JSONObject)jobj.get("data");
        if(dataJobj == null){
            return;
        }
        // A missing page object keeps the earlier counters. getIntValue turns absent keys into 0.
        JSONObject pageJobj = (JSONObject)dataJobj.get("page");
        if(pageJobj != null){
            page.curPage = pageJobj.getIntValue("curPage");
            page.totalPage = pageJobj.getIntValue("totalPage");
            page.totalRecord = pageJobj.getIntValue("totalRecord");
        }

        JSONArray jsonArray = dataJobj.getJSONArray("list");
        // The list is cleared only when the array is present, so a response without list keeps the
        // old entries.
        if(jsonArray != null){
            this.list.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                // getString hands each element over as JSON text, which Bean's constructor parses
                // again.
                list.add(new Bean(jsonArray.getString(i)));
            }
        }
    }

    public class Bean extends BaseBean {
        public String     province;
        public int   followStatus;
        public String     city;
        public String     headImgBig;
        public String     nickName;
        public long   guagua_id;
        public String     headImgMid;
        public String     headImgSmall;

        /**
         * Fills fields from one element's JSON text. Text that parses to null leaves every field
         * at its default, and followStatus and guagua_id fall back to 0 when absent.
         */
        public Bean(String jsonStr) {
            JSONObject jOBJ = JSON.parseObject(jsonStr);
            if(jOBJ != null){
            	this.province = jOBJ.getString("province");
            	this.followStatus = jOBJ.getIntValue("followStatus");
            	this.city = jOBJ.getString("city");
            	this.headImgBig = jOBJ.getString("headImgBig");
            	this.nickName = jOBJ.getString("nickName");
            	this.guagua_id = jOBJ.getLongValue("guagua_id");
            	this.headImgMid = jOBJ.getString("headImgMid");
            	this.headImgSmall = jOBJ.getString("headImgSmall");
            }
        }


    }

}
