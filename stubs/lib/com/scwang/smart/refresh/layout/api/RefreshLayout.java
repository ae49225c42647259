// Stand-in for SmartRefreshLayout 2.x: the refresh layout interface under its real name
// com.scwang.smart.refresh.layout.api.RefreshLayout, as the listeners receive it. Not the real
// library: the app's short-named f_2 extends it, and the stand-in SmartRefreshLayout implements it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
