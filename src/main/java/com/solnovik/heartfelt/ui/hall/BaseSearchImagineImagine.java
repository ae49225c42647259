/*
 * Abstract support Fragment base; each subclass must implement the package-private initData.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v4.app.Fragment;

public abstract class BaseSearchImagineImagine extends Fragment {
    abstract void initData();
}
