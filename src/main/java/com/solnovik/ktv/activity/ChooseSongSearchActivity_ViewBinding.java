/*
 * Binds the views of a ChooseSongSearchActivity to its fields and wires three click targets, and
 * unbind undoes all of it. The constructor looks up each view by resource id inside the source
 * view, casts it, and stores it on the target. It also keeps the three clickable views in this
 * object so unbind can detach their listeners later. unbind may run only once per binding.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.ktv.recyclerview.DRecyclerView;

public class ChooseSongSearchActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind, so a null value also means this binding has already been unbound.
   */
  private ChooseSongSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View rightTextView;

  private View clearView;

  private View backView;

  public ChooseSongSearchActivity_ViewBinding(ChooseSongSearchActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when no view with the id exists or the view has the
    // wrong type; the quoted text only appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298110, "field 'recyclerView'", DRecyclerView.class);
    target.mCenterLayout = Utils.findRequiredViewAsType(source, 2131296602, "field 'mCenterLayout'", LinearLayout.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, 2131297429, "field 'mLeftText'", TextView.class);
    // The view is looked up untyped first, so the same View can be cast into the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, 2131298195, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, 2131298195, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new ChooseSongSearchClickListener(this, target));
    target.mEditText = Utils.findRequiredViewAsType(source, 2131298328, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, 2131297235, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, 2131297235, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new ChooseSongSearchCancelListener(this, target));
    // This view is never stored on the target; it can only be reached through backView.
    view = Utils.findRequiredView(source, 2131296557, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new ChooseSongSearchBackListener(this, target));
  }

  @Override
  public void unbind() {
    ChooseSongSearchActivity target = this.target;
    // A second call finds target null and throws here, before any view is touched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The target reference is dropped before its fields are cleared.
      this.target = null;
      target.recyclerView = null;
      target.mCenterLayout = null;
      target.mLeftText = null;
      target.mRightText = null;
      target.mEditText = null;
      target.iv_clear = null;
      // Each listener is detached before its view reference is dropped, because the listener holds
      // both this binding and the target.
      rightTextView.setOnClickListener(null);
      rightTextView = null;
      clearView.setOnClickListener(null);
      clearView = null;
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
