/*
 * Copies the big, mid and small head images returned by an upload into the user info of adapter
 * item 2, then writes that model back with setItem so the adapter holds the updated row.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;

public class UserHeadImgUpdateTask implements Runnable {
    final EditUserInfoActivity activity;
    final RsUploadHeadImg.ContentBean.DataBean data;
    UserHeadImgUpdateTask(EditUserInfoActivity activity, RsUploadHeadImg.ContentBean.DataBean data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // item 2 holds the base user info
        EditUserInfoAdapter.Model model = activity.adapter.getItem2(2);
        UserInfoBean userInfo = model.userInfo;
        userInfo.setHeadImgBig(data.getHeadImgBig());
        userInfo.setHeadImgMid(data.getHeadImgMid());
        userInfo.setHeadImgSmall(data.getHeadImgSmall());
        activity.adapter.setItem(2, model);
    }
}
