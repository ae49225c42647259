/*
 * Binds MakeFriendSearchActivity's view fields by resource id and wires its cancel and clear
 * buttons, then undoes both on unbind. Lookups use ButterKnife's Utils, which throw if a required
 * view is missing or castView finds the wrong type. The two clickable views are also kept in
 * fields so unbind can detach their listeners. Each listener holds both this binding and the
 * activity.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MakeFriendSearchActivity_ViewBinding
  implements Unbinder
{
  private View cancelView;
  private View clearView;
  private MakeFriendSearchActivity target;
  
  public MakeFriendSearchActivity_ViewBinding(MakeFriendSearchActivity paramMakeFriendSearchActivity, View paramView)
  {
    this.target = paramMakeFriendSearchActivity;
    paramMakeFriendSearchActivity.editInputfriendsId = Utils.findRequiredViewAsType(paramView, 2131296786, "field 'editInputfriendsId'", EditText.class);
    // The view is found as a plain View and then cast, so the same instance serves as both the
    // field and the listener host.
    View localView = Utils.findRequiredView(paramView, 2131298720, "field 'tvCancel' and method 'onViewClicked'");
    paramMakeFriendSearchActivity.tvCancel = Utils.castView(localView, 2131298720, "field 'tvCancel'", TextView.class);
    this.cancelView = localView;
    localView.setOnClickListener(new SearchCancelClickListener(this, paramMakeFriendSearchActivity));
    paramMakeFriendSearchActivity.rviewMfSearchresult = Utils.findRequiredViewAsType(paramView, 2131298290, "field 'rviewMfSearchresult'", RecyclerView.class);
    paramMakeFriendSearchActivity.tvNosearchFriends = Utils.findRequiredViewAsType(paramView, 2131298808, "field 'tvNosearchFriends'", TextView.class);
    // paramView is reused for the clear view, so every other lookup against the root must come
    // before this line.
    paramView = Utils.findRequiredView(paramView, 2131298727, "field 'tvClear' and method 'onViewClicked'");
    paramMakeFriendSearchActivity.tvClear = Utils.castView(paramView, 2131298727, "field 'tvClear'", TextView.class);
    this.clearView = paramView;
    paramView.setOnClickListener(new SearchClearClickListener(this, paramMakeFriendSearchActivity));
  }
  
  @Override
  public void unbind()
  {
    MakeFriendSearchActivity localMakeFriendSearchActivity = this.target;
    if (localMakeFriendSearchActivity == null) {
      // target also marks the bound state, so a second unbind throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localMakeFriendSearchActivity.editInputfriendsId = null;
    localMakeFriendSearchActivity.tvCancel = null;
    localMakeFriendSearchActivity.rviewMfSearchresult = null;
    localMakeFriendSearchActivity.tvNosearchFriends = null;
    localMakeFriendSearchActivity.tvClear = null;
    // The listeners are removed before the view references are dropped, so the buttons stop
    // calling into the activity.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
    this.clearView.setOnClickListener(null);
    this.clearView = null;
  }
}
