/*
 * Binds SingActivity to its inflated layout: the constructor finds each required view in source,
 * casts it into the matching activity field and, for views whose description names onClickView,
 * registers a click listener object built with both this binding and the activity. Every clickable
 * view is also kept in a private field so unbind can detach its listener later. The constructor
 * must run first, and unbind may run only once; it nulls the activity fields and listeners and
 * throws on a second call. A missing id or a view of the wrong type fails during construction.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldanex.sing.lib.score.PitchView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.CustomSeekBar;
import com.solnovik.heartfelt.widget.LoadingView;
import com.solnovik.heartfelt.widget.VoiceVaveSufaceView;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

public class SingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the binding as already
   * cleared.
   */
  private SingActivity target;

  /**
   * This field and the twelve View fields after it hold only the views that were given a click
   * listener, so unbind can remove those listeners; views bound without a listener get no such
   * field.
   */
  private View backTvView;

  private View volumeTvView;

  private View jumpTvView;

  private View picksongTvView;

  private View resingTvView;

  private View compleTvView;

  private View lyrOptionTvView;

  private View closeTextView;

  private View earNoteTvView;

  private View closeJumpView;

  private View loadingViewView;

  private View moreImgView;

  private View beautyTvView;

  public SingActivity_ViewBinding(final SingActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view in the same four steps: find the required view,
    // cast it into the activity field, remember it in a private field, then set its listener.
    View view;
    // findRequiredView fails with this description text when source has no view with the id, so a
    // layout missing any of these ids stops the binding here.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onClickView'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", ImageView.class);
    backTvView = view;
    view.setOnClickListener(new SingActivityClick3(this, target));
    view = Utils.findRequiredView(source, R.id.volume_tv, "field 'volume_tv' and method 'onClickView'");
    target.volume_tv = Utils.castView(view, R.id.volume_tv, "field 'volume_tv'", TextView.class);
    volumeTvView = view;
    view.setOnClickListener(new SingActivityClick4(this, target));
    // Views with no listener use findRequiredViewAsType, which finds and casts in one call and
    // needs no private field.
    target.manyLineLyricsView = Utils.findRequiredViewAsType(source, R.id.manyLineLyricsView, "field 'manyLineLyricsView'", ManyLyricsView.class);
    view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jump_tv' and method 'onClickView'");
    target.jump_tv = Utils.castView(view, R.id.jump_tv, "field 'jump_tv'", TextView.class);
    jumpTvView = view;
    view.setOnClickListener(new SingActivityClick5(this, target));
    view = Utils.findRequiredView(source, R.id.picksong_tv, "field 'picksong_tv' and method 'onClickView'");
    target.picksong_tv = Utils.castView(view, R.id.picksong_tv, "field 'picksong_tv'", TextView.class);
    picksongTvView = view;
    view.setOnClickListener(new SingActivityClick6(this, target));
    view = Utils.findRequiredView(source, R.id.resing_tv, "field 'resing_tv' and method 'onClickView'");
    target.resing_tv = Utils.castView(view, R.id.resing_tv, "field 'resing_tv'", TextView.class);
    resingTvView = view;
    view.setOnClickListener(new SingActivityClick7(this, target));
    view = Utils.findRequiredView(source, R.id.comple_tv, "field 'comple_tv' and method 'onClickView'");
    target.comple_tv = Utils.castView(view, R.id.comple_tv, "field 'comple_tv'", TextView.class);
    compleTvView = view;
    view.setOnClickListener(new SingActivityClick8(this, target));
    view = Utils.findRequiredView(source, R.id.lyr_option_tv, "field 'lyr_option_tv' and method 'onClickView'");
    target.lyr_option_tv = Utils.castView(view, R.id.lyr_option_tv, "field 'lyr_option_tv'", TextView.class);
    lyrOptionTvView = view;
    view.setOnClickListener(new SingActivityClick9(this, target));
    view = Utils.findRequiredView(source, R.id.close_text, "field 'close_text' and method 'onClickView'");
    target.close_text = Utils.castView(view, R.id.close_text, "field 'close_text'", TextView.class);
    closeTextView = view;
    view.setOnClickListener(new SingActivityClick10(this, target));
    view = Utils.findRequiredView(source, R.id.ear_note_tv, "field 'ear_note_tv' and method 'onClickView'");
    target.ear_note_tv = Utils.castView(view, R.id.ear_note_tv, "field 'ear_note_tv'", ImageView.class);
    earNoteTvView = view;
    view.setOnClickListener(new SingActivityClick11(this, target));
    target.jump_rl = Utils.findRequiredViewAsType(source, R.id.jump_rl, "field 'jump_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_jump, "field 'close_jump' and method 'onClickView'");
    target.close_jump = Utils.castView(view, R.id.close_jump, "field 'close_jump'", ImageView.class);
    closeJumpView = view;
    // Each clickable view gets a listener of its own class, all constructed the same way with this
    // binding and the activity.
    view.setOnClickListener(new SingActivityClickAction(this, target));
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", CustomSeekBar.class);
    target.recoder_tv = Utils.findRequiredViewAsType(source, R.id.recoder_tv, "field 'recoder_tv'", TextView.class);
    target.song_name = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'song_name'", TextView.class);
    target.pause_tv = Utils.findRequiredViewAsType(source, R.id.pause_tv, "field 'pause_tv'", TextView.class);
    target.recoder_point = Utils.findRequiredViewAsType(source, R.id.recoder_point, "field 'recoder_point'", TextView.class);
    target.songProgress = Utils.findRequiredViewAsType(source, R.id.songProgress, "field 'songProgress'", TextView.class);
    target.songDuration = Utils.findRequiredViewAsType(source, R.id.songDuration, "field 'songDuration'", TextView.class);
    target.pause_note = Utils.findRequiredViewAsType(source, R.id.pause_note, "field 'pause_note'", TextView.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceVaveSufaceView.class);
    view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view' and method 'onClickView'");
    target.loading_view = Utils.castView(view, R.id.loading_view, "field 'loading_view'", LoadingView.class);
    loadingViewView = view;
    view.setOnClickListener(new SingActivityClickHandler(this, target));
    view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'onClickView'");
    target.moreImg = Utils.castView(view, R.id.moreImg, "field 'moreImg'", ImageView.class);
    moreImgView = view;
    view.setOnClickListener(new SingActivityClick1(this, target));
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'moreLayout'", LinearLayout.class);
    target.pitchView = Utils.findRequiredViewAsType(source, R.id.pitchView, "field 'pitchView'", PitchView.class);
    // devier3 is bound as a plain View, so only presence is checked and no cast is applied.
    target.devier3 = Utils.findRequiredView(source, R.id.devier3, "field 'devier3'");
    target.pitch_view_rl = Utils.findRequiredViewAsType(source, R.id.pitch_view_rl, "field 'pitch_view_rl'", RelativeLayout.class);
    // beauty_tv is looked up only to attach a listener; it has no activity field, so unbind below
    // clears its listener but nulls no field for it.
    view = Utils.findRequiredView(source, R.id.beauty_tv, "method 'onClickView'");
    beautyTvView = view;
    view.setOnClickListener(new SingActivityClick2(this, target));
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the field be nulled at once, so a second call sees null and
    // throws before touching anything.
    SingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field drops the activity's references to the layout's views; the same
    // 27 fields assigned in the constructor are cleared here.
    target.back_tv = null;
    target.volume_tv = null;
    target.manyLineLyricsView = null;
    target.jump_tv = null;
    target.picksong_tv = null;
    target.resing_tv = null;
    target.comple_tv = null;
    target.lyr_option_tv = null;
    target.close_text = null;
    target.ear_note_tv = null;
    target.jump_rl = null;
    target.close_jump = null;
    target.seekbar = null;
    target.recoder_tv = null;
    target.song_name = null;
    target.pause_tv = null;
    target.recoder_point = null;
    target.songProgress = null;
    target.songDuration = null;
    target.pause_note = null;
    target.voicLine = null;
    target.loading_view = null;
    target.moreImg = null;
    target.moreLayout = null;
    target.pitchView = null;
    target.devier3 = null;
    target.pitch_view_rl = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listener objects that were built with this binding and the activity.
    backTvView.setOnClickListener(null);
    backTvView = null;
    volumeTvView.setOnClickListener(null);
    volumeTvView = null;
    jumpTvView.setOnClickListener(null);
    jumpTvView = null;
    picksongTvView.setOnClickListener(null);
    picksongTvView = null;
    resingTvView.setOnClickListener(null);
    resingTvView = null;
    compleTvView.setOnClickListener(null);
    compleTvView = null;
    lyrOptionTvView.setOnClickListener(null);
    lyrOptionTvView = null;
    closeTextView.setOnClickListener(null);
    closeTextView = null;
    earNoteTvView.setOnClickListener(null);
    earNoteTvView = null;
    closeJumpView.setOnClickListener(null);
    closeJumpView = null;
    loadingViewView.setOnClickListener(null);
    loadingViewView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    beautyTvView.setOnClickListener(null);
    beautyTvView = null;
  }
}
