/*
 * Wraps QQUserInfo, an inner holder for the fields of a third-party login response, which its
 * constructor reads out of an org.json object.
 */
package com.solnovik.heartfelt.bean;

import org.json.JSONObject;

public class ThirdUserInfo {

    public static final long serialVersionUID = 1L;

    /**
     * A non-static inner class, so each instance is tied to an enclosing ThirdUserInfo.
     */
    public class QQUserInfo {

        public String access_token;

        public String openid;

        public String expires_in;

        public String ret;

        public String msg;

        public String pay_token;

        public String pfkey;

        public String pf;

        public QQUserInfo() {
        }


        public String qq_name;

        public String qq_head_img;



        /**
         * optString gives an empty string, not null, for a missing key.
         */
        private String getString(JSONObject json, String name) {
            return json.optString(name);
        }

        @Override
        public String toString() {
            return "openid = " + openid + ", access_token = " + access_token;
        }


        /**
         * Fills only the response fields; qq_name and qq_head_img stay null after this
         * constructor.
         */
        public QQUserInfo(JSONObject json) {
            access_token = getString(json, "access_token");
            openid = getString(json, "openid");
            expires_in = getString(json, "expires_in");

            ret = getString(json, "ret");
            msg = getString(json, "msg");

            pay_token = getString(json, "pay_token");
            pfkey = getString(json, "pfkey");
            pf = getString(json, "pf");
        }
    }

}
