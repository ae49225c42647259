/*
 * Wraps one QuerySingListBean.QuerySingBean song entry in a public field that the constructor
 * sets.
 */
package com.solnovik.ktv.event;

import com.solnovik.heartfelt.bean.QuerySingListBean;

public class DownLoadSongEvent {
    public QuerySingListBean.QuerySingBean bean;

    public DownLoadSongEvent(QuerySingListBean.QuerySingBean bean) {
        this.bean = bean;
    }
}
