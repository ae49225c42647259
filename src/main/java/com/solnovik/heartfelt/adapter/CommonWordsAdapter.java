/*
 * Shows a list of saved phrases in a RecyclerView and reports taps to one
 * OnItemWordsClickListener. Each bind wires three small listener objects, one per tappable area,
 * and each reaches the registered listener through the holder's adapter field. The listener
 * receives the row's bind-time position and item. A shared editMode flag decides whether the edit
 * indicator shows and whether the row's main area accepts taps, and toggling it rebinds every row.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CommonWordsBean;

import java.util.List;

public class CommonWordsAdapter extends RecyclerView.Adapter<CommonWordsAdapter.WordsHolder> {
    private Context context;
    private List<CommonWordsBean.DataBean> words;
    /**
     * False until toggleEditMode is first called; every bind reads it, so it must only change
     * together with a rebind.
     */
    private boolean editMode;

    public CommonWordsAdapter(Context context, List<CommonWordsBean.DataBean> words) {
        this.context = context;
        this.words = words;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // Rebinds every visible row, because indicator visibility and the click area's enabled
        // state are set only in bindWord.
        notifyDataSetChanged();
    }


    public interface OnItemWordsClickListener {
        void onWordSelect(int position, CommonWordsBean.DataBean dataBean);

        void onWordEdit(int position, CommonWordsBean.DataBean dataBean);

        void onWordDelete(int position, CommonWordsBean.DataBean dataBean);
    }

    /**
     * Package-private so the per-row click listener classes can read it; it may stay null, in
     * which case taps are ignored.
     */
    OnItemWordsClickListener listener;

    public void setOnItemWordsClickListener(OnItemWordsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public WordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comman_words, parent, false);
        return new WordsHolder(view);
    }

    @Override
    public void onBindViewHolder(WordsHolder holder, int position) {
        holder.bindWord(words.get(position), position);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }


    public class WordsHolder extends RecyclerView.ViewHolder {

        // Enclosing adapter, read by the click listeners
        final CommonWordsAdapter adapter = CommonWordsAdapter.this;

        private TextView messageText;
        private TextView firstButton;
        private TextView secondButton;
        private View clickArea;
        private View editIndicator;

        public WordsHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.msg);
            firstButton = (TextView) itemView.findViewById(R.id.first_btn);
            secondButton = (TextView) itemView.findViewById(R.id.second_btn);
            clickArea = itemView.findViewById(R.id.top_member);
            editIndicator = itemView.findViewById(R.id.indicator);
        }

        public void bindWord(CommonWordsBean.DataBean item, int pos) {
            messageText.setText(item.message);
            editIndicator.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // In edit mode the main area is disabled, so it delivers no select taps, while the two
            // buttons keep their listeners in both modes.
            clickArea.setEnabled(!editMode);
            // Listeners are rebuilt on every bind and capture pos as it was at bind time, so a row
            // whose index shifts without a rebind reports its old position.
            clickArea.setOnClickListener(new WordsThirdClickListener(this,pos,item));
            firstButton.setOnClickListener(new WordsFirstClickListener(this,pos,item));
            secondButton.setOnClickListener(new WordsSecondClickListener(this,pos,item));
        }
    }
}
