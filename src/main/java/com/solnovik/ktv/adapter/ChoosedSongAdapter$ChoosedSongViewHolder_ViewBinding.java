/*
 * Butter Knife binding for a chosen-song row. The constructor finds each required view in the row,
 * stores it in the holder's fields and hooks the choose button to a click listener. unbind clears
 * those fields and the listener so the holder can be released, and it may run only once.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class ChoosedSongAdapter$ChoosedSongViewHolder_ViewBinding implements Unbinder {
  private ChoosedSongAdapter.ChoosedSongViewHolder target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View chooseSongTextView;

  public ChoosedSongAdapter$ChoosedSongViewHolder_ViewBinding(
      final ChoosedSongAdapter.ChoosedSongViewHolder target, View source) {
    this.target = target;

    View view;
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.songInfo = Utils.findRequiredViewAsType(source, R.id.song_info, "field 'songInfo'", TextView.class);
    target.downloadedIcon = Utils.findRequiredViewAsType(source, R.id.downloaded_icon, "field 'downloadedIcon'", ImageView.class);
    // Looked up as a plain view first, because this one view both fills a field and takes the
    // click listener.
    view = Utils.findRequiredView(source, R.id.choose_song_text, "field 'chooseSongText' and method 'onViewClicked'");
    target.chooseSongText = Utils.castView(view, R.id.choose_song_text, "field 'chooseSongText'", TextView.class);
    chooseSongTextView = view;
    view.setOnClickListener(new ChoosedSongClickListener(this,target));
    target.progressBarText = Utils.findRequiredViewAsType(source, R.id.progressBar_text, "field 'progressBarText'", TextView.class);
    target.tvScoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_score_icon, "field 'tvScoreIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosedSongAdapter .ChoosedSongViewHolder target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.songInfo = null;
    target.downloadedIcon = null;
    target.chooseSongText = null;
    target.progressBarText = null;
    target.tvScoreIcon = null;

    chooseSongTextView.setOnClickListener(null);
    chooseSongTextView = null;
  }
}
