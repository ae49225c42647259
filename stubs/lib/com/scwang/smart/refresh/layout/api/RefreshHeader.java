// Stand-in for SmartRefreshLayout 2.x: the refresh header interface
// com.scwang.smart.refresh.layout.api.RefreshHeader. Not the real library.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
