/*
 * Binds the six views of the recommended-song row holder from the row view and wires the
 * choose-song view's click to a listener built from this binding and the holder. That clickable
 * view is kept so unbind can detach its listener. unbind clears the holder's fields, removes the
 * listener and drops both references, and a second call throws because the target is already null.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecommendationSongAdapter$RecommendationSongViewHolder_ViewBinding
  implements Unbinder
{
  private RecommendationSongAdapter.RecommendationSongViewHolder target;
  /**
   * Kept only so unbind can remove the click listener that the constructor set on it.
   */
  private View chooseSongView;

  public RecommendationSongAdapter$RecommendationSongViewHolder_ViewBinding(final RecommendationSongAdapter.RecommendationSongViewHolder target, View source)
  {
    this.target = target;

    target.songName = Utils.findRequiredViewAsType(source, 2131298457, "field 'songName'", TextView.class);
    target.songInfo = Utils.findRequiredViewAsType(source, 2131298454, "field 'songInfo'", TextView.class);
    target.downloadedIcon = Utils.findRequiredViewAsType(source, 2131296770, "field 'downloadedIcon'", ImageView.class);
    // The choose-song view is fetched untyped first because it is used twice: it is cast into the
    // holder's field and given the click listener.
    View view = Utils.findRequiredView(source, 2131296621, "field 'chooseSongText' and method 'onViewClicked'");
    target.chooseSongText = Utils.castView(view, 2131296621, "field 'chooseSongText'", TextView.class);
    this.chooseSongView = view;
    view.setOnClickListener(new RecommendationSongClickListener(this, target));
    target.progressBarText = Utils.findRequiredViewAsType(source, 2131297777, "field 'progressBarText'", TextView.class);
    target.tvScoreIcon = Utils.findRequiredViewAsType(source, 2131298853, "field 'tvScoreIcon'", TextView.class);
  }

  @Override
  public void unbind()
  {
    RecommendationSongAdapter.RecommendationSongViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.songName = null;
    target.songInfo = null;
    target.downloadedIcon = null;
    target.chooseSongText = null;
    target.progressBarText = null;
    target.tvScoreIcon = null;

    this.chooseSongView.setOnClickListener(null);
    this.chooseSongView = null;
  }
}
