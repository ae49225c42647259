package com.solnovik.heartfelt.ui.personal.edituserinfo;

/**
 * Declares no methods and serves only as a type.
 */
public interface EditUserInfoObserver {
}
