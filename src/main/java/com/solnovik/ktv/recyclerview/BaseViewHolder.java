/*
 * Base holder for BaseRecyclerAdapter rows. It binds annotated views on construction, receives its
 * adapter from onCreateViewHolder, and is filled by bindData with the item and its position.
 */
package com.solnovik.ktv.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecyclerAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binds this holder's annotated view fields against the row view before any bindData call.
        ButterKnife.bind(this, itemView);
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bindData(T data, int pos);

    /**
     * Unchecked cast to whatever adapter type the caller expects. A wrong type fails only where
     * the result is used.
     */
    public <T extends BaseRecyclerAdapter> T getAdapter() {
        return (T) adapter;
    }


}
