package com.solnovik.heartfelt.bean;

/**
 * A plain holder for the record count, page count and current page, with no logic.
 */
public class Page {
    /**
     * 当前总记录数
     */
    public int totalRecord;
    /**
     * 当前总页数
     */
    public int  totalPage;
    /**
     * 当前页
     */
    public int curPage;
}
