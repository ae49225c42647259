/*
 * Holds a track message built from coloured text pieces plus a creation time. initTextLength
 * stores a drawn width on every piece and on the formatted time, so a view can place the pieces
 * side by side without measuring again. setCreatTime fills time, which initTextLength measures, so
 * it must run first.
 */
package com.solnovik.ktv.bean;

import android.graphics.Paint;
import android.graphics.Rect;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class TrackMessageBean {
    /**
     * 创建时间
     */
    public long creatTime;
    /**
     * @描述 创建时间
     */
    public String time;

    /**
     * @描述 时间的长度
     */
    float timeLength;

    private List<LinksBean> links;

    /**
     * @描述 初始化文本的长度
     */
    public void initTextLength() {

        // links must be non-null, and each piece's str must be non-null, because calculateText
        // calls length() on it. An empty list measures only the time. The loop reads str directly,
        // which the outer class may do with its nested class's private field.
        for (int i =0;i<links.size() ;i++){
            LinksBean linksBean = links.get(i);
            linksBean.setTextLength(calculateText(linksBean.str, 14));
        }
        setTimeLength(calculateText(time, 10));
    }

    /**
     * Measures the same way as the gift track bean: a new anti-aliased Paint at the given size,
     * the width of the text bounds, then DensityUtils.dip2px with the application context.
     */
    public int calculateText(String text, int textSize) {
        Rect bound = new Rect();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bound);
        return DensityUtils.dip2px(SingApplication.getInstance(), bound.width());
    }

    public long getCreatTime() {
        return creatTime;
    }

    public List<LinksBean> getLinks() {
        return links;
    }

    public String getTime() {
        return time;
    }

    public float getTimeLength() {
        return timeLength;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
        setTime(TimeUtils.formatDate(new Date(creatTime)));
    }

    public void setLinks(List<LinksBean> links) {
        this.links = links;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    @Override
    public String toString() {
        return "TrackMessageBean{" +
                "creatTime=" + creatTime +
                ", time='" + time + '\'' +
                ", links=" + links +
                '}';
    }

    public static class LinksBean {

        private String str;

        private String color;

        /**
         * Set only by initTextLength from an int result; it stays 0 until that method runs.
         */
        private float textLength;

        public float getTextLength() {
            return textLength;
        }

        public void setTextLength(float textLength) {
            this.textLength = textLength;
        }

        public String getColor() {
            return color;
        }

        public String getStr() {
            return str;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setStr(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return "LinksBean{" +
                    "str='" + str + '\'' +
                    ", color='" + color + '\'' +
                    ", textLength=" + textLength +
                    '}';
        }
    }
}
