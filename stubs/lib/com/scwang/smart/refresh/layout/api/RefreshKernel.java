// Stand-in for SmartRefreshLayout 2.x: the refresh kernel interface
// com.scwang.smart.refresh.layout.api.RefreshKernel the layout hands to its components. Not the
// real library. requestDrawBackgroundFor(component, color) asks the layout to fill the
// component's revealed area with color.
package com.scwang.smart.refresh.layout.api;

public interface RefreshKernel {

    RefreshKernel requestDrawBackgroundFor(RefreshComponent component, int backgroundColor);
}
