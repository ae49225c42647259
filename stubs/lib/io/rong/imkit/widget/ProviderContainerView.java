// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.ProviderContainerView): not the real library; a frame that holds the view a row provider made, one per provider, and shows the current one.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {
    private final Map<IContainerItemProvider, View> views = new HashMap<>();
    private View current;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The provider's view for this container: made by provider.newView the first time, reused after. */
    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider);
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider, view);
            if (view.getParent() == null) {
                addView(view);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        current = view;
        return view;
    }

    public View getCurrentView() {
        return current;
    }

    public void containerViewLeft() {
        setChildGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void containerViewRight() {
        setChildGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void containerViewCenter() {
        setChildGravity(Gravity.CENTER);
    }

    private void setChildGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.gravity = gravity;
                child.setLayoutParams(lp);
            }
        }
    }
}
