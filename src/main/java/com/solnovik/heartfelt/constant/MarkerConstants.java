package com.solnovik.heartfelt.constant;

/**
 * Marker interface: UserManager implements it; it declares nothing of its own.
 */
public interface MarkerConstants {
}
