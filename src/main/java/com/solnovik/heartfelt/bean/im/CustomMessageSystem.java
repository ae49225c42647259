/*
 * System notice under type code 100. It holds a picture, a url and text content, plus a nested
 * ContentBean with further notice fields. The summary uses only the top-level content, and nothing
 * inside ContentBean feeds into it.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 通知消息
 *
 */
public class CustomMessageSystem extends CustomMessage {
    private String picture;
    private String url;
    private String content;

    private ContentBean contentBean;

    public CustomMessageSystem() {
        super(MESSAGE_TYPE_SYSTEM);
    }

    public String getContent() {
        return content;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public String getShortContent() {
        // Returns the top-level content field, not the separate content stored inside contentBean.
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * ContentBean does not override toString, so here it prints as its class name and hash code,
     * or as null if unset.
     */
    @Override
    public String toString() {
        return "CustomMessageSystem{" +
                "picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", contentBean=" + contentBean +
                '}';
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing CustomMessageSystem
     * instance, as in msg.new ContentBean(). Its values reach the message only through
     * setContentBean.
     */
    public class ContentBean {
        private String content;
        private String end;
        /**
         * masterId is an int while officeNewId is a long, so only officeNewId can hold values
         * above Integer.MAX_VALUE.
         */
        private int masterId;
        private String masterName;
        private long officeNewId;
        private int sex;
        private String start;
        private int sysId;

        public String getContent() {
            return content;
        }

        public String getEnd() {
            return end;
        }

        public int getMasterId() {
            return masterId;
        }

        public String getMasterName() {
            return masterName;
        }

        public long getOfficeNewId() {
            return officeNewId;
        }

        public int getSex() {
            return sex;
        }

        public String getStart() {
            return start;
        }

        public int getSysId() {
            return sysId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setMasterId(int masterId) {
            this.masterId = masterId;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public void setOfficeNewId(long officeNewId) {
            this.officeNewId = officeNewId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setSysId(int sysId) {
            this.sysId = sysId;
        }
    }

}
