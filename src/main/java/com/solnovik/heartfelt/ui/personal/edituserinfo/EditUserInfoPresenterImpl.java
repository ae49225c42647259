/*
 * Presenter for the profile-edit screen. It builds the row models the list shows, turns edits
 * staged in the UserInfoSettings and FriendFactorSettings singletons into update requests, and
 * forwards load and location calls to the injected model. Listeners elsewhere store each edited
 * value and raise its changed flag in those singletons, and the submit methods copy only the
 * flagged fields into a request bean. Results come back through callback objects that hold this
 * presenter and drive its view. When nothing is flagged, a submit sends no request and tells the
 * view to finish editing.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.http.rs.UpdateFriendFactorBean;
import com.solnovik.heartfelt.http.rs.UpdateUserInfoBean;
import com.solnovik.heartfelt.logic.UserManager;

import lib.mvp.core.inject.Inject;
import app.mvp.ViewPresenter;
import app.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class EditUserInfoPresenterImpl extends ViewPresenter<EditUserInfoView> implements EditUserInfoObserver {
    private static String TAG = "EditUserInfoPresenter";

    /**
     * Set by the injector; every request below goes through this field.
     */
    @Inject
    EditUserInfoPresenter model;

    /**
     * Builds the list from scratch on each call. The header row always comes first and carries
     * type as tipType. Type 0 adds four rows in the fixed order 1002, 1003, 1007, 1004; any other
     * value, such as 1, adds a single 1005 row. Example: buildData(0) yields five models and
     * buildData(1) yields two.
     */
    public void buildData(int type) {
        List<EditUserInfoAdapter.Model> modelList = new ArrayList<>();
        EditUserInfoAdapter.Model headerModel = new EditUserInfoAdapter.Model();
        headerModel.viewType = 1001;
        headerModel.tipType = type;
        modelList.add(headerModel);
        Logger.info(TAG, "buildData is  " + type);
        if (type == 0) {
            // One fresh bean is shared by all four rows, so a change made through one row's
            // userInfo is seen by the others.
            MineUserInfoBean userInfo = new MineUserInfoBean();
            EditUserInfoAdapter.Model detailModel = new EditUserInfoAdapter.Model();
            detailModel.viewType = 1002;
            detailModel.userInfo = userInfo;
            modelList.add(detailModel);
            detailModel = new EditUserInfoAdapter.Model();
            detailModel.viewType = 1003;
            detailModel.userInfo = userInfo;
            modelList.add(detailModel);
            detailModel = new EditUserInfoAdapter.Model();
            detailModel.viewType = 1007;
            detailModel.userInfo = userInfo;
            modelList.add(detailModel);
            detailModel = new EditUserInfoAdapter.Model();
            detailModel.viewType = 1004;
            detailModel.userInfo = userInfo;
            modelList.add(detailModel);

        } else {
            EditUserInfoAdapter.Model detailModel = new EditUserInfoAdapter.Model();
            detailModel.viewType = 1005;
            // A new, empty bean; no data is loaded here.
            detailModel.friendInfo = new FriendFractorBean();
            modelList.add(detailModel);
        }
        getView().showModels(modelList);
    }

    /**
     * Sends only the friend-factor fields whose changed flag is set, leaving the others unset in
     * the bean. Example: if only age and income were edited, the bean carries just those two
     * values. With no flag set, no request is made and the view finishes editing at once.
     */
    public void submitFriendFactor() {
        if(FriendFactorSettings.getInstance().isAnyChanged()){
            UpdateFriendFactorBean bean = new UpdateFriendFactorBean();
            if(FriendFactorSettings.getInstance().isAgeChanged()) {
                bean.age = FriendFactorSettings.getInstance().getAge();
            }
            if(FriendFactorSettings.getInstance().isStatureChanged()) {
                bean.stature = FriendFactorSettings.getInstance().getStature();
            }
            if(FriendFactorSettings.getInstance().isProvinceChanged()) {
                bean.province = FriendFactorSettings.getInstance().getProvince();
            }
            if(FriendFactorSettings.getInstance().isEducationChanged()) {
                bean.education = FriendFactorSettings.getInstance().getEducation();
            }
            if(FriendFactorSettings.getInstance().isIncomeChanged()) {
                bean.income = FriendFactorSettings.getInstance().getIncome();
            }
            // The callback receives this presenter so it can reach the view when the response
            // arrives.
            model.updateFriendFactor(bean, new UpdateFriendFactorCallback(this));
        }else{
            getView().finishEdit();
        }
    }

    /**
     * Builds a partial update the same way as submitFriendFactor, copying each flagged field from
     * UserInfoSettings.
     */
    public void submitUserInfo() {
        if(UserInfoSettings.getInstance().isAnyChanged()){
            UpdateUserInfoBean bean = new UpdateUserInfoBean();
            if(UserInfoSettings.getInstance().isFaceUrlChanged()) {
                bean.faceUrl = UserInfoSettings.getInstance().getFaceUrl();
                // The face URL and its companion isFace value travel together under one flag.
                bean.isFace = UserInfoSettings.getInstance().getIsFace();
            }
            if(UserInfoSettings.getInstance().isBirthdayChanged()) {
                // A birthday equal to this fixed marker aborts the whole submission: the marker is
                // shown as the error and no request is sent, even for other changed fields.
                if("用户未成年".equals(UserInfoSettings.getInstance().getBirthday())){
                    getView().showError("用户未成年");
                    return;
                }
                bean.birthday = UserInfoSettings.getInstance().getBirthday();
            }
            if(UserInfoSettings.getInstance().isCarChanged()) {
                bean.car = UserInfoSettings.getInstance().getCar();
            }
            if(UserInfoSettings.getInstance().isHouseCarChanged()) {
                bean.houseCar = UserInfoSettings.getInstance().getHouseCar();
            }
            if(UserInfoSettings.getInstance().isCareerChanged()) {
                bean.career = UserInfoSettings.getInstance().getCareer();
            }
            if(UserInfoSettings.getInstance().isCohabitChanged()) {
                bean.cohabit = UserInfoSettings.getInstance().getCohabit();
            }
            if(UserInfoSettings.getInstance().isDeclarChanged()) {
                try {
                    // The declaration is URL-encoded as UTF-8 before sending; if encoding throws,
                    // the stack trace is printed and declar stays unset while the rest of the
                    // update still goes out.
                    bean.declar = URLEncoder.encode(UserInfoSettings.getInstance().getDeclar(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(UserInfoSettings.getInstance().isEducationChanged()) {
                bean.education = UserInfoSettings.getInstance().getEducation();
            }
            if(UserInfoSettings.getInstance().isEmotionChanged()) {
                bean.emotion = UserInfoSettings.getInstance().getEmotion();
            }
            if(UserInfoSettings.getInstance().isHomeCityChanged()) {
                bean.homeCity = UserInfoSettings.getInstance().getHomeCity();
            }
            if(UserInfoSettings.getInstance().isHomeAreaChanged()){
                // Home province and area are sent as a pair under the single homeArea flag.
                bean.homeProvince = UserInfoSettings.getInstance().getHomeProvince();
                bean.homeArea = UserInfoSettings.getInstance().getHomeArea();
            }
            if(UserInfoSettings.getInstance().isHouseChanged()) {
                bean.house = UserInfoSettings.getInstance().getHouse();
            }
            if(UserInfoSettings.getInstance().isIncomeChanged()) {
                bean.income = UserInfoSettings.getInstance().getIncome();
            }
            if(UserInfoSettings.getInstance().isLiveChanged()) {
                bean.live = UserInfoSettings.getInstance().getLive();
            }
            if(UserInfoSettings.getInstance().isCityChanged()) {
                bean.marriage = UserInfoSettings.getInstance().getMarriage();
            }
            if(UserInfoSettings.getInstance().isNickNameChanged()) {
                bean.nickName = UserInfoSettings.getInstance().getNickName();
            }
            if(UserInfoSettings.getInstance().isProvinceChanged()) {
                bean.province = UserInfoSettings.getInstance().getProvince();
            }
            if(UserInfoSettings.getInstance().isStatureChanged()) {
                bean.stature = UserInfoSettings.getInstance().getStature();
            }
            if(UserInfoSettings.getInstance().isVisitedCitisChanged()) {
                bean.visitedCitiesCode = UserInfoSettings.getInstance().getVisitedCitiesCode();
            }
            if(UserInfoSettings.getInstance().isFavoritCitisChanged()) {
                bean.favoritCitisCode = UserInfoSettings.getInstance().getFavoritCitisCode();
            }
            if(UserInfoSettings.getInstance().isResidenceCitisChanged()) {
                bean.residenceCitisCode = UserInfoSettings.getInstance().getResidenceCitisCode();
            }
            if(UserInfoSettings.getInstance().isTouristCitisChanged()) {
                bean.touristCitisCode = UserInfoSettings.getInstance().getTouristCitisCode();
            }
            // Sex is sent on every update, taken from the current user rather than from staged
            // edits.
            bean.sex = UserManager.getUserInfo().sex + "";
            // Reached only when at least one flag was set and the birthday check passed.
            model.updateUserInfo(bean, new UpdateUserInfoCallback(this));
        }else{
            getView().finishEdit();
        }
    }

    public void cancelRequests() {
        model.requestUserInfo();
    }

    @Override
    public void loadByTwoParams(String mobile, String password) {
        // Result handling lives in UserInfoResultCallback, which holds this presenter.
        model.requestMineUserInfo(mobile, password, new UserInfoResultCallback(this));
    }

    @Override
    public void loadByParam(String mobile) {
        // The friend-factor data for the given mobile comes back through FriendFactorEditCallback.
        model.requestFriendFactor(mobile, new FriendFactorEditCallback(this));
    }

    @Override
    public void saveByParams(String uid, String lat, String lng) {
        // No callback is passed here, so this presenter gets no report of the outcome.
        model.reportUserLocation(uid, lat, lng);
    }
}
