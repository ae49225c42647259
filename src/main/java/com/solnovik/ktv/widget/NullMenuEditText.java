/*
 * Provides an edit text with no selection or clipboard menus. Long click and selectability are
 * switched off, the selection action-mode callback refuses to start its mode, and every
 * context-menu item id is swallowed.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class NullMenuEditText extends AppCompatEditText {

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(  new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no selection toolbar appears.
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {}
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returns true without calling super, so cut, copy, paste and select-all ids report
        // handled but change nothing.
        return true;
    }
}
