// Stand-in for SmartRefreshLayout 2.x: the refresh component interface
// com.scwang.smart.refresh.layout.api.RefreshComponent (what headers and footers share). Not the
// real library. The stand-in layout calls: onInitialized(kernel, int, int) once the component is
// measured, onMoving(boolean, float, int, int, int) while it moves, onReleased(layout, int, int)
// when released, onStartAnimator(layout, int, int) when the refresh or load starts,
// onFinish(layout, boolean) when it ends (returns a delay in ms), and
// onStateChanged(layout, RefreshState, RefreshState) on each state change.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {

    View getView();

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);
}
