// Stand-in for FlycoTabLayout: com.flyco.tablayout.listener.OnTabSelectListener. Not the real
// library. onTabSelect(position) is called when a tab is selected by a tap, onTabReselect(position)
// when the selected tab is tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
