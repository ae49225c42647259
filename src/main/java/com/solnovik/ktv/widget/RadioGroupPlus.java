package com.solnovik.ktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio group that also tracks RadioButtons nested inside child layouts. It keeps one checked id
 * across all of them, while LinearLayout does the layout.
 */
public class RadioGroupPlus extends LinearLayout {

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing width or height falls back to WRAP_CONTENT, so children inside this group
            // may omit layout_width and layout_height.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@value View#NO_ID}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged2(RadioGroupPlus group, int checkedId);
    }

    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener checkedTracker;
    // pass the listener to the inner radio buttons
    private PassThroughHierarchyChangeListener passThroughListener;
    // user-supplied listener
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * Set while this class toggles buttons itself, so CheckedStateTracker skips those changes
     * instead of treating them as new selections.
     */
    private boolean checkedChanging = false;

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        checkedTracker = new CheckedStateTracker();
        passThroughListener = new PassThroughHierarchyChangeListener();
        // Registered on super directly, because the override below only stores the caller's
        // listener as the delegate.
        super.setOnHierarchyChangeListener(passThroughListener);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        passThroughListener.delegate = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            checkedChanging = true;
            setChildChecked(checkedId, true);
            checkedChanging = false;

            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A direct RadioButton child that is already checked becomes the selection, and the
        // previous one is unchecked. This runs before super.addView, so before the tracker is
        // attached. Checked buttons nested inside an added layout are not seen here.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                checkedChanging = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId,false);
                }
                checkedChanging = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // check() does not set checkedChanging, so the setChecked calls below also reach
        // CheckedStateTracker.
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }

        setCheckedId(id);
    }

    private void setChildChecked(int id, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons can be selected. Ids that
        // match no RadioButton are ignored silently.
        final View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * Every selection change ends here. The listener is called even when the id did not change.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     *
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     *
     * @see #check(int)
     * @see #getCheckedRadioButtonId()
     */
    public void clearCheck() {
        check(-1);
    }

    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioGroup.LayoutParams;
    }

    /**
     * @return a new set of layout parameters with a width of
     * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     * and a height of {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioGroupPlus.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RadioGroupPlus.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroupPlus.LayoutParams(getContext(), attrs);
    }

    /**
     * isChecked is not read. Any change on a tracked button, including unchecking, makes that
     * button's id the selection.
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (checkedChanging) {
                return;
            }

            checkedChanging = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            checkedChanging = false;

            final int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows the radio group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Runs for every added child, so buttons already inside an added layout get ids and
            // the tracker. Buttons added to that layout later are not tracked.
            setupChild(child);
            if (parent == RadioGroupPlus.this && child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedTracker);
            }

            // The user's delegate sees each add only after the internal setup is done.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Only direct button children lose the tracker. Buttons nested in a removed layout
            // keep it.
            if (parent == RadioGroupPlus.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }

        public void setupChild(View child) {
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    // Buttons without an id get a generated one, so check() and findViewById can
                    // reach them.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedTracker);
            } else if (child instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) child;
                if (vg.getChildCount() > 0) {
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        setupChild(vg.getChildAt(i));
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the RadioGroup class name, so accessibility services treat this view as a radio
        // group.
        return RadioGroup.class.getName();
    }
}
