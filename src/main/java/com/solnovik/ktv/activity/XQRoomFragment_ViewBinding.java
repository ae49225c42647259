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

/**
 * Binds XQRoomFragment's layout views into its fields and attaches click listeners; unbind()
 * undoes both. Each clickable view is also kept in a private field here so its listener can still
 * be removed after the target's fields are nulled.
 */
public class XQRoomFragment_ViewBinding implements Unbinder {
  private XQRoomFragment target;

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
   * Every lookup is required. If an id is missing from source or has the wrong type, Utils throws
   * at bind time and names the field from the quoted description. Any layout id or view type
   * change must be matched here.
   */
  public XQRoomFragment_ViewBinding(final XQRoomFragment target, View source) {
    this.target = target;

    View view;
    target.mPublicMessagePanel = Utils.findRequiredViewAsType(source, R.id.id_7f090457, "field 'mPublicMessagePanel'", XQMessagePanel.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.id_7f090948, "field 'topbar'", XQTopbar.class);
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.id_7f0900f1, "field 'bottom_bar'", XQBottomBar.class);
    target.mic_button = Utils.findRequiredViewAsType(source, R.id.id_7f090547, "field 'mic_button'", XQMicButton.class);
    // Clickable views are first found as plain View and then cast. The uncast reference is stored
    // so unbind() can detach the listener without reading target fields that it has already
    // cleared.
    view = Utils.findRequiredView(source, R.id.id_7f09093b, "field 'tongji_tv' and method 'onClickView'");
    target.tongji_tv = Utils.castView(view, R.id.id_7f09093b, "field 'tongji_tv'", TextView.class);
    tongjiTvView = view;
    // Each listener holds both this binding and the target fragment, and it stays attached until
    // unbind() removes it.
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.id_7f090437, "field 'laugh_tv' and method 'onClickView'");
    target.laugh_tv = Utils.castView(view, R.id.id_7f090437, "field 'laugh_tv'", TextView.class);
    laughTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.id_7f090162, "field 'change_room_tv' and method 'onClickView'");
    target.change_room_tv = Utils.castView(view, R.id.id_7f090162, "field 'change_room_tv'", TextView.class);
    changeRoomTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.id_7f09023d, "field 'exc_mic_tv' and method 'onClickView'");
    target.exc_mic_tv = Utils.castView(view, R.id.id_7f09023d, "field 'exc_mic_tv'", TextView.class);
    excMicTvView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.room_id = Utils.findRequiredViewAsType(source, R.id.room_id_text, "field 'room_id'", TextView.class);
    target.master_view = Utils.findRequiredViewAsType(source, R.id.id_7f090530, "field 'master_view'", XQVideoView.class);
    target.male_view = Utils.findRequiredViewAsType(source, R.id.id_7f090520, "field 'male_view'", XQVideoView.class);
    target.female_view = Utils.findRequiredViewAsType(source, R.id.id_7f09025d, "field 'female_view'", XQVideoView.class);
    // The field name rootView differs from the id root_layout, so the description string names the
    // field and not the id.
    view = Utils.findRequiredView(source, R.id.id_7f0907d7, "field 'rootView' and method 'onClickView'");
    target.rootView = Utils.castView(view, R.id.id_7f0907d7, "field 'rootView'", RelativeLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.id_7f0907bd, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
    target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.id_7f0902dd, "field 'mGiftShowContainer'", GiftShowContainer.class);
    target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.id_7f0908d4, "field 'svgaViewer'", SVGAViewer.class);
    target.vehicleViewer = Utils.findRequiredViewAsType(source, R.id.id_7f090ab5, "field 'vehicleViewer'", VehicleSvgaViewer.class);
    target.im_tips_view = Utils.findRequiredViewAsType(source, R.id.id_7f09036b, "field 'im_tips_view'", IMTipsView.class);
    view = Utils.findRequiredView(source, R.id.id_7f090208, "field 'drawer_im' and method 'onClickView'");
    target.drawer_im = Utils.castView(view, R.id.id_7f090208, "field 'drawer_im'", ImageView.class);
    drawerImView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.enterXQRoomAnimView = Utils.findRequiredViewAsType(source, R.id.id_7f090226, "field 'enterXQRoomAnimView'", EnterXQRoomAnimView.class);
    target.enterLevelRoomAnimView = Utils.findRequiredViewAsType(source, R.id.id_7f090221, "field 'enterLevelRoomAnimView'", EnterLevelRoomAnimView.class);
    target.loverEnterRoomView = Utils.findRequiredViewAsType(source, R.id.id_7f09050a, "field 'loverEnterRoomView'", LoverEnterRoomView.class);
    target.actionBanner = Utils.findRequiredViewAsType(source, R.id.id_7f09005d, "field 'actionBanner'", Banner.class);
    target.xqSupeiView = Utils.findRequiredViewAsType(source, R.id.id_7f090b0e, "field 'xqSupeiView'", XqSupeiView.class);
    target.xqMicTimeOutView = Utils.findRequiredViewAsType(source, R.id.id_7f090b0c, "field 'xqMicTimeOutView'", XqMicTimeOutView.class);
    target.tvQuickGiftTip = Utils.findRequiredViewAsType(source, R.id.id_7f090a12, "field 'tvQuickGiftTip'", TextView.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.id_7f090954, "field 'trackView'", TrackView.class);
    target.loversDescView = Utils.findRequiredViewAsType(source, R.id.id_7f090509, "field 'loversDescView'", LoversDescView.class);
    view = Utils.findRequiredView(source, R.id.id_7f090513, "field 'lucky_rl' and method 'onClickView'");
    target.lucky_rl = Utils.castView(view, R.id.id_7f090513, "field 'lucky_rl'", RelativeLayout.class);
    luckyRlView = view;
    view.setOnClickListener(new XQRoomFragmentViewClickListener(this, target));
    target.love_bag_view = Utils.findRequiredViewAsType(source, R.id.id_7f090508, "field 'love_bag_view'", LoveBagView.class);
    target.qixi_boxview = Utils.findRequiredViewAsType(source, R.id.id_7f090614, "field 'qixi_boxview'", QixiBoxView.class);
    target.reward_result_view = Utils.findRequiredViewAsType(source, R.id.id_7f090774, "field 'reward_result_view'", RewardResultView.class);
    view = Utils.findRequiredView(source, R.id.id_7f0903df, "field 'ivFreeClose' and method 'onClickView'");
    target.ivFreeClose = Utils.castView(view, R.id.id_7f0903df, "field 'ivFreeClose'", ImageView.class);
    ivFreeCloseView = view;
    view.setOnClickListener(new XQRoomFragmentClickListener8(this, target));
    view = Utils.findRequiredView(source, R.id.id_7f0903e0, "field 'ivFreeUpMic' and method 'onClickView'");
    target.ivFreeUpMic = Utils.castView(view, R.id.id_7f0903e0, "field 'ivFreeUpMic'", ImageView.class);
    ivFreeUpMicView = view;
    view.setOnClickListener(new XQRoomViewClickA(this, target));
    target.qixi_view = Utils.findRequiredViewAsType(source, R.id.id_7f090616, "field 'qixi_view'", QiXiView.class);
    target.qixi_reward_result_view = Utils.findRequiredViewAsType(source, R.id.id_7f090615, "field 'qixi_reward_result_view'", QixiRewardResultView.class);
    target.lucky_svga = Utils.findRequiredViewAsType(source, R.id.id_7f090514, "field 'lucky_svga'", SVGAImageView.class);
    target.freeMicPopView = Utils.findRequiredViewAsType(source, R.id.id_7f0902b9, "field 'freeMicPopView'", FreeMicPopView.class);
    view = Utils.findRequiredView(source, R.id.id_7f090599, "field 'online_user_tv' and method 'onClickView'");
    target.online_user_tv = Utils.castView(view, R.id.id_7f090599, "field 'online_user_tv'", TextView.class);
    onlineUserTvView = view;
    view.setOnClickListener(new XQRoomViewClickB(this, target));
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.id_7f0902c5, "field 'mBeautyControlView'", BeautyControlView.class);
    target.xqRedBagView = Utils.findRequiredViewAsType(source, R.id.id_7f090b0d, "field 'xqRedBagView'", XqRedBagView.class);
    // The cast target is the custom XQNewUserGiftView. If the layout puts another view type under
    // this id, the cast fails at bind time.
    view = Utils.findRequiredView(source, R.id.id_7f090572, "field 'new_user_giftview' and method 'onClickView'");
    target.new_user_giftview = Utils.castView(view, R.id.id_7f090572, "field 'new_user_giftview'", XQNewUserGiftView.class);
    newUserGiftView = view;
    view.setOnClickListener(new XQRoomViewClickB(this, target));
  }

  /**
   * Runs once only. target is read and nulled first, so a second call throws IllegalStateException
   * instead of clearing everything again.
   */
  @Override
  public void unbind() {
    XQRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor. A field added to the constructor must
    // also be cleared here, or the fragment keeps holding that view.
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

    // The listeners reference this binding and the fragment, so they are detached from the views
    // here. Each setOnClickListener(null) must run before its field is nulled, or it throws
    // NullPointerException.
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
    ivFreeUpMicView = null;
    onlineUserTvView.setOnClickListener(null);
    onlineUserTvView = null;
    newUserGiftView.setOnClickListener(null);
    newUserGiftView = null;
  }
}
