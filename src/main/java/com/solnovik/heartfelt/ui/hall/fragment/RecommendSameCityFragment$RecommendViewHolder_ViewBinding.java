/*
 * Wires each view field of the same-city user card holder to the view with its id in the inflated
 * item layout, and clears them all again on unbind. The constructor runs once per holder and looks
 * up nineteen views. The card's bind code reads these fields, so an id missing from the layout, or
 * a view of another type, fails at lookup rather than later during binding. unbind may be called
 * once: the target reference is dropped before the fields, so a repeat call is refused.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.widget.HeadView;
import com.solnovik.heartfelt.widget.LikeTranslateView;
import com.solnovik.ktv.widget.RecommendCityView;

public class RecommendSameCityFragment$RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendSameCityFragment.RecommendViewHolder target;

  public RecommendSameCityFragment$RecommendViewHolder_ViewBinding(RecommendSameCityFragment.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", HeadView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", DrawableTextView.class);
    // location is looked up under distance_layout; the distance text itself lives in tv_distance,
    // which is bound to distance_tv below.
    target.location = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'location'", TextView.class);
    target.friendDesc = Utils.findRequiredViewAsType(source, R.id.friend_desc, "field 'friendDesc'", TextView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'likeImg'", AppCompatImageView.class);
    target.video_auth = Utils.findRequiredViewAsType(source, R.id.video_auth_img, "field 'video_auth'", ImageView.class);
    target.name_auth = Utils.findRequiredViewAsType(source, R.id.name_auth_img, "field 'name_auth'", ImageView.class);
    target.heads_ll = Utils.findRequiredViewAsType(source, R.id.heads_ll, "field 'heads_ll'", LinearLayout.class);
    target.user_head1 = Utils.findRequiredViewAsType(source, R.id.user_head1, "field 'user_head1'", SimpleDraweeView.class);
    target.user_head2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'user_head2'", SimpleDraweeView.class);
    target.user_head3 = Utils.findRequiredViewAsType(source, R.id.user_head3, "field 'user_head3'", SimpleDraweeView.class);
    target.user_head4 = Utils.findRequiredViewAsType(source, R.id.user_head4, "field 'user_head4'", SimpleDraweeView.class);
    // Field names differ from ids from here on: likeText is tv_content, likeLayout is tv_middle
    // and itemLayout is friend_desc_parent, the views that carry the card's like and row click
    // listeners.
    target.likeText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'likeText'", TextView.class);
    target.distance_tv = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distance_tv'", TextView.class);
    target.smallImg = Utils.findRequiredViewAsType(source, R.id.small_img, "field 'smallImg'", LikeTranslateView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'likeLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.friend_desc_parent, "field 'itemLayout'", ConstraintLayout.class);
    target.recommend_city_view = Utils.findRequiredViewAsType(source, R.id.recommend_city_view, "field 'recommend_city_view'", RecommendCityView.class);
  }

  @Override
  public void unbind() {
    RecommendSameCityFragment.RecommendViewHolder target = this.target;
    // The held target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views go even while the holder object itself stays reachable.
    target.head_view = null;
    target.nickName = null;
    target.sex = null;
    target.location = null;
    target.friendDesc = null;
    target.likeImg = null;
    target.video_auth = null;
    target.name_auth = null;
    target.heads_ll = null;
    target.user_head1 = null;
    target.user_head2 = null;
    target.user_head3 = null;
    target.user_head4 = null;
    target.likeText = null;
    target.distance_tv = null;
    target.smallImg = null;
    target.likeLayout = null;
    target.itemLayout = null;
    target.recommend_city_view = null;
  }
}
