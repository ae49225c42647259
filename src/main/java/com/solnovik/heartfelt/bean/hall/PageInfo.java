/*
 * Serializable paging holder with the page number, page size and total count as plain ints. Each
 * is 0 until set, and the setters accept any value without checks.
 */
package com.solnovik.heartfelt.bean.hall;

import java.io.Serializable;

/**
 * 分页信息 (接口返回的 "total"): 当前页, 每页条数, 总条数.
 */
public class PageInfo implements Serializable {

    private int page;
    private int size;
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
