/*
 * Sets per-column margins for grid items: column 0 gets itemSpacing on its left, column 1 a share
 * of a 14dp side padding, and later columns a quarter of that padding on the left with itemSpacing
 * on the right. The width behind the right offsets of the first two columns comes from the shorter
 * screen side. First-row grid items get a 4dp top gap, and every item gets a 4dp bottom gap.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.solnovik.heartfelt.utils.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {



    private Context context;
    private int itemSpacing; //item之间的间距

    private Paint paint; //画笔，这里要用Paint.Style.FILL

    private int edgeSpacing;//左右padding
    private int sidePadding;//用于计算中间列和右列的左间距
    /**
     * Refreshed at the start of each getItemOffsets call and read by computeColumnWidth, so it
     * must be set before that method runs.
     */
    int spanCount=0;
    public GridSpacingDecoration(Context context, int mItemSpacing, int color) {
        this.context = context;
        this.itemSpacing = mItemSpacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param outRect 确定item上下左右哪个方向上要偏移多少
     * @param childView 当前item对应的视图
     * @param parent recyclerView
     * @param state 包含所有的item信息
     */
    @Override
    public void getItemOffsets(Rect outRect, View childView, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, childView, parent, state);
        int itemposition=((RecyclerView.LayoutParams)childView.getLayoutParams()).getViewLayoutPosition();
        // For a layout manager that is neither grid nor staggered this is -1, so every position
        // falls into case 0.
        spanCount=getSpanCount(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount=adapter.getItemCount();
        // Both values are reset on each call, before computeColumnWidth reads sidePadding.
        edgeSpacing=itemSpacing;
        sidePadding= DensityUtils.dp2px(context,14);
        int columnWidth = computeColumnWidth(childView);
        // Example at density 3 on a 1080 by 1920 screen, with itemSpacing 30 and 3 columns:
        // sidePadding is 42, computeColumnWidth gives 144, and itemWidth is 48.
        int itemWidth=columnWidth/spanCount;
        int left;
        int right;
        // Columns 0 and 1 have their own cases, and every column from the third on uses the
        // default case.
        switch (itemposition % spanCount){
            case 0:
                left=this.edgeSpacing;
                right=itemWidth-left;
                break;
            case 1:
                // Continuing the example: column 0 gets left 30 and right 18, column 1 gets
                // (int)(42/1.4)=30 and 18, and later columns get 42/4=10 and 30.
                left=(int)(this.sidePadding/1.4);
                right=itemWidth-left;
                break;
            //右列就只会占据一个边距间距
            default:
                left=(this.sidePadding/4);
                right=this.edgeSpacing;
                break;
        }
        int margin_left=left;
        int margin_right=right;
        int top = isFirstRowOfGrid(parent,itemposition,spanCount,itemCount)?DensityUtils.dp2px(context,4):0;//第一排添加上间距
        int bottom = DensityUtils.dp2px(context,4);
        outRect.set(margin_left, top, margin_right, bottom);
    }



    /**
     * 根据屏幕较短边和两侧间距，计算按列数分配后剩余的宽度
     * @param childView
     * @return
     */
    private int computeColumnWidth(View childView) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int screenSize = screenWidth>screenHeight?screenHeight:screenWidth;//取屏幕较短的一边
        int itemWidth=screenSize-itemSpacing*2;
        int editablew=itemWidth-2*sidePadding;
        // editablew/spanCount*spanCount rounds editablew down to a multiple of spanCount, so the
        // result is both itemSpacings, both side paddings and that remainder: 60+84 gives 144 for
        // 3 columns, with no remainder.
        int computeItemWidth = screenSize-editablew/spanCount*spanCount;
        return computeItemWidth;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
    /**
     * 判断当前item是否是网格布局的第一排，其他布局返回false
     */
    public static boolean isFirstRowOfGrid(RecyclerView parent, int pos, int spanCount,int itemCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // True when pos is below spanCount, which assumes one span per item;
            // StaggeredGridLayoutManager and other layouts get false.
            return ((pos / spanCount) + 1) == 1;
        }
        return false;
    }
    /**
     * 获得设置的spancount数目，判断是grid还是stagger，其他布局返回-1
     *
     * @return the spanCount
     */
    public static int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
