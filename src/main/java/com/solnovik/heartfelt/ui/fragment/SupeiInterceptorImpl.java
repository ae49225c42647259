/*
 * Answers SuPeiManager's shouldIntercept with true while the wrapped InvestDiamondFragment is
 * stopped, reading that fragment's isStopped flag directly.
 */
package com.solnovik.heartfelt.ui.fragment;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class SupeiInterceptorImpl implements SuPeiManager.SupeiInteceptor {
    final InvestDiamondFragment fragment;

    SupeiInterceptorImpl(InvestDiamondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldIntercept() {
        return fragment.isStopped;
    }
}
