/*
 * Base fragment for pages whose visibility is driven by setUserVisibleHint, such as pager tabs. It
 * calls onFirstVisible once, the first time the fragment is both visible and has a view. It calls
 * onUserVisibleChanged on each visible hint and on the first hidden hint after a visible one.
 * rootView, needsInit and visibleNotified are shared by onViewCreated and setUserVisibleHint and
 * are reset in onCreate and onDestroy. The fragment is registered with EventBusHelper from
 * onCreate until onDestroy.
 */
package com.solnovik.heartfelt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import app.event.EventBusHelper;

public abstract class SingBaseFragment extends Fragment {

    protected SparseArray<Long> timestamps;

    private View rootView;

    private boolean needsInit;
    private boolean visibleNotified;

    private void resetState() {
        needsInit = true;
        visibleNotified = false;
        rootView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        timestamps = new SparseArray<>();
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view after a reset is stored. rootView is not cleared in onDestroyView,
        // so a later view of the same instance skips this block and its callbacks.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needsInit) {
                    onFirstVisible();
                    needsInit = false;
                }
                onUserVisibleChanged(true);
                visibleNotified = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before a view exists are not acted on here; onViewCreated reads the
        // current hint instead.
        if (rootView == null) {
            return;
        }
        if (needsInit && isVisibleToUser) {
            onFirstVisible();
            needsInit = false;
        }
        // Example: a hidden tab gets hint true, so onFirstVisible runs and then
        // onUserVisibleChanged(true). A later false finds visibleNotified true and calls
        // onUserVisibleChanged(false). A second false calls nothing, but each repeated true calls
        // onUserVisibleChanged(true) again.
        if (isVisibleToUser) {
            onUserVisibleChanged(true);
            visibleNotified = true;
        } else if (visibleNotified) {
            visibleNotified = false;
            onUserVisibleChanged(false);
        }
    }

    protected abstract void onFirstVisible();

    protected abstract void onUserVisibleChanged(boolean isVisible);

}
