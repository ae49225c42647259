/*
 * Parses a paged report list with fastjson. specialParse keeps the raw text, reads optional paging
 * totals into pageBean, and rebuilds the data list from the data array, one DataBean per element.
 * isFromList can be set through the constructor or through setTag with a Boolean; this class only
 * stores it.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportListBean extends BaseBean {

    private String contentJson;
    public boolean isFromList=false;
    public PageBean pageBean;
    /**
     * Created once and cleared on every parse, so a list obtained earlier from getData changes
     * when a new response is parsed.
     */
    private List<DataBean> data=new ArrayList<>();


    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getContentJson() {
        return contentJson;
    }

    public ReportListBean( ){
    }

    public ReportListBean(boolean isFromList){
        this.isFromList=isFromList;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only a Boolean tag changes isFromList; any other tag goes to BaseBean alone.
        if(tag instanceof Boolean){
            isFromList=(boolean)tag;
        }
    }

    @Override
    public void specialParse(String dataJson) {
        contentJson=dataJson;
        JSONObject baseBean = JSONObject.parseObject(dataJson);
        // A missing "data" is read as an empty list; non-object
        // elements fail the cast in the loop.
        JSONArray jsonArray = (JSONArray) baseBean.get("data");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        JSONObject jsonObject = (JSONObject) baseBean.get("total");
        // pageBean is replaced only when total is present; otherwise the pageBean from an earlier
        // parse, or null, stays. Example: total {"pageCount":4,"currentPage":2} gives pageCount 4
        // and curpage 2.
        if(jsonObject!=null) {
            pageBean = new PageBean();
            pageBean.pageCount = getInt(jsonObject, "pageCount");
            pageBean.curpage = getInt(jsonObject, "currentPage");
            pageBean.reportCount = getInt(jsonObject, "reportCount");
        }
        Iterator<Object> iterator = jsonArray.iterator();
        // The list is cleared after total is read but before the loop, so a failing cast mid-loop
        // leaves a partly filled list.
        data.clear();
        while (iterator.hasNext()) {
            JSONObject rank;
            rank = (JSONObject) iterator.next();
            DataBean dataBean=new DataBean();
            dataBean.id=getLong(rank,"id");
            dataBean.reportUserId=getLong(rank,"reportUserId");
            dataBean.reportId=getInt(rank,"reportId");
            dataBean.ranknum=getInt(rank,"ranknum");
            dataBean.reportName=getString(rank,"reportName");
            dataBean.reportUserName=getString(rank,"reportUserName");
            dataBean.reportUserHeadImg=getString(rank,"reportUserHeadImg");
            dataBean.reportImgUrl=getString(rank,"reportImgUrl");
            dataBean.reportType=getInt(rank,"reportType");
            dataBean.handleType=getInt(rank,"handleType");
            dataBean.reportDescribe=getInt(rank,"reportDescribe");
            dataBean.reportTime=getLong(rank,"reportTime");
            dataBean.roomId=getLong(rank,"roomId");
            data.add(dataBean);
        }

    }

    public static class DataBean{
        public long id;
        public long reportUserId;
        public int reportId;
        public int ranknum;
        public String  reportName;
        public String reportUserName;
        public String reportUserHeadImg;
        public String reportImgUrl;
        public int reportType;
        public int handleType;
        public int reportDescribe;
        public long reportTime;
        public long roomId;
    }

    /**
     * curpage holds the currentPage key; pageCount and reportCount match their key names.
     */
    public static class PageBean{
        public int pageCount;
        public int curpage;
        public int reportCount;

    }
}
