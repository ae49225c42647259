/*
 * Shows an array of EffectType values as a list of labels, keeps one of them selected, and reports
 * each new choice to an optional listener. The adapter is the single click listener for every
 * label. onBindViewHolder tags each label with its EffectType and marks it selected by comparing
 * it with the stored choice. onClick reads that tag back, stores it as the new choice and redraws
 * every row, so the previous row loses its highlight. The first element is selected from the
 * start.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bun.miitmdid.R;
import com.eldanex.media.EffectType;

public class EffectTypeAdapter extends RecyclerView.Adapter<EffectTypeAdapter.EffectViewHolder> implements View.OnClickListener {
    private Context context;
    private EffectType[] types;
    private EffectType selectedType;
    private OnEffectSelectedListener listener;

    public EffectTypeAdapter(Context context, EffectType[] types) {
        this.context = context;
        this.types = types;
        // The array needs at least one element here. For an array of three types, types[0] is the
        // selection until the first click.
        selectedType = types[0];
    }

    @Override
    public int getItemCount() {
        return null == types ? 0 : types.length;
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is an EffectType count as a choice, and bindEffect is what sets
        // that tag on each label.
        Object tag = v.getTag();
        if (tag instanceof EffectType) {
            selectedType = (EffectType) tag;
            if (listener != null) {
                listener.onEffectSelected(selectedType);
            }
            // A full refresh is needed because both the old and the new selected rows must rebind.
            // The listener runs before this, and it already sees the updated selectedType.
            notifyDataSetChanged();
        }
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        EffectType type = types[position];
        // The selection test uses ==, so it compares references rather than calling equals.
        holder.bindEffect(type, type == selectedType, position);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(2131493487, parent, false);
        EffectViewHolder holder = new EffectViewHolder(v);
        // The adapter itself is shared as the listener by every holder, so which row was clicked
        // has to travel in the label's tag.
        holder.label.setOnClickListener(this);
        return holder;
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        EffectViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.checkbox);
        }

        public void bindEffect(EffectType effectType, boolean isSelected, int i) {
            label.setText(effectType.getName());
            if (isSelected) {
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
            label.setTag(effectType);
            // The background follows the row position, not the effect. Positions 0 through 7 each
            // get their own drawable, and position 8 or above leaves the background unchanged.
            switch (i) {
                case 0:
                    label.setBackground(label.getContext().getDrawable(2131232417));
                    return;
                case 1:
                    label.setBackground(label.getContext().getDrawable(2131232418));
                    return;
                case 2:
                    label.setBackground(label.getContext().getDrawable(2131232419));
                    return;
                case 3:
                    label.setBackground(label.getContext().getDrawable(2131232416));
                    return;
                case 4:
                    label.setBackground(label.getContext().getDrawable(2131232415));
                    return;
                case 5:
                    label.setBackground(label.getContext().getDrawable(2131232422));
                    return;
                case 6:
                    label.setBackground(label.getContext().getDrawable(2131232421));
                    return;
                case 7:
                    label.setBackground(label.getContext().getDrawable(2131232420));
                    return;
                default:
                    return;
            }
        }
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(EffectType type);
    }
}
