/*
 * Shows a flat list of opus records in a RecyclerView as rows of three cells, all inflated from
 * one layout. Binding maps row p to list indices 3p, 3p+1 and 3p+2, fills cover, song name and
 * score for each present entry and hides the rest. Each filled cell carries its opus as the view
 * tag and sends clicks to this adapter. The adapter throttles rapid taps and requests storage read
 * and write permissions before passing the tagged opus to the registered item listener.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.PermissionManager;

import java.util.List;

public class KtvHallAdapter2 extends RecyclerView.Adapter<KtvHallAdapter2.KTVHallItemViewHolder> implements View.OnClickListener {
    private final Context context;
    private final boolean compact;
    /**
     * Public and held by reference: getItemCount and onBindViewHolder read it directly, so
     * replacing or changing it must be followed by a data-set change notification.
     */
    public List<HistoryOpusBean.HistoryOpus> opusList;

    public KtvHallAdapter2(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
    }

    // Three opus per row
    @Override
    public int getItemCount() {
        // A row count of size / 3 rounded up. For example, 7 opus give 3 rows and 6 opus give 2.
        // A null or empty list gives 0.
        return (opusList == null || opusList.size() == 0) ? 0 : (opusList.size() + 2) / 3;
    }

    /**
     * Shared by all cells. It returns early when no listener is set, when the view has no tag, or
     * when ClickThrottle reports a rapid click. Only cells bound to an opus get a tag.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener == null)
            return;
        if (view.getTag() == null)
            return;
        if (ClickThrottle.isRapidClick())
            return;
        // The item callback runs only if PermissionManager grants both storage permissions, and
        // the tag is read inside that callback rather than at click time.
        PermissionManager.getInstance().requestPermissions(context,
                () -> itemClickListener.onItemClick((HistoryOpusBean.HistoryOpus) view.getTag()),
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    /**
     * Holds a single listener: each call to setOnItemCickListener replaces it, and null turns item
     * clicks off.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemCickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HistoryOpusBean.HistoryOpus opus);
    }

    /**
     * Only stores the reference and does not notify, so callers refresh the adapter themselves
     * after setting data.
     */
    public void setRoomDatas(List<HistoryOpusBean.HistoryOpus> opusList) {
        this.opusList = opusList;
    }

    /**
     * Expects opusList to be non-null, which holds whenever getItemCount has reported at least one
     * row. For row 2 of a 7-item list the indices are 6, 7 and 8; only index 6 exists, so cell 1
     * is filled and cells 2 and 3 become INVISIBLE.
     */
    @Override
    public void onBindViewHolder(KTVHallItemViewHolder holder, int position) {
        HistoryOpusBean.HistoryOpus opus1 = null;
        HistoryOpusBean.HistoryOpus opus2 = null;
        HistoryOpusBean.HistoryOpus opus3 = null;
        // Each size check guards its own index, so an opus is fetched only when that index exists.
        if (opusList.size() > position * 3) {
            opus1 = opusList.get(position * 3);
        }
        if (opusList.size() > position * 3 + 1) {
            opus2 = opusList.get(position * 3 + 1);
        }
        if (opusList.size() > position * 3 + 2) {
            opus3 = opusList.get(position * 3 + 2);
        }

        // Cells fill left to right, and a null element is treated like a missing one. A missing
        // first opus hides all three cells, and a missing second hides cells 2 and 3. INVISIBLE
        // keeps each cell's space, so a short row keeps the same layout.
        if (opus1 != null) {
            // VISIBLE is set again because a recycled holder may have hidden this cell while
            // binding a shorter row.
            holder.item1.setVisibility(View.VISIBLE);
            holder.item1.setTag(opus1);
            holder.item1.setOnClickListener(this);
            if (opus1.songPictUrl != null) {
                ImageUtils.loadRoundedImage(context, opus1.songPictUrl, holder.cover1, 4);
            }
            holder.songName1.setText(opus1.songName);
            // A score of -1 hides the label with GONE. Any other value, including 0, is shown
            // after a fixed prefix; for example, 85 displays the prefix followed by 85.
            if(opus1.score==-1){
                holder.score1.setVisibility(View.GONE);
            }else{
                // Visibility is set in both branches because holders are recycled, so a label
                // hidden for one opus must be shown again for the next.
                holder.score1.setVisibility(View.VISIBLE);
                holder.score1.setText("演唱得分:"+opus1.score);
            }

        } else {
            holder.item1.setVisibility(View.INVISIBLE);
            holder.item2.setVisibility(View.INVISIBLE);
            holder.item3.setVisibility(View.INVISIBLE);
            return;
        }
        // Same binding as the first cell, for index 3p+1; when it is missing, cell 1 stays shown.
        if (opus2 != null) {
            holder.item2.setVisibility(View.VISIBLE);
            holder.item2.setTag(opus2);
            holder.item2.setOnClickListener(this);
            if (opus2.songPictUrl != null) {
                ImageUtils.loadRoundedImage(context, opus2.songPictUrl, holder.cover2, 4);
            }
            holder.songName2.setText(opus2.songName);
            if(opus2.score==-1){
                holder.score2.setVisibility(View.GONE);
            }else{
                holder.score2.setVisibility(View.VISIBLE);
                holder.score2.setText("演唱得分:"+opus2.score);
            }
        } else {
            holder.item2.setVisibility(View.INVISIBLE);
            holder.item3.setVisibility(View.INVISIBLE);
            return;
        }

        // Same binding for index 3p+2, the last cell of the row.
        if (opus3 != null) {
            holder.item3.setVisibility(View.VISIBLE);
            holder.item3.setTag(opus3);
            holder.item3.setOnClickListener(this);
            if (opus3.songPictUrl != null) {
                ImageUtils.loadRoundedImage(context, opus3.songPictUrl, holder.cover3, 4);
            }
            holder.songName3.setText(opus3.songName);
            if(opus3.score==-1){
                holder.score3.setVisibility(View.GONE);
            }else{
                holder.score3.setVisibility(View.VISIBLE);
                holder.score3.setText("演唱得分:"+opus3.score);
            }
        } else {
            // Only cell 3 is hidden here, because cells 1 and 2 were already filled above.
            holder.item3.setVisibility(View.INVISIBLE);
            return;
        }

    }

    @Override
    public int getItemViewType(int i) {
        // Returns the base value, so every row shares one view type and therefore one layout.
        return super.getItemViewType(i);
    }

    @Override
    public KTVHallItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_45_big, parent, false);
        return new KTVHallItemViewHolder(view);
    }


    @Override
    public long getItemId(int i) {
        // Row ids equal row positions, so a row's id changes whenever rows shift.
        return i;
    }

    /**
     * Caches the views of one three-cell row, looked up once by id when the holder is created so
     * that binding does no view lookups.
     */
    static class KTVHallItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover2, cover1, cover3;

        private TextView songName1, score1, songName2, score2, songName3, score3;
        private LinearLayout rootLayout, item1, item2, item3;

        public KTVHallItemViewHolder(View view) {

            super(view);
            rootLayout = view.findViewById(R.id.root_container);
            cover1 = view.findViewById(R.id.iv_mine_list_cover_1);
            songName1 = view.findViewById(R.id.tv_mine_list_song_name_1);
            score1 = view.findViewById(R.id.tv_mine_list_score_1);
            cover2 = view.findViewById(R.id.iv_mine_list_cover_2);
            songName2 = view.findViewById(R.id.tv_mine_list_song_name_2);
            score2 = view.findViewById(R.id.tv_mine_list_score_2);
            cover3 = view.findViewById(R.id.iv_mine_list_cover_3);
            songName3 = view.findViewById(R.id.tv_mine_list_song_name_3);
            score3 = view.findViewById(R.id.tv_mine_list_score_3);
            item1 = view.findViewById(R.id.item_1);
            item2 = view.findViewById(R.id.item_2);
            item3 = view.findViewById(R.id.item_3);
        }
    }
}
