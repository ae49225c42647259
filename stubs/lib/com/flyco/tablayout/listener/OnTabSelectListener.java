// Stand-in for FlycoTabLayout: com.flyco.tablayout.listener.OnTabSelectListener under its real
// name. Not the real library: the same listener as the short-named b_2 (b = select,
// a = reselect), so the tab layout calls both kinds the same way.
package com.flyco.tablayout.listener;

import com.flyco.tablayout.a.b_2;

public interface OnTabSelectListener extends b_2 {
}
