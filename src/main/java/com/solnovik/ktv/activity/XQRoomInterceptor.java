package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.SuPeiManager;

/**
 * Interceptor for SuPeiManager that reports the fragment's micClosed flag.
 */
public class XQRoomInterceptor implements SuPeiManager.SupeiInteceptor {

  final XQRoomFragment fragment;

  XQRoomInterceptor(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean shouldIntercept() {
    // The flag is read on every call, so the result follows the fragment's current state rather
    // than its state at construction.
    return fragment.micClosed;
  }
}
