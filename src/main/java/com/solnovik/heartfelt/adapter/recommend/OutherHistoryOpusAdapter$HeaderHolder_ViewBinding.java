/*
 * Binds the views of OutherHistoryOpusAdapter.HeaderHolder from a source view by id and routes
 * clicks on tvFollow to the holder's onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind clears every bound field and the click listener, and a second
 * call throws because the target has already been cleared.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class OutherHistoryOpusAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OutherHistoryOpusAdapter.HeaderHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was put on.
   */
  private View followView;

  public OutherHistoryOpusAdapter$HeaderHolder_ViewBinding(
      final OutherHistoryOpusAdapter.HeaderHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the type differs; the quoted text
    // names the field in that error.
    target.m_sdvUserHead = Utils.findRequiredViewAsType(source, R.id.sdv_user_head, "field 'm_sdvUserHead'", ImageView.class);
    target.mUserNameTV = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTV'", TextView.class);
    target.mUserIdTV = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserIdTV'", TextView.class);
    target.mUserSignTV = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mUserSignTV'", TextView.class);
    target.mIvUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'mIvUserSex'", TextView.class);
    target.tvRecommendTagSize = Utils.findRequiredViewAsType(source, R.id.tv_recommend_tag_size, "field 'tvRecommendTagSize'", TextView.class);
    target.tvQueryAll = Utils.findRequiredViewAsType(source, R.id.tvQueryAll, "field 'tvQueryAll'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPersonnalZodiac = Utils.findRequiredViewAsType(source, R.id.tv_personnal_zodiac, "field 'tvPersonnalZodiac'", TextView.class);
    // Looked up as a plain View first so the same reference serves both the field cast and the
    // click wiring.
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutherHistoryOpusAdapter.HeaderHolder target = this.target;
    // Throws on a second unbind instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_sdvUserHead = null;
    target.mUserNameTV = null;
    target.mUserIdTV = null;
    target.mUserSignTV = null;
    target.mIvUserSex = null;
    target.tvRecommendTagSize = null;
    target.tvQueryAll = null;
    target.tvCity = null;
    target.tvPersonnalZodiac = null;
    target.tvFollow = null;

    // Removing the listener drops the view's reference to the target holder.
    followView.setOnClickListener(null);
    followView = null;
  }
}
