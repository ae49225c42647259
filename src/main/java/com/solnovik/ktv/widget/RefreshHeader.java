package com.solnovik.ktv.widget;

/**
 * A pull-to-refresh header or footer that shows the state of a load: setRefreshState takes the
 * state code of the list (loading, done, failed, …) and updates the label to match.
 */
public interface RefreshHeader {
    void setRefreshState(int refreshState);
}
