/*
 * Parses a verification-status response. It first lets the base parser handle the text, then
 * re-reads the same text with fastjson to pull out the "data" object. That object's JSON string
 * goes to the shared Gson instance, which builds a PlateVerifyStatus. The nested class is a plain
 * getter/setter holder for the status, attempt counts, media paths and reason. The result lands in
 * the public plateVerifyStatus field.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class PlateVerifyStatusBean extends BaseBean {
    public PlateVerifyStatus plateVerifyStatus;

    @Override
    public void specialParse(String json) {
        // The base class's own handling of the response runs before the nested status is decoded.
        super.specialParse(json);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JSONObject jobj = (JSONObject) JSON.parse(json);
        // The response must carry a "data" object; if it is absent this yields null and the next
        // line fails.
        JSONObject data = jobj.getJSONObject("data");
        plateVerifyStatus = gson.fromJson(data.toJSONString(), PlateVerifyStatus.class);
    }

    /**
     * A non-static inner class, but its instances here come from Gson rather than from an
     * enclosing instance.
     */
    public class PlateVerifyStatus {
        /**
         * status : 0
         * remainTimes : 0
         * maxTimes : 3
         * videoUrl : /20190317/videoAuditImg/remote_audit_1552916981823_AVIS1575391-2053-c6c8-1b49-30545ad3c0dd.MP4
         * ideFrontUrl : /20190328/videoAuditImg/remote_audit_1553744296016_NWLM8e50531-f70c-5c8e-f416-9e51f49a7ccf.jpg
         * ideBackUrl : /20190326/videoAuditImg/remote_audit_1553586186053_b3b45f6c-30a8-4c61-8c5f-16f2b70c69e3.jpeg
         * reason : dd
         */

        private int status;
        private int remainTimes;
        private int maxTimes;
        /**
         * Holds a relative path, as in the sample above; nothing here prefixes it with a server
         * address.
         */
        private String videoUrl;
        private String ideFrontUrl;
        private String ideBackUrl;
        private String reason;

        public String getIdeBackUrl() {
            return ideBackUrl;
        }

        public String getIdeFrontUrl() {
            return ideFrontUrl;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public String getReason() {
            return reason;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public int getStatus() {
            return status;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setIdeBackUrl(String ideBackUrl) {
            this.ideBackUrl = ideBackUrl;
        }

        public void setIdeFrontUrl(String ideFrontUrl) {
            this.ideFrontUrl = ideFrontUrl;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
