/*
 * The contract the presenter uses to drive the edit screen, covering progress and error display
 * and filling the screen with row models and fetched profile data; it also inherits
 * ActivityHelperInterface.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;

import app.mvp.ActivityHelperInterface;

import java.util.List;

public interface EditUserInfoView extends ActivityHelperInterface {
    void finishEdit();
    void showUploadProgress(boolean show);
    void showProgress(boolean show);
    void showError(String msg);
    void showModels(List<EditUserInfoAdapter.Model> models);
    void showFriendFactor(FriendFractorBean data);
    void showMineUserInfo(MineUserInfoBean data);
}
