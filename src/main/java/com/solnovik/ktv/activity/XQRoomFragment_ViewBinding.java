/*
 * Binds the XQRoomFragment's view fields to views found in its layout and sets click listeners on
 * eleven of them, then undoes both in unbind. The constructor looks up each view by resource id,
 * casts it to the field's type and stores it on the target. Clickable views are also kept in
 * private fields so unbind can detach their listeners. Call unbind once, when the fragment's views
 * are no longer needed: it clears every field it set, and a second call throws.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.EnterLevelRoomAnimView;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.FreeMicPopView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.heartfelt.widget.LoversDescView;
import com.solnovik.heartfelt.widget.XqRedBagView;
import com.solnovik.ktv.beauty.BeautyControlView;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.gift.VehicleSvgaViewer;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQBottomBar;
import com.solnovik.ktv.widget.XQMessagePanel;
import com.solnovik.ktv.widget.XQMicButton;
import com.solnovik.ktv.widget.XQNewUserGiftView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.solnovik.ktv.widget.XqMicTimeOutView;
import com.solnovik.ktv.widget.XqSupeiView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

public class XQRoomFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already undone.
   */
  private XQRoomFragment target;

  /**
   * The views below are kept only so unbind can remove the click listeners set on them; the
   * target's own fields are cleared separately.
   */
  private View tongjiTvView;

  private View laughTvView;

  private View changeRoomTvView;

  private View excMicTvView;

  private View rootLayoutView;

  private View drawerImView;

  private View luckyRlView;

  private View ivFreeCloseView;

  private View ivFreeUpMicView;

  private View onlineUserTvView;

  private View newUserGiftView;

  /**
   * Each lookup throws if the view is missing from source or has a different type, and the quoted
   * text names the field in the error. A layout change that drops or retypes one of these ids
   * therefore fails here, at bind time, rather than later as a null field.
   */
  public XQRoomFragment_ViewBinding(final XQRoomFragment target, View source) {
    this.target = target;

    // Holds each clickable view in turn, from lookup through cast and storage to listener setup.
    View view;
    target.mPublicMessagePanel = Utils.findRequiredViewAsType(source, R.id.public_message_panel, "field 'mPublicMessagePanel'", XQMessagePanel.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", XQTopbar.class);
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", XQBottomBar.class);
    target.mic_button = Utils.findRequiredViewAsType(source, R.id.mic_button, "field 'mic_button'", XQMicButton.class);
    // Each clickable view goes through four steps: find the raw view, cast it into the target
    // field, keep it for unbind, and attach a listener that holds both this binding and the
    // target.
    view = Utils.findRequiredView(source, R.id.tongji_tv, "field 'tongji_tv' and method 'onClickView'");
    target.tongji_tv = Utils.castView(view, R.id.tongji_tv, "field 'tongji_tv'", TextView.class);
    tongjiTvView = view;
    // A new listener instance is made for each view, so tongji_tv, laugh_tv, change_room_tv,
    // exc_mic_tv, root_layout, drawer_im and lucky_rl each get their own
    // XQRoomFragmentViewClickListener.
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.laugh_tv, "field 'laugh_tv' and method 'onClickView'");
    target.laugh_tv = Utils.castView(view, R.id.laugh_tv, "field 'laugh_tv'", TextView.class);
    laughTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.change_room_tv, "field 'change_room_tv' and method 'onClickView'");
    target.change_room_tv = Utils.castView(view, R.id.change_room_tv, "field 'change_room_tv'", TextView.class);
    changeRoomTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.exc_mic_tv, "field 'exc_mic_tv' and method 'onClickView'");
    target.exc_mic_tv = Utils.castView(view, R.id.exc_mic_tv, "field 'exc_mic_tv'", TextView.class);
    excMicTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    // room_id, the three video views and the gift and animation views that follow are plain
    // lookups with no listener.
    target.room_id = Utils.findRequiredViewAsType(source, R.id.room_id, "field 'room_id'", TextView.class);
    target.master_view = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'master_view'", XQVideoView.class);
    target.male_view = Utils.findRequiredViewAsType(source, R.id.male_view, "field 'male_view'", XQVideoView.class);
    target.female_view = Utils.findRequiredViewAsType(source, R.id.female_view, "field 'female_view'", XQVideoView.class);
    // The root layout itself is clickable, so taps on it that no clickable child consumes reach a
    // listener.
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView' and method 'onClickView'");
    target.rootView = Utils.castView(view, R.id.root_layout, "field 'rootView'", RelativeLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.gift_view_layout, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
    target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.gift_show_container, "field 'mGiftShowContainer'", GiftShowContainer.class);
    target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.svga_viewer, "field 'svgaViewer'", SVGAViewer.class);
    target.vehicleViewer = Utils.findRequiredViewAsType(source, R.id.vehicle_viewer, "field 'vehicleViewer'", VehicleSvgaViewer.class);
    target.im_tips_view = Utils.findRequiredViewAsType(source, R.id.im_tips_view, "field 'im_tips_view'", IMTipsView.class);
    view = Utils.findRequiredView(source, R.id.drawer_im, "field 'drawer_im' and method 'onClickView'");
    target.drawer_im = Utils.castView(view, R.id.drawer_im, "field 'drawer_im'", ImageView.class);
    drawerImView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.enterXQRoomAnimView = Utils.findRequiredViewAsType(source, R.id.enter_xq_room_anim_view, "field 'enterXQRoomAnimView'", EnterXQRoomAnimView.class);
    target.enterLevelRoomAnimView = Utils.findRequiredViewAsType(source, R.id.enter_level_room_anim_view, "field 'enterLevelRoomAnimView'", EnterLevelRoomAnimView.class);
    target.loverEnterRoomView = Utils.findRequiredViewAsType(source, R.id.lover_enter, "field 'loverEnterRoomView'", LoverEnterRoomView.class);
    // actionBanner is the view whose id BannerClickHandler uses for its fast-click check.
    target.actionBanner = Utils.findRequiredViewAsType(source, R.id.banner_action, "field 'actionBanner'", Banner.class);
    target.xqSupeiView = Utils.findRequiredViewAsType(source, R.id.xq_supei_view, "field 'xqSupeiView'", XqSupeiView.class);
    target.xqMicTimeOutView = Utils.findRequiredViewAsType(source, R.id.xq_mic_time_out_view, "field 'xqMicTimeOutView'", XqMicTimeOutView.class);
    target.tvQuickGiftTip = Utils.findRequiredViewAsType(source, R.id.tv_quick_gift_tip, "field 'tvQuickGiftTip'", TextView.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.xq_room_track_view, "field 'trackView'", TrackView.class);
    target.loversDescView = Utils.findRequiredViewAsType(source, R.id.lover_desc_view, "field 'loversDescView'", LoversDescView.class);
    view = Utils.findRequiredView(source, R.id.lucky_rl, "field 'lucky_rl' and method 'onClickView'");
    target.lucky_rl = Utils.castView(view, R.id.lucky_rl, "field 'lucky_rl'", RelativeLayout.class);
    luckyRlView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.love_bag_view = Utils.findRequiredViewAsType(source, R.id.love_bag_view, "field 'love_bag_view'", LoveBagView.class);
    target.qixi_boxview = Utils.findRequiredViewAsType(source, R.id.qixi_boxview, "field 'qixi_boxview'", QixiBoxView.class);
    target.reward_result_view = Utils.findRequiredViewAsType(source, R.id.reward_result_view, "field 'reward_result_view'", RewardResultView.class);
    // From here the clickable views get other listener classes: ivFreeClose gets
    // XQRoomFragmentClickListener8, ivFreeUpMic gets XQRoomViewClickA, and online_user_tv and
    // new_user_giftview each get their own XQRoomViewClickB.
    view = Utils.findRequiredView(source, R.id.iv_free_close, "field 'ivFreeClose' and method 'onClickView'");
    target.ivFreeClose = Utils.castView(view, R.id.iv_free_close, "field 'ivFreeClose'", ImageView.class);
    ivFreeCloseView = view;
    view.setOnClickListener(new XQRoomFragmentClickListener8(this, target));
    view = Utils.findRequiredView(source, R.id.iv_free_up_mic, "field 'ivFreeUpMic' and method 'onClickView'");
    target.ivFreeUpMic = Utils.castView(view, R.id.iv_free_up_mic, "field 'ivFreeUpMic'", ImageView.class);
    ivFreeUpMicView = view;
    view.setOnClickListener(new XQRoomViewClickA(this, target));
    // The free-mic, reward and decoration views here are only assigned, and this binding sets no
    // listener on them.
    target.qixi_view = Utils.findRequiredViewAsType(source, R.id.qixi_view, "field 'qixi_view'", QiXiView.class);
    target.qixi_reward_result_view = Utils.findRequiredViewAsType(source, R.id.qixi_reward_result_view, "field 'qixi_reward_result_view'", QixiRewardResultView.class);
    target.lucky_svga = Utils.findRequiredViewAsType(source, R.id.lucky_svga, "field 'lucky_svga'", SVGAImageView.class);
    target.freeMicPopView = Utils.findRequiredViewAsType(source, R.id.free_mic_pop_view, "field 'freeMicPopView'", FreeMicPopView.class);
    view = Utils.findRequiredView(source, R.id.online_user_tv, "field 'online_user_tv' and method 'onClickView'");
    target.online_user_tv = Utils.castView(view, R.id.online_user_tv, "field 'online_user_tv'", TextView.class);
    onlineUserTvView = view;
    view.setOnClickListener(new XQRoomViewClickB(this, target));
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_control_view, "field 'mBeautyControlView'", BeautyControlView.class);
    target.xqRedBagView = Utils.findRequiredViewAsType(source, R.id.xq_red_bag_view, "field 'xqRedBagView'", XqRedBagView.class);
    // The raw view for new_user_giftview is kept in newUserGiftView, which unbind clears last.
    view = Utils.findRequiredView(source, R.id.new_user_giftview, "field 'new_user_giftview' and method 'onClickView'");
    target.new_user_giftview = Utils.castView(view, R.id.new_user_giftview, "field 'new_user_giftview'", XQNewUserGiftView.class);
    newUserGiftView = view;
    view.setOnClickListener(new XQRoomViewClickB(this, target));
  }

  @Override
  public void unbind() {
    XQRoomFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no view references after
    // unbind, and code that reads these fields afterwards sees null.
    target.mPublicMessagePanel = null;
    target.topbar = null;
    target.bottom_bar = null;
    target.mic_button = null;
    target.tongji_tv = null;
    target.laugh_tv = null;
    target.change_room_tv = null;
    target.exc_mic_tv = null;
    target.room_id = null;
    target.master_view = null;
    target.male_view = null;
    target.female_view = null;
    target.rootView = null;
    target.roomGiftLayoutView = null;
    target.mGiftShowContainer = null;
    target.svgaViewer = null;
    target.vehicleViewer = null;
    target.im_tips_view = null;
    target.drawer_im = null;
    target.enterXQRoomAnimView = null;
    target.enterLevelRoomAnimView = null;
    target.loverEnterRoomView = null;
    target.actionBanner = null;
    target.xqSupeiView = null;
    target.xqMicTimeOutView = null;
    target.tvQuickGiftTip = null;
    target.trackView = null;
    target.loversDescView = null;
    target.lucky_rl = null;
    target.love_bag_view = null;
    target.qixi_boxview = null;
    target.reward_result_view = null;
    target.ivFreeClose = null;
    target.ivFreeUpMic = null;
    target.qixi_view = null;
    target.qixi_reward_result_view = null;
    target.lucky_svga = null;
    target.freeMicPopView = null;
    target.online_user_tv = null;
    target.mBeautyControlView = null;
    target.xqRedBagView = null;
    target.new_user_giftview = null;

    // Setting each listener to null cuts the link from the view to a listener that holds this
    // binding and the fragment; the kept reference is then dropped.
    tongjiTvView.setOnClickListener(null);
    tongjiTvView = null;
    laughTvView.setOnClickListener(null);
    laughTvView = null;
    changeRoomTvView.setOnClickListener(null);
    changeRoomTvView = null;
    excMicTvView.setOnClickListener(null);
    excMicTvView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    drawerImView.setOnClickListener(null);
    drawerImView = null;
    luckyRlView.setOnClickListener(null);
    luckyRlView = null;
    ivFreeCloseView.setOnClickListener(null);
    ivFreeCloseView = null;
    ivFreeUpMicView.setOnClickListener(null);
    // The views are detached in the same order they were bound; each one is independent, so the
    // order has no effect.
    ivFreeUpMicView = null;
    onlineUserTvView.setOnClickListener(null);
    onlineUserTvView = null;
    newUserGiftView.setOnClickListener(null);
    newUserGiftView = null;
  }
}
