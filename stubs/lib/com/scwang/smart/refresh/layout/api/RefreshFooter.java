// Stand-in for SmartRefreshLayout 2.x: the refresh footer interface
// com.scwang.smart.refresh.layout.api.RefreshFooter. Not the real library. setNoMoreData(boolean)
// tells the footer whether all data has been loaded.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {

    boolean setNoMoreData(boolean noMoreData);
}
