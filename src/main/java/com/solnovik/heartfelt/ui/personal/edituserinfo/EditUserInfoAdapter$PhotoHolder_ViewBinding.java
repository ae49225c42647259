/*
 * Binds a PhotoHolder to its row. The grid view is stored as mGridview and given an item-click
 * listener that forwards each tapped cell to the holder's onItemClick; the two text views are
 * stored too. unbind clears those fields, removes the item listener, and throws if repeated.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class EditUserInfoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.PhotoHolder target;

  private View gridView;

  public EditUserInfoAdapter$PhotoHolder_ViewBinding(final EditUserInfoAdapter.PhotoHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gridview, "field 'mGridview' and method 'onItemClick'");
    target.mGridview = Utils.castView(view, R.id.gridview, "field 'mGridview'", GridView.class);
    // The grid is kept as a plain View and cast to AdapterView both when the item listener is set
    // and when it is removed. Unlike the taps in the other binders, this listener is not
    // debounced.
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoAdapter.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridview = null;
    target.mText = null;
    target.mTitle = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
  }
}
