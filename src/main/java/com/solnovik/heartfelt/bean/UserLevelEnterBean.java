/*
 * Carries a user's id, head image, nickname and level. The only constructor takes all four values,
 * so every instance is built with them.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class UserLevelEnterBean extends BaseBean {

    public UserLevelEnterBean(long desId,String head,String nickName,int userLevle){
        this.desId = desId;
        this.headImg = head;
        this.desNickName = nickName;
        this.level = userLevle;
    }

    public long desId;
    public String headImg;
    public String  desNickName;
    public int level;

}
