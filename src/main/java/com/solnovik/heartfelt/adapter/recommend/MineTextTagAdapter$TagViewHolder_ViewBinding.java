/*
 * Binds the three TextView fields of a MineTextTagAdapter$TagViewHolder to children of the given
 * view and nulls them on unbind. Construction must come first; after one unbind the target is null
 * and a further call throws.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MineTextTagAdapter$TagViewHolder_ViewBinding implements Unbinder {
   private MineTextTagAdapter$TagViewHolder target;

   public MineTextTagAdapter$TagViewHolder_ViewBinding(MineTextTagAdapter$TagViewHolder target, View view) {
      this.target = target;
      // A missing id or a view that is not a TextView makes the lookup throw, naming the field in
      // its message.
      target.tvTagName = Utils.findRequiredViewAsType(view, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
      target.tvTagSize = Utils.findRequiredViewAsType(view, R.id.tv_tag_size, "field 'tvTagSize'", TextView.class);
      target.tvMore = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'tvMore'", TextView.class);
   }

   @Override
   public void unbind() {
      MineTextTagAdapter$TagViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvTagName = null;
         target.tvTagSize = null;
         target.tvMore = null;
      }
   }
}
