package com.solnovik.ktv.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract base that keeps a Context for subclasses and exposes mutable per-item settings with
 * defaults; each subclass builds its View in getView from a convertView and parent.
 */
public abstract class BaseCardItem {
    public boolean fastDismissAllowed = true;
    public int swipeDir = 0;
    public int dismissDir = 0;
    public int maxRotation = 8;
    protected Context mContext;

    public BaseCardItem(Context context) {
        this.mContext = context;
    }

    public abstract View getView(View convertView, ViewGroup parent);

}
