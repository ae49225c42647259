/*
 * Fills the fields of a recommended-user row holder with views found by id in that row's inflated
 * layout. unbind later sets every one of them back to null. ButterKnife finds and calls this
 * constructor by class name when the holder is bound. Each field must keep the same name and type
 * as the matching @BindView field in RecommendViewHolder, because both sides refer to the field
 * directly.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * The holder passed to the constructor is held only until unbind, which drops it and clears each
 * view field.
 */
public class RecommendAllFragment$RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendAllFragment.RecommendViewHolder target;

  @UiThread
  public RecommendAllFragment$RecommendViewHolder_ViewBinding(
      RecommendAllFragment.RecommendViewHolder target, View source) {
    // Storing target first lets unbind tell a live binding from one that is already cleared.
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws at once, naming
    // the field, before the row can be shown.
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", HeadView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", DrawableTextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.friendDesc = Utils.findRequiredViewAsType(source, R.id.friend_desc, "field 'friendDesc'", TextView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeImg'", AppCompatImageView.class);
    target.video_auth = Utils.findRequiredViewAsType(source, R.id.video_auth, "field 'video_auth'", ImageView.class);
    target.name_auth = Utils.findRequiredViewAsType(source, R.id.name_auth, "field 'name_auth'", ImageView.class);
    target.heads_ll = Utils.findRequiredViewAsType(source, R.id.heads_ll, "field 'heads_ll'", LinearLayout.class);
    // The four face thumbnails are bound as separate fields. The holder then copies them into its
    // userHeads list in the order head1 to head4, so these ids decide which face index each slot
    // shows.
    target.user_head1 = Utils.findRequiredViewAsType(source, R.id.user_head1, "field 'user_head1'", SimpleDraweeView.class);
    target.user_head2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'user_head2'", SimpleDraweeView.class);
    target.user_head3 = Utils.findRequiredViewAsType(source, R.id.user_head3, "field 'user_head3'", SimpleDraweeView.class);
    target.user_head4 = Utils.findRequiredViewAsType(source, R.id.user_head4, "field 'user_head4'", SimpleDraweeView.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeText'", TextView.class);
    target.distance_tv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distance_tv'", TextView.class);
    // The field name and the view id differ here: smallImg is the LikeTranslateView with id
    // ltv_small.
    target.smallImg = Utils.findRequiredViewAsType(source, R.id.ltv_small, "field 'smallImg'", LikeTranslateView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", ConstraintLayout.class);
    // RecommendCityView comes from the ktv widget package, unlike the other custom views. Its
    // class must match exactly or the typed lookup throws.
    target.recommend_city_view = Utils.findRequiredViewAsType(source, R.id.recommend_city_view, "field 'recommend_city_view'", RecommendCityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAllFragment.RecommendViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views. Any later use of a
    // field from the holder after unbind then meets null.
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
