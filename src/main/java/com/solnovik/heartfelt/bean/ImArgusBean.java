/*
 * Gson maps the whole reply into a temporary ImArgusBean, and its top-level total, data, dict and
 * rows are copied onto this instance. A missing key becomes null.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class ImArgusBean extends BaseBean {

    public String   total;
    public DataBean data;
    public String   dict;
    public String   rows;

    @Override
    public void specialParse(String jsonStr) {
        //json 是这个 bean
        ImArgusBean bean = GsonInstance.INSTANCE.getInstance().fromJson(jsonStr, ImArgusBean.class);
        total = bean.total;
        data = bean.data;
        dict = bean.dict;
        rows = bean.rows;
    }

    public class DataBean {
        public boolean is_new;
        public boolean if_prompt_im_free_number_of_times;
        public int     message_count;
    }

}
