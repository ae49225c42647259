/*
 * Shows up to eight songs as cover cards with a title, an optional score and a play count, and
 * forwards a tapped card's song to one registered listener. Binding fills the views straight from
 * SongInfo getters and attaches a SongItemClickListener, which reads the listener field at tap
 * time.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.utils.ImageUtils;

import java.util.List;

public class SongHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SongInfo> songs;

    public SongHorizontalAdapter(Context context, List<SongInfo> songs) {
        this.context = context;
        this.songs = songs;
    }

    public interface OnHorizontalListItemClickLitener {
        void onSongClick(SongInfo song);
    }

    /**
     * Package-private so SongItemClickListener can read it; while it is null, taps are dropped.
     */
    OnHorizontalListItemClickLitener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_list, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnHorizontalListItemClickLitener(OnHorizontalListItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (songs != null) {
            int size = songs.size();
            // A null list counts as empty and longer lists are cut: 12 songs show 8, while 5 songs
            // show 5.
            return size > 8 ? 8 : size;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions never exceed 7, so only the first eight songs are ever read.
        final SongInfo song = songs.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ImageUtils.loadRoundedImage(context, song.getImageUrl(), itemHolder.cover, 2);
        itemHolder.titleText.setText(song.getSongName());
        // A negative value hides the score, and INVISIBLE keeps its space so the card layout does
        // not shift; otherwise the value is shown with a unit suffix.
        if (song.getPosition() < 0) {
            itemHolder.scoreText.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.scoreText.setVisibility(View.VISIBLE);
            itemHolder.scoreText.setText(song.getPosition() + "分");
        }
        itemHolder.container.setOnClickListener(new SongItemClickListener(this,itemHolder,song));
        // Counts above 99999 are capped in the text: 120000 shows as 99999+, while 99999 shows as
        // is.
        if (song.getChannelCount() > 99999) {
            itemHolder.playCountText.setText("99999+");
        } else {
            itemHolder.playCountText.setText(song.getChannelCount()+"");
        }
    }


    /**
     * Static and package-private so SongItemClickListener can hold it; views are looked up once
     * per inflated item.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView cover;
        TextView titleText;
        TextView scoreText;
        TextView playCountText;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.song_top_box);
            cover = itemView.findViewById(R.id.top_box_img);
            titleText = itemView.findViewById(R.id.title);
            scoreText = itemView.findViewById(R.id.score);
            playCountText = itemView.findViewById(R.id.play_count);
        }
    }
}
