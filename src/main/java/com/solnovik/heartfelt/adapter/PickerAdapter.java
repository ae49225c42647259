/*
 * Renders picker rows, styling the selected row in a larger accent color and the rest dimmed,
 * optionally with a divider. bindData styles each row from the bean's selected flag and stores the
 * bean as the parent layout's tag. applySelection later reads that tag back to restyle a row and
 * record it as the current selection. A null bean gives an empty row with its text and divider
 * hidden.
 */
package com.solnovik.heartfelt.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

public class PickerAdapter extends BaseRecyclerAdapter<PickerAdapter.PickerMode, BaseViewHolder> {

    /**
     * The last row that applySelection marked as selected; null until then, and a deselect never
     * clears it.
     */
    private PickerMode selectedMode;

    /**
     * view must be the row view that carries the PickerMode tag and contains item_text and line;
     * without a tag, the row is restyled but the recorded selection stays unchanged.
     */
    public void applySelection(View view, boolean selected) {

        TextView itemText = view.findViewById(R.id.item_text);
        View line = view.findViewById(R.id.line);
        PickerMode tag = (PickerMode) view.getTag();
        if (selected) {
            if (tag != null) {
                Log.e("PickerAdapter", tag.text);
                setSelectModel(tag);
            }
            itemText.setTextSize(21);
            itemText.setTextColor(Color.parseColor("#FD5245"));
            line.setVisibility(View.GONE);
        } else {
            itemText.setTextColor(Color.parseColor("#9B9B9B"));
            itemText.setTextSize(18);
            if (tag != null && tag.showLine) {
                line.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, R.layout.picker_item_layout);
        return new PickerViewHolder(view);
    }

    /**
     * Plain row model: selected and showLine drive the styling and text is displayed; index is not
     * read here.
     */
    public static class PickerMode {
        public boolean selected;
        public String text;
        public boolean showLine;
        public int index;
    }

    public PickerMode getSelectModel() {
        return selectedMode;
    }

    public void setSelectModel(PickerMode selectedMode) {
        this.selectedMode = selectedMode;
    }

    public class PickerViewHolder extends BaseViewHolder<PickerMode> {

        @BindView(R.id.item_text)
        TextView itemText;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.parent_layout)
        ConstraintLayout parentLayout;

        public PickerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(PickerMode bean, int position) {
            Log.e("PickerAdapter", "position=" + position);
            if (bean == null) {
                itemText.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                // applySelection reads this tag back, so it must be set before any selection
                // change on this row.
                parentLayout.setTag(bean);
                itemText.setVisibility(View.VISIBLE);
                itemText.setText(bean.text);
                if (bean.selected) {
                    itemText.setTextColor(Color.parseColor("#FD5245"));
                    itemText.setTextSize(22);
                    line.setVisibility(View.GONE);
                } else {
                    itemText.setTextColor(Color.parseColor("#9B9B9B"));
                    itemText.setTextSize(18);
                    // For unselected rows bindData only ever shows the divider; hiding it is left to applySelection.
                    if (bean.showLine) {
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
