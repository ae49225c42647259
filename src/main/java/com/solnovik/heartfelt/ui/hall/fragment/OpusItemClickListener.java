/*
 * Routes taps in MineFragment's profile list to its verification and photo actions, reading the
 * video-verification quota from the tapped item itself.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.heartfelt.adapter.recommend.MainHistoryOpusAdapter;

/**
 * 个人页列表点击: type 0 实名认证(先查本月剩余次数)，type 1 视频认证，-1 上传照片。
 */
public class OpusItemClickListener implements MainHistoryOpusAdapter.OnItemClickListener {
    final MineFragment fragment;

    OpusItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MainHistoryOpusAdapter.Model model, int type) {
        switch (type) {
            case 0:
                // The count arrives as AuthTimesBean in onEventReqAuthNum.
                fragment.singRequest.reqAuthNum();
                break;
            case 1:
                // A missing model or data bean skips the quota check and goes straight to
                // reqAuthInfo; only a known remaining count of zero or less shows the monthly
                // limit.
                if (model != null && model.dataBean != null && model.dataBean.videoAuthRemainTimes <= 0) {
                    fragment.showMonthlyAuthLimit();
                } else {
                    fragment.reqAuthInfo();
                }
                break;
            case -1:
                // Type -1 reuses the avatar flow, which opens the picker and a loading indicator
                // closed by HeadImgDismissCallback.
                fragment.changeHeadImg();
                break;
            default:
                break;
        }
    }
}
