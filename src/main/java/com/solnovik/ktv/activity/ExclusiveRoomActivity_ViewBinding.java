/*
 * Puts the views of an ExclusiveRoomActivity layout into the activity's fields and attaches its
 * click handlers, then undoes both in unbind. The constructor looks up each view under source by
 * resource id, casts it to the field's type and assigns it to target. For the five clickable views
 * it also keeps the view in its own field and sets a listener built from this binding and the
 * activity. unbind may run once, after the constructor, and releases both the activity fields and
 * those listeners.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.ktv.R;
import com.solnovik.ktv.beauty.BeautyControlView;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.widget.ExcBoxView;
import com.solnovik.ktv.widget.ExcGiftView;
import com.solnovik.ktv.widget.ExcLiveTimeView;
import com.solnovik.ktv.widget.ExcRechargeView;
import com.solnovik.ktv.widget.ExcRewardResultView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

public class ExclusiveRoomActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled. unbind sets it to null and uses that null as the sign that
	 * bindings are already cleared.
	 */
	private ExclusiveRoomActivity target;

	/**
	 * Clickable views kept only so unbind can detach their listeners; each is assigned once in the
	 * constructor, in the order the views are looked up.
	 */
	private View view2131298619;
	private View view2131297335;
	private View view2131298263;
	private View view2131297555;
	private View view2131297606;

	/**
	 * Each lookup throws IllegalStateException if the id is absent from source or the view has the
	 * wrong type. A layout missing any of these ids therefore fails here rather than leaving a
	 * null field behind.
	 */
	public ExclusiveRoomActivity_ViewBinding(final ExclusiveRoomActivity target, View source) {
		this.target = target;

		target.topbar = Utils.findRequiredViewAsType(source, R.id.id_7f090948, "field 'topbar'", XQTopbar.class);
		View view;
		// Clickable views use a two-step lookup. findRequiredView returns a plain View, castView
		// narrows it for the field, and the untyped view is reused both for the stored reference
		// and for setOnClickListener.
		view = Utils.findRequiredView(source, R.id.id_7f09093b, "field 'tongji_tv' and method 'onClickView'");
		target.tongji_tv = Utils.castView(view, R.id.id_7f09093b, "field 'tongji_tv'", TextView.class);
		view2131298619 = view;
		view.setOnClickListener(new ExclusiveRoomViewClickA(this, target));
		view = Utils.findRequiredView(source, R.id.id_7f090437, "field 'laugh_tv' and method 'onClickView'");
		target.laugh_tv = Utils.castView(view, R.id.id_7f090437, "field 'laugh_tv'", TextView.class);
		view2131297335 = view;
		view.setOnClickListener(new ExclusiveRoomViewClickB(this, target));
		target.room_id = Utils.findRequiredViewAsType(source, R.id.room_id_text, "field 'room_id'", TextView.class);
		target.master_view = Utils.findRequiredViewAsType(source, R.id.id_7f090530, "field 'master_view'", XQVideoView.class);
		target.male_view = Utils.findRequiredViewAsType(source, R.id.id_7f090520, "field 'male_view'", XQVideoView.class);
		target.female_view = Utils.findRequiredViewAsType(source, R.id.id_7f09025d, "field 'female_view'", XQVideoView.class);
		view = Utils.findRequiredView(source, R.id.id_7f0907d7, "field 'rootView' and method 'onClickView'");
		target.rootView = Utils.castView(view, R.id.id_7f0907d7, "field 'rootView'", RelativeLayout.class);
		view2131298263 = view;
		view.setOnClickListener(new ExclusiveRoomViewClickC(this, target));
		target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.id_7f0907bd, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
		target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.id_7f0902dd, "field 'mGiftShowContainer'", GiftShowContainer.class);
		target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.id_7f0908d4, "field 'svgaViewer'", SVGAViewer.class);
		target.enteyXQRoomAnimView = Utils.findRequiredViewAsType(source, R.id.id_7f090226, "field 'enteyXQRoomAnimView'", EnterXQRoomAnimView.class);
		target.actionBanner = Utils.findRequiredViewAsType(source, R.id.id_7f09005d, "field 'actionBanner'", Banner.class);
		target.trackView = Utils.findRequiredViewAsType(source, R.id.id_7f090954, "field 'trackView'", TrackView.class);
		target.weidu_view = Utils.findRequiredViewAsType(source, R.id.id_7f090af0, "field 'weidu_view'", TextView.class);
		view = Utils.findRequiredView(source, R.id.id_7f090546, "field 'message_tv' and method 'onClickView'");
		target.message_tv = Utils.castView(view, R.id.id_7f090546, "field 'message_tv'", TextView.class);
		view2131297606 = view;
		view.setOnClickListener(new ExclusiveRoomViewClickD(this, target));
		target.excGiftView = Utils.findRequiredViewAsType(source, R.id.id_7f090239, "field 'excGiftView'", ExcGiftView.class);
		target.excLiveTimeView = Utils.findRequiredViewAsType(source, R.id.id_7f09023a, "field 'excLiveTimeView'", ExcLiveTimeView.class);
		target.excRechargeView = Utils.findRequiredViewAsType(source, R.id.id_7f09023b, "field 'excRechargeView'", ExcRechargeView.class);
		view = Utils.findRequiredView(source, R.id.id_7f090513, "field 'lucky_rl' and method 'onClickView'");
		target.lucky_rl = Utils.castView(view, R.id.id_7f090513, "field 'lucky_rl'", RelativeLayout.class);
		view2131297555 = view;
		view.setOnClickListener(new ExclusiveRoomViewClickA(this, target));
		target.love_bag_view = Utils.findRequiredViewAsType(source, R.id.id_7f090508, "field 'love_bag_view'", LoveBagView.class);
		target.qixi_boxview = Utils.findRequiredViewAsType(source, R.id.id_7f090614, "field 'qixi_boxview'", QixiBoxView.class);
		target.reward_result_view = Utils.findRequiredViewAsType(source, R.id.id_7f090774, "field 'reward_result_view'", RewardResultView.class);
		target.qixi_view = Utils.findRequiredViewAsType(source, R.id.id_7f090616, "field 'qixi_view'", QiXiView.class);
		target.qixi_reward_result_view = Utils.findRequiredViewAsType(source, R.id.id_7f090615, "field 'qixi_reward_result_view'", QixiRewardResultView.class);
		target.lucky_svga = Utils.findRequiredViewAsType(source, R.id.id_7f090514, "field 'lucky_svga'", SVGAImageView.class);
		target.exc_box = Utils.findRequiredViewAsType(source, R.id.id_7f09023c, "field 'exc_box'", ExcBoxView.class);
		target.exc_reward_result_view = Utils.findRequiredViewAsType(source, R.id.id_7f09023e, "field 'exc_reward_result_view'", ExcRewardResultView.class);
		target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.id_7f0902c5, "field 'mBeautyControlView'", BeautyControlView.class);
	}

	/**
	 * Drops every view reference this binding gave the activity, then detaches the five click
	 * listeners; a second call throws IllegalStateException.
	 */
	@Override
	public void unbind() {
		ExclusiveRoomActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the field resets, so any later call hits the check above even though the
		// activity is still held in the local variable.
		this.target = null;

		// Resets the same fields the constructor filled, so the activity no longer holds views
		// from this layout.
		target.topbar = null;
		target.tongji_tv = null;
		target.laugh_tv = null;
		target.room_id = null;
		target.master_view = null;
		target.male_view = null;
		target.female_view = null;
		target.rootView = null;
		target.roomGiftLayoutView = null;
		target.mGiftShowContainer = null;
		target.svgaViewer = null;
		target.enteyXQRoomAnimView = null;
		target.actionBanner = null;
		target.trackView = null;
		target.weidu_view = null;
		target.message_tv = null;
		target.excGiftView = null;
		target.excLiveTimeView = null;
		target.excRechargeView = null;
		target.lucky_rl = null;
		target.love_bag_view = null;
		target.qixi_boxview = null;
		target.reward_result_view = null;
		target.qixi_view = null;
		target.qixi_reward_result_view = null;
		target.lucky_svga = null;
		target.exc_box = null;
		target.exc_reward_result_view = null;
		target.mBeautyControlView = null;

		// The constructor either set all five stored views or threw, so these calls need no null
		// check; removing each listener stops clicks from reaching the unbound activity.
		view2131298619.setOnClickListener(null);
		view2131298619 = null;
		view2131297335.setOnClickListener(null);
		view2131297335 = null;
		view2131298263.setOnClickListener(null);
		view2131298263 = null;
		view2131297555.setOnClickListener(null);
		view2131297555 = null;
		view2131297606.setOnClickListener(null);
		view2131297606 = null;
	}
}
