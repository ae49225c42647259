package com.solnovik.heartfelt.constant;

/**
 * Marker interface implemented by SingRequest, HallApi and SplashActivity; none of them reads a
 * constant through it.
 */
public interface AppConstants {
}
