/*
 * Connects SaveShareActivity to its layout. The constructor looks up every required view by id,
 * writes six of them into the activity's own fields, and attaches one click listener to each of
 * six clickable views, keeping those views in its own fields. unbind() reverses both steps, so it
 * depends on the constructor having finished and works only once.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds SaveShareActivity's views and sends clicks on its six buttons to onClickView; unbind()
 * undoes both and may run once.
 */
public class SaveShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(). A null value is how unbind() detects a
   * second call.
   */
  private SaveShareActivity target;

  /**
   * The clickable views are kept here, not only in the activity, because share_wechat,
   * share_moments, share_qq and my_works_tv have no activity field, and unbind() needs each one to
   * remove its listener.
   */
  private View backIvView;

  private View publishTvView;

  private View shareWechatView;

  private View shareMomentsView;

  private View shareQqView;

  private View myWorksView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is absent from source, so a layout
   * missing any of these ids fails here rather than at first use. back_iv and publish_tv are
   * looked up once and reused as both the typed field and the click target.
   */
  public SaveShareActivity_ViewBinding(SaveShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClickView'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new SaveShareClickListener1(this, target));
    target.song_name = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'song_name'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.text_number = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'text_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publish_tv' and method 'onClickView'");
    target.publish_tv = Utils.castView(view, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    publishTvView = view;
    view.setOnClickListener(new SaveShareClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onClickView'");
    shareWechatView = view;
    view.setOnClickListener(new SaveShareClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.share_moments, "method 'onClickView'");
    shareMomentsView = view;
    view.setOnClickListener(new SaveShareClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onClickView'");
    shareQqView = view;
    view.setOnClickListener(new SaveShareClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.my_works_tv, "method 'onClickView'");
    myWorksView = view;
    view.setOnClickListener(new SaveShareClickListener6(this, target));
  }

  /**
   * Copies target to a local and nulls the field before clearing, so a repeated call throws
   * instead of touching released views. Removing the listeners relies on all six view fields
   * having been filled by the constructor.
   */
  @Override
  public void unbind() {
    SaveShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.song_name = null;
    target.score_tv = null;
    target.edit_text = null;
    target.text_number = null;
    target.publish_tv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    myWorksView.setOnClickListener(null);
    myWorksView = null;
  }
}
