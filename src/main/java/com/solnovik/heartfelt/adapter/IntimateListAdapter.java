/*
 * Shows a list of intimate-contact entries with avatar, nickname, date, level and several labels
 * driven by flags, and sends two kinds of taps to one OnItemWordsClickListener.
 * WordsHolder.bindData reads each field from the list by position. It installs a
 * WordsItemClickListener on the row body and a WordsActionClickListener on the action button. Both
 * reach the adapter's listener through the holder's adapter field. A row tap reports only the
 * entry, while an action tap reports the entry and its position.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.bean.IntimateListBean;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.widget.IntimateLevelView;

import io.rong.imkit.utils.RongDateUtils;

import java.util.List;

public class IntimateListAdapter extends RecyclerView.Adapter<IntimateListAdapter.WordsHolder> {
    OnItemWordsClickListener wordsClickListener;
    private Context context;
    private List<IntimateListBean.IntimateBean> items;

    public IntimateListAdapter(Context context, List<IntimateListBean.IntimateBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemWordsClickListener(OnItemWordsClickListener wordsClickListener) {
        this.wordsClickListener = wordsClickListener;
    }

    @Override
    public void onBindViewHolder(WordsHolder holder, int position) {
        holder.bindData(items, position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor has to be non-null. It is kept by reference, not
        // copied.
        return items.size();
    }

    @Override
    public WordsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(2131493213, parent, false);
        WordsHolder wordsHolder = new WordsHolder(v);
        return wordsHolder;
    }

    public interface OnItemWordsClickListener {
        void onIntimateClick(IntimateListBean.IntimateBean intimateBean);

        /**
         * Called from the action button, which is visible only when the entry's isBlack flag is 1.
         * The row position is passed along with the entry.
         */
        void onIntimateClickAt(IntimateListBean.IntimateBean intimateBean, int i);
    }

    public class WordsHolder extends RecyclerView.ViewHolder {
        // Lets the click listeners reach the adapter's listener
        final IntimateListAdapter adapter = IntimateListAdapter.this;
        private View contentView;
        private ImageView avatarView;
        private View micIcon;
        private TextView nicknameText;
        private TextView blackLabel;
        private TextView intimacyLabel;
        private TextView dateText;
        private TextView actionButton;
        private IntimateLevelView levelView;

        public WordsHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(2131296634);
            avatarView = itemView.findViewById(2131297218);
            micIcon = itemView.findViewById(2131297686);
            nicknameText = itemView.findViewById(2131298698);
            blackLabel = itemView.findViewById(2131298656);
            intimacyLabel = itemView.findViewById(2131298668);
            dateText = itemView.findViewById(2131298661);
            actionButton = itemView.findViewById(2131298662);
            levelView = itemView.findViewById(2131297182);
        }

        /**
         * Each flag is compared with 1, so any other value, including 0, hides the matching view.
         */
        public void bindData(List<IntimateListBean.IntimateBean> items, int position) {
            nicknameText.setText(items.get(position).getNickName());
            ImageUtils.loadCircleImageWithBorder(context, items.get(position).getImgUrl(), avatarView);
            micIcon.setVisibility(items.get(position).getMicState() == 1 ? View.VISIBLE : View.GONE);
            blackLabel.setVisibility(items.get(position).getIsBlack() == 1 ? View.VISIBLE : View.GONE);
            actionButton.setVisibility(items.get(position).getIsBlack() == 1 ? View.VISIBLE : View.GONE);
            // The isBlack flag wins over the intimacy flag. With isBlack 1, the black label and
            // action button show and the intimacy label is hidden. With isBlack 0 and an intimacy
            // value of 1, only the intimacy label shows.
            if (items.get(position).getIsBlack() == 1) {
                intimacyLabel.setVisibility(View.GONE);
            } else {
                intimacyLabel.setVisibility(items.get(position).getIntimacyVale() == 1 ? View.VISIBLE : View.GONE);
            }
            // The show date goes through the chat library's conversation-list date formatter
            // before it is displayed.
            String date = RongDateUtils.getConversationListFormatDate(items.get(position).getShowDate(), context);
            dateText.setText(date);
            levelView.setLevel(items.get(position).getIntimacyLevel());
            // Both listeners are rebuilt on each bind with the current list and position, so a
            // recycled holder reports the entry it now shows.
            contentView.setOnClickListener(new WordsItemClickListener(this, items, position));
            actionButton.setOnClickListener(new WordsActionClickListener(this, items, position));
        }
    }
}
