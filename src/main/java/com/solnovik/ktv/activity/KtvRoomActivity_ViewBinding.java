/*
 * Looks up each room view in source by resource id, casts it to the field's declared type and
 * stores it on the activity. For each clickable view it also keeps the plain view in a private
 * field and attaches a listener that holds both this binding and the activity. unbind reverses
 * this: it drops the target reference, nulls every view field on the activity, and then removes
 * the five listeners. The constructor needs the inflated layout on the UI thread, and unbind may
 * run only once.
 */
package com.solnovik.ktv.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.sing.lib.score.PitchView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.widget.BottomBar;
import com.solnovik.ktv.widget.EnterRoomAnimShow;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.KCustomSeekBar;
import com.solnovik.ktv.widget.KTVRoomUsersView;
import com.solnovik.ktv.widget.KtvMessagePanel;
import com.solnovik.ktv.widget.PraiseView;
import com.solnovik.ktv.widget.RingCountDownView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.SettlementLayout;
import com.solnovik.ktv.widget.TopBar;
import com.solnovik.ktv.widget.WaveView;
import com.solnovik.ktv.widget.XqSupeiView;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

/**
 * Binds the KTV room views of KtvRoomActivity by id (layout 2131493185) and sends the five
 * clickable views to onClickView; the rank-list entry is bound only for its click. A missing
 * view throws at bind time.
 */
public class KtvRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings have already been
   * released.
   */
  private KtvRoomActivity target;

  /**
   * The five View fields keep the clickable views uncast. unbind can then remove their listeners
   * after the activity's own fields have been nulled.
   */
  private View mic_note_ivView;

  private View option_tvView;

  private View rankListView;

  private View flDoubleGiftLayoutView;

  private View liImgUserHeadView;

  /**
   * findRequiredViewAsType both finds the view and checks its class. A layout view of the wrong
   * type therefore fails here rather than at its first use in the activity.
   */
  @UiThread
  public KtvRoomActivity_ViewBinding(KtvRoomActivity target, View source) {
    this.target = target;

    // A reused scratch reference for the clickable views. Each is found once as a plain View, then
    // cast for the activity field and kept uncast for listener removal.
    View view;
    target.mGgEnterRoomShow = Utils.findRequiredViewAsType(source, R.id.id_7f0902cb, "field 'mGgEnterRoomShow'", EnterRoomAnimShow.class);
    target.mPublicMessagePanel = Utils.findRequiredViewAsType(source, R.id.id_7f090457, "field 'mPublicMessagePanel'", KtvMessagePanel.class);
    target.svgaActivityViewer = Utils.findRequiredViewAsType(source, R.id.id_7f0908d2, "field 'svgaActivityViewer'", SVGAImageView.class);
    target.svgaViewer = Utils.findRequiredViewAsType(source, R.id.id_7f0908d4, "field 'svgaViewer'", SVGAViewer.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.id_7f090945, "field 'top_bar'", TopBar.class);
    target.layout_room_bottom_bar = Utils.findRequiredViewAsType(source, R.id.id_7f090469, "field 'layout_room_bottom_bar'", BottomBar.class);
    // The user head is stored on the activity as a SimpleDraweeView and also gets a click
    // listener. castView fails if the view under this id is a different type.
    view = Utils.findRequiredView(source, R.id.id_7f0904a3, "field 'liImgUserHead' and method 'onClickView'");
    target.liImgUserHead = Utils.castView(view, R.id.id_7f0904a3, "field 'liImgUserHead'", SimpleDraweeView.class);
    liImgUserHeadView = view;
    // Each listener is built with this binding and the target, so it stays tied to this binding's
    // activity.
    view.setOnClickListener(new KtvRoomActivityBackClickListener(this, target));
    target.roomGiftLayoutView = Utils.findRequiredViewAsType(source, R.id.id_7f0907bd, "field 'roomGiftLayoutView'", RoomGiftLayoutView.class);
    target.favorLayout = Utils.findRequiredViewAsType(source, R.id.id_7f090250, "field 'favorLayout'", PraiseView.class);
    target.bg_view = Utils.findRequiredViewAsType(source, R.id.id_7f0900e9, "field 'bg_view'", SimpleDraweeView.class);
    target.ivRoomHostIcon = Utils.findRequiredViewAsType(source, R.id.id_7f090413, "field 'ivRoomHostIcon'", ImageView.class);
    target.ivCloseMic = Utils.findRequiredViewAsType(source, R.id.id_7f0903d5, "field 'ivCloseMic'", ImageView.class);
    target.mic_users_view = Utils.findRequiredViewAsType(source, R.id.id_7f09054c, "field 'mic_users_view'", KTVRoomUsersView.class);
    target.xqSupeiView = Utils.findRequiredViewAsType(source, R.id.id_7f090b0e, "field 'xqSupeiView'", XqSupeiView.class);
    target.progress_t_layout = Utils.findRequiredViewAsType(source, R.id.id_7f0905f5, "field 'progress_t_layout'", RelativeLayout.class);
    target.im_tips_view = Utils.findRequiredViewAsType(source, R.id.id_7f09036b, "field 'im_tips_view'", IMTipsView.class);
    target.center_layout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'center_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_7f090548, "field 'mic_note_iv' and method 'onClickView'");
    target.mic_note_iv = Utils.castView(view, R.id.id_7f090548, "field 'mic_note_iv'", ImageView.class);
    mic_note_ivView = view;
    // mic_note_iv gets its own listener class. option_tv and flDoubleGiftLayout below share
    // KtvRoomActivityClickListener, but each gets a separate instance.
    view.setOnClickListener(new KtvRoomActivityViewClickListener(this, target));
    target.wave = Utils.findRequiredViewAsType(source, R.id.id_7f090aea, "field 'wave'", WaveView.class);
    target.pb_buffering = Utils.findRequiredViewAsType(source, R.id.id_7f0905bb, "field 'pb_buffering'", ProgressBar.class);
    target.songDurationTv = Utils.findRequiredViewAsType(source, R.id.id_7f09088d, "field 'songDurationTv'", TextView.class);
    target.songProgressTv = Utils.findRequiredViewAsType(source, R.id.id_7f090893, "field 'songProgressTv'", TextView.class);
    target.lrcseekbar = Utils.findRequiredViewAsType(source, R.id.id_7f090511, "field 'lrcseekbar'", KCustomSeekBar.class);
    target.move_rl = Utils.findRequiredViewAsType(source, R.id.id_7f09055a, "field 'move_rl'", RelativeLayout.class);
    target.manyLineLyricsView = Utils.findRequiredViewAsType(source, R.id.id_7f090522, "field 'manyLineLyricsView'", ManyLyricsView.class);
    target.singleLineLyricsView = Utils.findRequiredViewAsType(source, R.id.id_7f09087c, "field 'singleLineLyricsView'", ManyLyricsView.class);
    target.rl_lyrics_view = Utils.findRequiredViewAsType(source, R.id.id_7f0907ac, "field 'rl_lyrics_view'", RelativeLayout.class);
    target.net_error_note = Utils.findRequiredViewAsType(source, R.id.id_7f09056d, "field 'net_error_note'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_7f0905a1, "field 'option_tv' and method 'onClickView'");
    target.option_tv = Utils.castView(view, R.id.id_7f0905a1, "field 'option_tv'", TextView.class);
    option_tvView = view;
    // A new listener instance is attached to option_tv, separate from the one on
    // flDoubleGiftLayout.
    view.setOnClickListener(new KtvRoomActivityClickListener(this, target));
    target.rootRoomView = Utils.findRequiredViewAsType(source, R.id.id_7f0907d6, "field 'rootRoomView'", RelativeLayout.class);
    target.choose_song_iv = Utils.findRequiredViewAsType(source, R.id.id_7f09016c, "field 'choose_song_iv'", ImageView.class);
    target.ringDoubleView = Utils.findRequiredViewAsType(source, R.id.id_7f090797, "field 'ringDoubleView'", RingCountDownView.class);
    view = Utils.findRequiredView(source, R.id.id_7f09028a, "field 'flDoubleGiftLayout' and method 'onClickView'");
    target.flDoubleGiftLayout = Utils.castView(view, R.id.id_7f09028a, "field 'flDoubleGiftLayout'", FrameLayout.class);
    flDoubleGiftLayoutView = view;
    view.setOnClickListener(new KtvRoomActivityClickListener(this, target));
    target.settlementLayout = Utils.findRequiredViewAsType(source, R.id.id_7f09083f, "field 'settlementLayout'", SettlementLayout.class);
    target.pitchView = Utils.findRequiredViewAsType(source, R.id.id_7f0905d1, "field 'pitchView'", PitchView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.id_7f090a24, "field 'mTvScore'", TextView.class);
    target.mGiftShowContainer = Utils.findRequiredViewAsType(source, R.id.id_7f0902dd, "field 'mGiftShowContainer'", GiftShowContainer.class);
    // The rank-list view has no field on the activity. The private reference kept here is the only
    // way unbind can reach it to clear its listener.
    view = Utils.findRequiredView(source, R.id.id_7f090a3f, "method 'onClickView'");
    rankListView = view;
    view.setOnClickListener(new KtvRoomActivityHelpClickListener(this, target));
  }

  /**
   * Releases the bindings in order. First the target reference, then the activity's view fields,
   * then the click listeners on the kept views.
   */
  @Override
  public void unbind() {
    KtvRoomActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the resets, so any further call fails at the check above instead of
    // repeating the work.
    this.target = null;

    // After this, code in the activity that reads these fields sees null rather than a view from
    // the released layout.
    target.mGgEnterRoomShow = null;
    target.mPublicMessagePanel = null;
    target.svgaActivityViewer = null;
    target.svgaViewer = null;
    target.top_bar = null;
    target.layout_room_bottom_bar = null;
    target.liImgUserHead = null;
    target.roomGiftLayoutView = null;
    target.favorLayout = null;
    target.bg_view = null;
    target.ivRoomHostIcon = null;
    target.ivCloseMic = null;
    target.mic_users_view = null;
    target.xqSupeiView = null;
    target.progress_t_layout = null;
    target.im_tips_view = null;
    target.center_layout = null;
    target.mic_note_iv = null;
    target.wave = null;
    target.pb_buffering = null;
    target.songDurationTv = null;
    target.songProgressTv = null;
    target.lrcseekbar = null;
    target.move_rl = null;
    target.manyLineLyricsView = null;
    target.singleLineLyricsView = null;
    target.rl_lyrics_view = null;
    target.net_error_note = null;
    target.option_tv = null;
    target.rootRoomView = null;
    target.choose_song_iv = null;
    target.ringDoubleView = null;
    target.flDoubleGiftLayout = null;
    target.settlementLayout = null;
    target.pitchView = null;
    target.mTvScore = null;
    target.mGiftShowContainer = null;

    // Listeners are removed through the kept references, because the activity fields are already
    // null by now. The rank-list view never had an activity field to begin with.
    mic_note_ivView.setOnClickListener(null);
    mic_note_ivView = null;
    option_tvView.setOnClickListener(null);
    option_tvView = null;
    rankListView.setOnClickListener(null);
    rankListView = null;
    flDoubleGiftLayoutView.setOnClickListener(null);
    flDoubleGiftLayoutView = null;
    liImgUserHeadView.setOnClickListener(null);
    liImgUserHeadView = null;
  }
}
