/*
 * Binds the dialog's four view fields from a source view; the Utils lookups it calls are given a
 * field description for each required view. It attaches a debounced refresh click listener. unbind
 * undoes this once, clearing the fields and the listener; a second call throws
 * IllegalStateException.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.SwipeCaptchaView;

public class SwipeValidDialog_ViewBinding implements Unbinder {
    private SwipeValidDialog dialog;

    /**
     * Kept so that unbind can detach the listener attached here.
     */
    private View clickView;

    public SwipeValidDialog_ViewBinding(SwipeValidDialog dialog, View source) {
        this.dialog = dialog;

        dialog.swipeCaptchaView = Utils.findRequiredViewAsType(source, R.id.swipe_captcha_view, "field 'swipeCaptchaView'", SwipeCaptchaView.class);
        dialog.dragBar = Utils.findRequiredViewAsType(source, R.id.drag_bar, "field 'dragBar'", SeekBar.class);
        // The refresh view is found first and cast separately, because it is both a bound field
        // and the click source.
        View view = Utils.findRequiredView(source, R.id.tv_refresh_img, "field 'refreshImg' and method 'onClick'");
        dialog.refreshImg = Utils.castView(view, R.id.tv_refresh_img, "field 'refreshImg'", TextView.class);
        clickView = view;
        view.setOnClickListener(new RefreshClickListener(this, dialog));
        dialog.swipeLayoutView = Utils.findRequiredViewAsType(source, R.id.ll_swipe_view, "field 'swipeLayoutView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SwipeValidDialog dialog = this.dialog;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first marks the binding as used, so a repeated unbind fails at
        // the check above.
        this.dialog = null;

        dialog.swipeCaptchaView = null;
        dialog.dragBar = null;
        dialog.refreshImg = null;
        dialog.swipeLayoutView = null;

        clickView.setOnClickListener(null);
        clickView = null;

    }
}
