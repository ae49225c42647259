/*
 * Marker interface with no methods; EditUserInfoPresenter implements it.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

public interface EditUserInfoListener {
}
