/*
 * Binds the recording-completed screen's views into fields of a RecordingCompletedActivity and
 * later releases them. The constructor finds each view by id under the source view, casts it to
 * the field's type and stores it on the activity. Nine clickable views also get a listener built
 * from this binding and the activity. unbind must come after construction and only once: it nulls
 * the activity's view fields, detaches those listeners and throws on a repeat call. The private
 * per-view fields keep the clickable views so their listeners can still be removed.
 */
package com.solnovik.heartfelt.ui.sing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.CenterSeekBar;
import com.solnovik.heartfelt.widget.LoadingView;
import com.solnovik.heartfelt.widget.MusicSeekBar;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

public class RecordingCompletedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private RecordingCompletedActivity target;

  /**
   * Kept apart from target.save_tv so unbind can reach the view to detach its listener after the
   * activity's field is nulled.
   */
  private View save_tvView;

  private View back_tvView;

  private View play_ivView;

  private View pause_ivView;

  private View resing_tvView;

  private View back_ivView;

  private View forward_ivView;

  private View loading_viewView;

  private View tv_setupnow;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of another
   * type, makes this throw IllegalStateException and leaves later fields unset.
   */
  public RecordingCompletedActivity_ViewBinding(RecordingCompletedActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Reused for each clickable view: the assignment inside the call captures the found View so it
    // can be saved and given a listener.
    View view;
    // The description string is only used in the exception message when the id is missing or the
    // cast fails.
    target.save_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.save_tv, "field 'save_tv' and method 'onClickView'"), R.id.save_tv, "field 'save_tv'", TextView.class);
    save_tvView = view;
    // Each listener holds this binding and the target, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new RecordingClick1(this, target));
    target.back_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onClickView'"), R.id.back_tv, "field 'back_tv'", ImageView.class);
    back_tvView = view;
    view.setOnClickListener(new RecordingClick2(this, target));
    target.play_iv = Utils.castView(view = Utils.findRequiredView(source, R.id.play_iv, "field 'play_iv' and method 'onClickView'"), R.id.play_iv, "field 'play_iv'", ImageView.class);
    play_ivView = view;
    view.setOnClickListener(new RecordingClick3(this, target));
    target.pause_iv = Utils.castView(view = Utils.findRequiredView(source, R.id.pause_iv, "field 'pause_iv' and method 'onClickView'"), R.id.pause_iv, "field 'pause_iv'", ImageView.class);
    pause_ivView = view;
    view.setOnClickListener(new RecordingClick4(this, target));
    target.song_name = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'song_name'", TextView.class);
    target.songDuration = Utils.findRequiredViewAsType(source, R.id.songDuration, "field 'songDuration'", TextView.class);
    target.songProgress = Utils.findRequiredViewAsType(source, R.id.songProgress, "field 'songProgress'", TextView.class);
    target.manyLineLyricsView = Utils.findRequiredViewAsType(source, R.id.manyLineLyricsView, "field 'manyLineLyricsView'", ManyLyricsView.class);
    target.lrcseekbar = Utils.findRequiredViewAsType(source, R.id.lrcseekbar, "field 'lrcseekbar'", MusicSeekBar.class);
    target.persion_seekbar = Utils.findRequiredViewAsType(source, R.id.persion_seekbar, "field 'persion_seekbar'", MusicSeekBar.class);
    target.music_seekbar = Utils.findRequiredViewAsType(source, R.id.music_seekbar, "field 'music_seekbar'", MusicSeekBar.class);
    // The field name differs from the id: centerSeekBar is looked up under R.id.cseekbar.
    target.centerSeekBar = Utils.findRequiredViewAsType(source, R.id.cseekbar, "field 'centerSeekBar'", CenterSeekBar.class);
    target.resing_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.resing_tv, "field 'resing_tv' and method 'onClickView'"), R.id.resing_tv, "field 'resing_tv'", TextView.class);
    resing_tvView = view;
    view.setOnClickListener(new RecordingClick5(this, target));
    target.seek_tv = Utils.findRequiredViewAsType(source, R.id.seek_tv, "field 'seek_tv'", TextView.class);
    target.back_iv = Utils.castView(view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClickView'"), R.id.back_iv, "field 'back_iv'", ImageView.class);
    back_ivView = view;
    // This and the next three listeners each call target.onClickView with the clicked view.
    view.setOnClickListener(new BackIvClickListener(this, target));
    target.forward_iv = Utils.castView(view = Utils.findRequiredView(source, R.id.forward_iv, "field 'forward_iv' and method 'onClickView'"), R.id.forward_iv, "field 'forward_iv'", ImageView.class);
    forward_ivView = view;
    view.setOnClickListener(new ForwardIvClickListener(this, target));
    target.loading_view = Utils.castView(view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view' and method 'onClickView'"), R.id.loading_view, "field 'loading_view'", LoadingView.class);
    loading_viewView = view;
    view.setOnClickListener(new LoadingViewClickListener(this, target));
    target.ivRedPackage = Utils.findRequiredViewAsType(source, R.id.iv_red_package, "field 'ivRedPackage'", ImageView.class);
    target.fractionText = Utils.findRequiredViewAsType(source, R.id.fraction_text, "field 'fractionText'", TextView.class);
    target.grade_layout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'grade_layout'", RelativeLayout.class);
    target.tvLocationScore = Utils.findRequiredViewAsType(source, R.id.tv_location_score, "field 'tvLocationScore'", TextView.class);
    // The id tv_setup_now maps to field tvSetupnow, while the raw view goes into tv_setupnow for
    // unbind.
    target.tvSetupnow = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_setup_now, "field 'tvSetupnow' and method 'onClickView'"), R.id.tv_setup_now, "field 'tvSetupnow'", TextView.class);
    tv_setupnow = view;
    view.setOnClickListener(new SetupNowClickListener(this, target));
    target.llayoutLocationScore = Utils.findRequiredViewAsType(source, R.id.llayout_location_score, "field 'llayoutLocationScore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordingCompletedActivity target = this.target;
    // A second call throws here; nulling target first means any later call is caught before
    // touching the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.save_tv = null;
    target.back_tv = null;
    target.play_iv = null;
    target.pause_iv = null;
    target.song_name = null;
    target.songDuration = null;
    target.songProgress = null;
    target.manyLineLyricsView = null;
    target.lrcseekbar = null;
    target.persion_seekbar = null;
    target.music_seekbar = null;
    target.centerSeekBar = null;
    target.resing_tv = null;
    target.seek_tv = null;
    target.back_iv = null;
    target.forward_iv = null;
    target.loading_view = null;
    target.ivRedPackage = null;
    target.fractionText = null;
    target.grade_layout = null;
    target.tvLocationScore = null;
    target.tvSetupnow = null;
    target.llayoutLocationScore = null;

    // Each listener is removed before its view reference is dropped, since the listeners hold the
    // activity and a surviving view would otherwise keep calling onClickView.
    save_tvView.setOnClickListener(null);
    save_tvView = null;
    back_tvView.setOnClickListener(null);
    back_tvView = null;
    play_ivView.setOnClickListener(null);
    play_ivView = null;
    pause_ivView.setOnClickListener(null);
    pause_ivView = null;
    resing_tvView.setOnClickListener(null);
    resing_tvView = null;
    back_ivView.setOnClickListener(null);
    back_ivView = null;
    forward_ivView.setOnClickListener(null);
    forward_ivView = null;
    loading_viewView.setOnClickListener(null);
    loading_viewView = null;
    tv_setupnow.setOnClickListener(null);
    tv_setupnow = null;
  }
}
