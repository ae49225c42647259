/*
 * Parses a page of keyword suggestions. specialParse reads the total count and turns each "data"
 * element into an AssociatioSingBean that holds its keywords, replacing the previous list.
 * getTotalPage then derives the page count from total using a fixed page size of 20.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingAssociationList extends BaseBean {

    private long totalSize;
    private final long defultSize = 20;    //每页个数
    private List<AssociatioSingBean> QuerySingBeanList = new ArrayList<AssociatioSingBean>();


    public List<AssociatioSingBean> getAssociatioSingBeanList() {
        return QuerySingBeanList;
    }


    public  int getTotalPage() {
        if (totalSize == 0) {
            return 0;
        }
        // Ceiling division: a total of 41 gives 41 / 20 = 2 with remainder 1, so 3 pages; a total
        // of 40 gives exactly 2.
        return     (int)  (totalSize % defultSize == 0 ? totalSize / defultSize : totalSize / defultSize + 1); //向上取整
    }
    public long getTotalSize() {

        return totalSize;
    }

    @Override
    public void specialParse(String json) {
        JSONObject data = JSON.parseObject(json);
        JSONArray array = (JSONArray) data.get("data");
        totalSize = data.getLong("total");

        Iterator iterator = array.iterator();

        // Cleared right before refilling, so each parse replaces the list rather than appending to
        // it.
        QuerySingBeanList.clear();
        while (iterator.hasNext()) {
            JSONObject object = (JSONObject) iterator.next();
            AssociatioSingBean querySingBean = new AssociatioSingBean();
            querySingBean.keywords = getString(object, "keywords");


            QuerySingBeanList.add(querySingBean);
        }
    }

    public class AssociatioSingBean {

        public String keywords;//联想结果


        public AssociatioSingBean() {
        }

    }
}
