// Stand-in for Banner 1.4.x: com.youth.banner.listener.OnBannerListener, the banner click
// listener. Not the real library. OnBannerClick(position) gets the index of the clicked item in
// the list given to the banner.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
