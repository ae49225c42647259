/*
 * RecyclerView adapter for KTV room search results, showing each room's cover, id, online count
 * and lock state, and colouring every occurrence of the search keyword in the room name. setData
 * replaces the list and refreshes; setKeyword only stores the term, which highlightRoomName reads
 * when a row is next bound. Row clicks go to a SearchKtvResultClickListener built with this
 * adapter and the row position.
 */
package com.solnovik.ktv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnovik.heartfelt.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.solnovik.ktv.bean.RsSearchKTV;

import app.util.Logger;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchKTVResultAdapter extends RecyclerView.Adapter<SearchKTVResultAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; while it is null getItemCount returns 0, so no rows are bound.
     */
    List<RsSearchKTV.DataBean> dataList;
    OnItemClickListener itemClickListener;
    /**
     * Read at bind time for each row, not captured per row.
     */
    private String keyword = "";

    public SearchKTVResultAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<RsSearchKTV.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ktv_search, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Does not refresh rows already on screen; call setData or a notify method afterwards to
     * redraw them with the new highlight.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.bind(dataList.get(position));
        // A new listener is made on every bind so the position it holds matches the row this
        // recycled holder now shows.
        viewHolder.itemView.setOnClickListener(new SearchKtvResultClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mRoomOwnerHeader)
        ImageView mRoomOwnerHeader;
        @BindView(R.id.mIvRoomLock)
        ImageView mIvRoomLock;
        @BindView(R.id.mTvKtvShowSong)
        TextView mTvKtvShowSong;
        @BindView(R.id.mTvRoomId)
        TextView mTvRoomId;
        @BindView(R.id.mTvOnlineNum)
        TextView mTvOnlineNum;
        @BindView(R.id.ktvHallContainer)
        RelativeLayout ktvHallContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RsSearchKTV.DataBean dataBean) {
            // The container's tag holds the bound bean, so code that reads the tag later gets the
            // room shown in this row.
            ktvHallContainer.setTag(dataBean);
            mTvKtvShowSong.setText(highlightRoomName(dataBean));
            mTvRoomId.setText(String.format(SearchKTVResultAdapter.this.context.getString(R.string.ktv_hall_room_id), dataBean.getRoom_id() + ""));
            Glide.with(SearchKTVResultAdapter.this.context)
                    .load(dataBean.getBackground_url())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_default_avatar)
                            .error(R.drawable.img_default_avatar)
                            .transform(new RoundedCorners(app.util.ScreenUtils.dpToPx(SearchKTVResultAdapter.this.context, 8))))
                    .into(mRoomOwnerHeader);
            // Only room_rule 2 shows the lock icon; any other value hides it, which also resets a
            // recycled row.
            mIvRoomLock.setVisibility(dataBean.getRoom_rule() == 2 ? View.VISIBLE : View.GONE);
            mTvOnlineNum.setText(String.format(Locale.getDefault(), mTvOnlineNum.getContext().getString(R.string.ktv_hall_online_audience_num), dataBean.getOnline_user_count()));
        }
    }

    /**
     * Returns a styled copy of the room name; a null or empty name returns "" without matching.
     * Example: keyword "ab" and name "AbcaB" match at 0–2 and 3–5, and both ranges are coloured.
     * If compiling or matching throws, for example Pattern.quote on a null keyword, the exception
     * is logged and the name comes back with whatever spans were set so far.
     */
    private CharSequence highlightRoomName(RsSearchKTV.DataBean dataBean) {
        String searchKey = keyword;
        String roomName = dataBean.getRoom_name();
        if (TextUtils.isEmpty(roomName)) return "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(roomName);
        try {
            // 关键字按普通文本匹配，不作为正则表达式
            Pattern pattern = Pattern.compile(Pattern.quote(searchKey), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(roomName);
            while (matcher.find()) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF1FB57A), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return spannableStringBuilder;
    }

    /**
     * Callback with the clicked row's position and bean; the adapter keeps it via
     * setItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RsSearchKTV.DataBean dataBean);
    }

}
