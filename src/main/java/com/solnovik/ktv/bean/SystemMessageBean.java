/*
 * Holds a system message as a list of text pieces, each with its own colour string. Both classes
 * only carry data and print their fields in toString.
 */
package com.solnovik.ktv.bean;

import java.util.List;

/**
 * @描述 系统消息实体类
 */
public class SystemMessageBean {

    private List<LinksBean> links;

    public List<LinksBean> getLinks() {
        return links;
    }

    public void setLinks(List<LinksBean> links) {
        this.links = links;
    }

    @Override
    public String toString() {
        return "SystemMessageBean{" +
                "links=" + links +
                '}';
    }

    /**
     * One piece of the message: str is the text, and color is a colour value kept as a string that
     * is not parsed here.
     */
    public static class LinksBean {

        private String str;

        private String color;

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
                    '}';
        }
    }
}
