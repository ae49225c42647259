/*
 * Home page presenter that starts four requests, each with a callback holding this presenter.
 * Like, user info and riches go through the injected HomePagePresenter2, and friend preferences go
 * through the injected EditUserInfoPresenter. Each callback passes a successful result to
 * getView() and ignores failures, so both injected fields must be set before any load call.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoPresenter;

import lib.mvp.core.inject.Inject;
import app.mvp.ViewPresenter;

public class HomePagePresenter extends ViewPresenter<HomePageView> implements HomePageTag {

    @Inject
    HomePagePresenter2 repository;

    @Inject
    EditUserInfoPresenter friendFactorRepository;

    public void loadLikeSomeone(String userId) {
        repository.likeSomeone(userId, new LikeSomeoneCallback(this));
    }

    public void loadFriendFactor(String sourceId) {
        friendFactorRepository.requestFriendFactor(sourceId, new FriendFactorHomeCallback(this));
    }

    public void loadMineUserInfo(String sourceId) {
        repository.requestUserInfo(sourceId, new MineUserInfoCallback(this));
    }

    public void loadUserRichs(String sourceId) {
        repository.requestUserRiches(sourceId, new UserRichsCallback(this));
    }
}
