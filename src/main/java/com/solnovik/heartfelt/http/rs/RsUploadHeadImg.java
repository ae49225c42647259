/*
 * Describes an avatar-upload response as three nested holders: the outer bean wraps a ContentBean,
 * and that wraps a DataBean with the uploaded image paths. No parsing is overridden here, so how
 * the tree gets filled depends on BaseBean. Callers must null-check each level before reaching the
 * image fields.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 上传头像应答
 */
public class RsUploadHeadImg extends BaseBean {


    /**
     * Null until set, and then getContent returns null, so callers must check it before calling
     * getData.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Carries total, dict and rows as plain Strings next to the nested data object. These are the
     * same four names that RsWalletWithdrawalsLaveTimes parses at its top level.
     */
    public static class ContentBean {

        private String total;
        private DataBean data;
        /**
         * Typed as Strings, so any non-string structure under these keys cannot be held here as it
         * stands.
         */
        private String dict;
        private String rows;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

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

        /**
         * Holds the user id, three image sizes and isFace, all as Strings. Any of them is null
         * when it has not been set.
         */
        public static class DataBean {

            private String headImgSmall;
            private String userId;
            private String type;
            private String headImgBig;
            private String headImgMid;
            /**
             * A String rather than a boolean, so callers compare its text instead of testing a
             * flag.
             */
            private String isFace;

            public String getHeadImgSmall() {
                return headImgSmall;
            }

            public void setHeadImgSmall(String headImgSmall) {
                this.headImgSmall = headImgSmall;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }


            public String getHeadImgBig() {
                return headImgBig;
            }

            public void setHeadImgBig(String headImgBig) {
                this.headImgBig = headImgBig;
            }

            public String getHeadImgMid() {
                return headImgMid;
            }

            public void setHeadImgMid(String headImgMid) {
                this.headImgMid = headImgMid;
            }

            public String getIsFace() {
                return isFace;
            }

            public void setIsFace(String isFace) {
                this.isFace = isFace;
            }
        }
    }
}
