/*
 * Models a nested response: the outer object holds a content part, which holds three strings
 * (dict, rows, total) and a data part with a version string, an integer patch version and a url.
 * Callers reach the patch fields through getContent().getData(). Every member is a plain field
 * with a getter and setter, and nothing is checked or derived here.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class RsHotPatchBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private DataBean data;

        private String dict;

        /**
         * rows and total are kept as strings, so any numeric use needs parsing by the caller.
         */
        private String rows;

        private String total;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getDict() {
            return dict;
        }

        public void setDict(String dict) {
            this.dict = dict;
        }

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class DataBean {

            private String version;

            /**
             * The patch version is an int while version is a String, so only this field can be
             * compared numerically without parsing. It stays at 0 until a value is set.
             */
            private int patchVersion;

            private String url;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public int getPatchVersion() {
                return patchVersion;
            }

            public void setPatchVersion(int patchVersion) {
                this.patchVersion = patchVersion;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
