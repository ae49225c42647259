/*
 * Binds an InfoHolder's header views by ID: six views go into the holder's fields. Three of them,
 * headImg, copy and next, also get a debounced click listener that forwards to the holder's
 * onViewClicked, which tells them apart by view ID. unbind may run at most once; it nulls the
 * holder's fields and removes the three listeners.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainHistoryOpusAdapter$InfoHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private MainHistoryOpusAdapter.InfoHolder target;

  private View headImgView;

  private View copyView;

  private View nextView;

  public MainHistoryOpusAdapter$InfoHolder_ViewBinding(final MainHistoryOpusAdapter.InfoHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the view is needed twice: as a typed
    // field and as a plain View that gets the click listener. It throws if the ID is absent or the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, 2131297058, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, 2131297058, "field 'headImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.nickName = Utils.findRequiredViewAsType(source, 2131297654, "field 'nickName'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, 2131298593, "field 'tips'", AppCompatImageView.class);
    target.number = Utils.findRequiredViewAsType(source, 2131297679, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, 2131296695, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, 2131296695, "field 'copy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297651, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, 2131297651, "field 'next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainHistoryOpusAdapter.InfoHolder target = this.target;
    // Throws on a second call, since the first one cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nickName = null;
    target.tips = null;
    target.number = null;
    target.copy = null;
    target.next = null;

    // The cached views are needed because the holder's own fields were nulled above. Removing the
    // listeners releases the holder each one captured.
    headImgView.setOnClickListener(null);
    headImgView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
