/*
 * Builds a fixed number of LineBean entries up front, each starting with baseNumber 1. It also
 * carries a maxPos that orders instances through compareTo, plus a counter and an optional
 * AnimatorSet.
 */
package com.solnovik.heartfelt.bean;

import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class VolMaxBean implements Comparable<VolMaxBean>{
    public  List<LineBean> mylines = new ArrayList<>();
    public int size;
    public int maxPos;
    public int number;
    public AnimatorSet animatorSet;
    /**
     * size is assigned before initData because the loop reads it; a size of 0 or below leaves
     * mylines empty.
     */
    public VolMaxBean(int size){
        this.size = size;
        initData();
    }
    private void initData(){
        for (int i = 0; i < size; i++) {
            final LineBean lineBean = new LineBean();
            lineBean.baseNumber = 1;
            mylines.add(lineBean);
        }
    }

    @Override
    public int compareTo(VolMaxBean o) {
        if (maxPos > o.maxPos) {
            return 1;
        } else if (maxPos < o.maxPos) {
            return -1;
        } else {
            return 0;
        }
    }
}
