/*
 * Base for vlayout delegate adapters: it hands a fixed LayoutHelper, item count and span to
 * DelegateAdapter and leaves view creation and binding to subclasses. The span also serves as the
 * view type of every position, and the nested holder keeps static counters of created and live
 * instances.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public abstract class  LayoutHelperAdapter extends DelegateAdapter.Adapter<LayoutHelperAdapter.SubViewHolder> {
    protected int itemCount = 0;
    private LayoutHelper layoutHelper;
    protected int span;
    protected Context context;

    public static class SubViewHolder extends RecyclerView.ViewHolder {
        public SubViewHolder(View itemView) {
            super(itemView);
            // totalCount only grows; it counts every holder ever constructed.
            totalCount++;
            synchronized (SubViewHolder.class) {
                // activeCount goes up here and down in finalize, so it tracks holders that the
                // garbage collector has not yet reclaimed.
                activeCount++;
            }
        }
        public static int totalCount;
        public static volatile int activeCount;

        @Override
        protected void finalize() throws Throwable {
            synchronized (SubViewHolder.class) {
                activeCount--;
            }
            super.finalize();
        }
    }

    public LayoutHelperAdapter (Context context, LayoutHelper layoutHelper, int itemCount) {
        // Defaults span to 1.
        this(context,layoutHelper,itemCount,1);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public LayoutHelperAdapter(Context context, LayoutHelper layoutHelper, int itemCount, int span) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.span = span;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    protected void onBindViewHolderWithOffset(SubViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public int getItemViewType(int position) {
        // Every position of one adapter returns the same type, so RecyclerView recycles holders
        // per span value.
        return span;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
    }
}
