/*
 * Declares a version-update response with a VersionInfo data object and an int total. No parsing
 * is overridden here, so how these fields get filled depends on BaseBean. VersionInfo exposes its
 * fields both directly, since they are public, and through getters and setters.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 版本升级应答
 */

public class RsUpdateInfo extends BaseBean {


    /**
     * Stays null until it is set, so callers must null-check it before reading version details.
     */
    private VersionInfo data;
    /**
     * An int here, unlike the String total used by several sibling responses; it is 0 until set.
     */
    private int total;

    public VersionInfo getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Both access paths reach the same storage, because every field is public and also has a
     * getter and a setter. A write through either one is seen by the other. The int fields id and
     * update start at 0.
     */
    public static class VersionInfo {

        public String pf;
        public int id;
        public String version;
        public String info;
        public int update;
        public String url;

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getPf() {
            return pf;
        }

        public int getUpdate() {
            return update;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setPf(String pf) {
            this.pf = pf;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
