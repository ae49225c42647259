/*
 * Three-column sort header built in code: each column is a TextView whose tag holds its index, and
 * all of them share this view's onClick. selectedColumn and isAsc hold the sort state,
 * refreshColumns redraws titles, arrows and colours from it, and the listener is told the new
 * direction for the tapped column. initSortState restores the starting state without calling the
 * listener.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表上方的三列排序栏（左：昵称，中：亲密度，右：最近联系）。点未选中的列选中它并按升序排；再点同一列在升序、降序间切换。
 * 选中列的文字变色，并用箭头标出当前方向。
 */
public class TextImgTitleLayoutView extends LinearLayout implements View.OnClickListener {
    private static final int LEFT = 0;
    private static final int MIDDLE = 1;
    private static final int RIGHT = 2;
    /**
     * Indexed by column number, LEFT to RIGHT.
     */
    private static final String[] TITLES = {"昵称", "亲密度", "最近联系"};

    private final TextView[] columns = new TextView[3];
    private int selectedColumn = MIDDLE;
    private boolean isAsc = true;
    private OnSortTextClickListener onSortTextClickListener;
    private final int normalColor = Color.parseColor("#999999");
    private final int selectedColor = Color.parseColor("#FD5245");

    public TextImgTitleLayoutView(Context context) {
        this(context, null);
    }

    public TextImgTitleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < columns.length; i++) {
            TextView column = new TextView(context);
            column.setGravity(Gravity.CENTER);
            column.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            column.setPadding(0, padding, 0, padding);
            // The index is read back in onClick to tell the columns apart.
            column.setTag(i);
            column.setOnClickListener(this);
            columns[i] = column;
            // Zero width with weight 1 gives three equal columns.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        initSortState();
    }

    public void setOnSortTextClickListener(OnSortTextClickListener listener) {
        this.onSortTextClickListener = listener;
    }

    /**
     * 回到初始状态：中间一列升序，不回调
     */
    public void initSortState() {
        selectedColumn = MIDDLE;
        isAsc = true;
        refreshColumns();
    }

    @Override
    public void onClick(View v) {
        int column = (Integer) v.getTag();
        if (column == selectedColumn) {
            // Example: middle ascending, a tap on middle gives descending; a tap on left then
            // gives left ascending.
            isAsc = !isAsc;
        } else {
            selectedColumn = column;
            isAsc = true;
        }
        // Labels change before the listener is called.
        refreshColumns();
        if (onSortTextClickListener == null) {
            return;
        }
        if (column == LEFT) {
            onSortTextClickListener.onLeftSortClick(isAsc);
        } else if (column == MIDDLE) {
            onSortTextClickListener.onMiddleSortClick(isAsc);
        } else {
            onSortTextClickListener.onRightSortClick(isAsc);
        }
    }

    private void refreshColumns() {
        for (int i = 0; i < columns.length; i++) {
            boolean selected = i == selectedColumn;
            // The selected column shows ↑ or ↓, the others ↕.
            columns[i].setText(selected ? TITLES[i] + (isAsc ? " ↑" : " ↓") : TITLES[i] + " ↕");
            columns[i].setTextColor(selected ? selectedColor : normalColor);
        }
    }

    public interface OnSortTextClickListener {
        void onLeftSortClick(boolean isAsc);

        void onMiddleSortClick(boolean isAsc);

        void onRightSortClick(boolean isAsc);
    }
}
