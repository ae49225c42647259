/*
 * Holds a guard pairing between two users with their nicknames and one head image, filled only
 * through its constructor.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class GuardUserBean extends BaseBean {
    /**
     * 守护者(守护方的)用户id
     */
    public long guardId;

    /**
     * 被守护者(被守护方的)用户id
     */
    public long desId;
    public String headImg;
    public String guardNickName;
    public String desNickName;

    /**
     * Arguments are stored exactly as given, with no checks.
     */
    public GuardUserBean(long guardId, long desId, String headImg, String guardNickName,
                         String desNickName) {
        this.guardId = guardId;
        this.desId = desId;
        this.headImg = headImg;
        this.guardNickName = guardNickName;
        this.desNickName = desNickName;
    }

}
