/*
 * Keeps a registry of views with no nulls and no duplicates, and answers whether a given view is
 * both registered and currently shown. setViews replaces the registry, while addViews and
 * attachViews append to it.
 */
package app.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有一组 View（如房间和主页的 Banner），便于统一判断它们的可见状态
 */
public class ViewArrayHelper {
    /**
     * Insertion-ordered list; attachViews prevents duplicates, and every lookup is a linear scan.
     */
    private final List<View> views = new ArrayList<>();

    public ViewArrayHelper() {
    }

    /** 替换为这一组 View */
    public void setViews(View[] array) {
        this.views.clear();
        attachViews(array);
    }

    public void addViews(View[] array) {
        attachViews(array);
    }

    /** 是否是登记过的 View 并且当前显示在屏幕上（自身和所有父控件都可见，且已挂到窗口） */
    public boolean isVisible(View view) {
        // An unregistered view returns false even when it is on screen.
        return view != null && this.views.contains(view) && view.isShown();
    }

    /** 追加一组 View，null 跳过 */
    public void attachViews(View[] array) {
        if (array == null) {
            return;
        }
        for (View view : array) {
            // Skips null entries and views already present, so adding the same array twice changes
            // nothing.
            if (view != null && !this.views.contains(view)) {
                this.views.add(view);
            }
        }
    }
}
