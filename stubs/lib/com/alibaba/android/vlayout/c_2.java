// Stand-in for the short-named (renamed) vlayout layout-helper base class
// com.alibaba.android.vlayout.c_2. Not the real library: a LayoutHelper of the served vlayout
// 1.2.40 that hands all layout work on to a real vlayout helper given by the subclass.
package com.alibaba.android.vlayout;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.layout.LayoutChunkResult;

import java.util.List;

public abstract class c_2 extends LayoutHelper {

    protected final LayoutHelper helper;

    protected c_2(LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isOutOfRange(int position) {
        return helper.isOutOfRange(position);
    }

    @Override
    public void setRange(int start, int end) {
        // Our own range (read through the final getRange()) and the helper's stay the same.
        super.setRange(start, end);
        helper.setRange(start, end);
    }

    @Override
    public void checkAnchorInfo(RecyclerView.State state, VirtualLayoutManager.AnchorInfoWrapper anchorInfo,
                                LayoutManagerHelper managerHelper) {
        helper.checkAnchorInfo(state, anchorInfo, managerHelper);
    }

    @Override
    public void onScrollStateChanged(int state, int startPosition, int endPosition, LayoutManagerHelper managerHelper) {
        helper.onScrollStateChanged(state, startPosition, endPosition, managerHelper);
    }

    @Override
    public void onOffsetChildrenHorizontal(int dx, LayoutManagerHelper managerHelper) {
        helper.onOffsetChildrenHorizontal(dx, managerHelper);
    }

    @Override
    public void onOffsetChildrenVertical(int dy, LayoutManagerHelper managerHelper) {
        helper.onOffsetChildrenVertical(dy, managerHelper);
    }

    @Override
    public int getZIndex() {
        return helper.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        helper.setZIndex(zIndex);
    }

    @Override
    public View getFixedView() {
        return helper.getFixedView();
    }

    @Override
    public List<View> getOffFlowViews() {
        return helper.getOffFlowViews();
    }

    @Override
    public boolean isRecyclable(int childPos, int startIndex, int endIndex, LayoutManagerHelper managerHelper,
                                boolean fromStart) {
        return helper.isRecyclable(childPos, startIndex, endIndex, managerHelper, fromStart);
    }

    @Override
    public int getItemCount() {
        return helper.getItemCount();
    }

    @Override
    public void setItemCount(int itemCount) {
        helper.setItemCount(itemCount);
    }

    @Override
    public void doLayout(RecyclerView.Recycler recycler, RecyclerView.State state,
                         VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                         LayoutManagerHelper managerHelper) {
        helper.doLayout(recycler, state, layoutState, result, managerHelper);
    }

    @Override
    public void onRefreshLayout(RecyclerView.State state, VirtualLayoutManager.AnchorInfoWrapper anchorInfo,
                                LayoutManagerHelper managerHelper) {
        helper.onRefreshLayout(state, anchorInfo, managerHelper);
    }

    @Override
    public void beforeLayout(RecyclerView.Recycler recycler, RecyclerView.State state,
                             LayoutManagerHelper managerHelper) {
        helper.beforeLayout(recycler, state, managerHelper);
    }

    @Override
    public void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition,
                            int endPosition, int scrolled, LayoutManagerHelper managerHelper) {
        helper.afterLayout(recycler, state, startPosition, endPosition, scrolled, managerHelper);
    }

    @Override
    public void adjustLayout(int startPosition, int endPosition, LayoutManagerHelper managerHelper) {
        helper.adjustLayout(startPosition, endPosition, managerHelper);
    }

    @Override
    public void onItemsChanged(LayoutManagerHelper managerHelper) {
        helper.onItemsChanged(managerHelper);
    }

    @Override
    public void clear(LayoutManagerHelper managerHelper) {
        helper.clear(managerHelper);
    }

    @Override
    public boolean requireLayoutView() {
        return helper.requireLayoutView();
    }

    @Override
    public void bindLayoutView(View layoutView) {
        helper.bindLayoutView(layoutView);
    }

    @Override
    public boolean isFixLayout() {
        return helper.isFixLayout();
    }

    @Override
    public int computeAlignOffset(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper managerHelper) {
        return helper.computeAlignOffset(offset, isLayoutEnd, useAnchor, managerHelper);
    }

    @Override
    public int computeMarginStart(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper managerHelper) {
        return helper.computeMarginStart(offset, isLayoutEnd, useAnchor, managerHelper);
    }

    @Override
    public int computeMarginEnd(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper managerHelper) {
        return helper.computeMarginEnd(offset, isLayoutEnd, useAnchor, managerHelper);
    }

    @Override
    public int computePaddingStart(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper managerHelper) {
        return helper.computePaddingStart(offset, isLayoutEnd, useAnchor, managerHelper);
    }

    @Override
    public int computePaddingEnd(int offset, boolean isLayoutEnd, boolean useAnchor, LayoutManagerHelper managerHelper) {
        return helper.computePaddingEnd(offset, isLayoutEnd, useAnchor, managerHelper);
    }

    @Override
    public void onSaveState(Bundle state) {
        helper.onSaveState(state);
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        helper.onRestoreInstanceState(state);
    }
}
