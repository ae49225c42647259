/*
 * View contract for the profile page: one display method for each kind of reply bean, on top of
 * the helpers inherited from ActivityHelperInterface.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;
import com.solnovik.heartfelt.http.rs.UserRichsBean;

import app.mvp.ActivityHelperInterface;

public interface HomePageView extends ActivityHelperInterface {
    
    void showFriendFractor(FriendFractorBean value);
    
    void showLikeResult(LikeSomeoneBean bean);
    
    void showUserRiches(UserRichsBean bean);
    
    void showMineUserInfo(MineUserInfoBean bean);
}
