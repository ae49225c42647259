package com.solnovik.heartfelt.ui.personal.edituserinfo;

/**
 * Loads and saves the edit screen's data; EditUserInfoPresenterImpl implements it.
 */
public interface EditUserInfoObserver {
    void loadByTwoParams(String mobile, String password);

    void loadByParam(String mobile);

    void saveByParams(String uid, String lat, String lng);
}
