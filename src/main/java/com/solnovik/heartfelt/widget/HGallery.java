/*
 * Horizontal scrolling strip that builds its children from an Adapter into one inner horizontal
 * LinearLayout. Each child gets a shared click listener. Selecting a position stores it and posts
 * a message whose offset comes from centerOffset. ScrollHandler applies that offset later as a
 * scrollBy. The items list mirrors the views added to the container, and it is the range that
 * select and centerOffset check.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滚动控件
 */
public class HGallery extends HorizontalScrollView {
    /**
     * Views in the order they were added. setAdapter only appends, so a second call adds to the
     * existing items rather than replacing them.
     */
    private List<View> items = new ArrayList<View>();
    /**
     * -1 means nothing is selected yet, so the first select of any valid position always posts a
     * scroll.
     */
    private int selectedIndex = -1;
    private Handler handler;
    private Context context;
    private LinearLayout container;
    private View.OnClickListener itemClickListener;
    OnItemClickListener onItemClickListener;

    public HGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置适配器
     *
     * @param adpter 适配器
     */
    public void setAdapter(Adapter adpter) {
        // The container is created once because a HorizontalScrollView hosts a single direct
        // child, so every item view goes inside it.
        if (container == null) {
            container = new LinearLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            super.addView(container);
            container.bringToFront();
        }
        // A null adapter adds nothing, and null views from getView are skipped, so item indices
        // count added views rather than adapter positions.
        for (int i = 0; adpter != null && i < adpter.getCount(); i++) {
            View view = adpter.getView(i, null, container);
            if (view != null) {
                view.setOnClickListener(itemClickListener);
                items.add(view);
                container.addView(view);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init(Context context) {
        this.context = context;
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        // Both constructors call init, because select and setAdapter rely on the handler and the
        // shared listener created here.
        handler = new ScrollHandler(this);
        itemClickListener = new ItemClickListener(this);
    }

    public HGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 选择指定位置的子控件
     *
     * @param postion 子控件位置
     */
    public void select(Integer postion) {
        if (postion < 0 || postion >= items.size()) {
            throw new IllegalArgumentException("Postion error:" + postion);
        }
        // Reselecting the current index does nothing. The scroll is posted as what 1 with dx in
        // arg1 and dy 0, so it runs after the current message finishes.
        if (postion != selectedIndex) {
            selectedIndex = postion;
            Message.obtain(handler, 1, centerOffset(postion), 0).sendToTarget();
        }
    }

    /**
     * 返回使某个子控件完整可见所需的水平滚动距离
     *
     * @param postion 子控件位置
     * @return 水平滚动距离
     */
    private int centerOffset(int postion) {
        if (postion < 0 || postion >= items.size()) {
            throw new IllegalArgumentException("Postion error:" + postion);
        }
        int left = items.get(postion).getLeft();
        int right = items.get(postion).getRight();
        int scrollX = getScrollX();

        // A negative ret means the item's left edge is cut off, and that negative distance scrolls
        // left. Example: scrollX 100, width 300, item 350 to 450 gives ret 250 and rightOffset
        // 350, so the result is 50.
        int ret = left - scrollX;
        if (ret >= 0) {
            int rightOffset = right - scrollX;
            if (rightOffset <= getWidth()) {
                ret = 0;
            } else {
                ret = rightOffset - getWidth();
            }
        }
        return ret;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
