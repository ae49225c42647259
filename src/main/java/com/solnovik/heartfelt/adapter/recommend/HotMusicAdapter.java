/*
 * Binds HotMusicBean items to rows that show the song name, the singer, a tag when rtFileId is set
 * and an icon when the m4a file is already on disk. The list and listener are plain references set
 * by their setters, and a change shows only after the adapter is notified. Each bind attaches new
 * click handlers that capture that row's bean, so a recycled row never acts on an earlier song.
 * The sing button passes toSongInfo's result to ReportPermissionListener through
 * PermissionManager.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.HotMusicList;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.PermissionManager;

import java.util.List;

/**
 * 热门推荐歌曲列表(录歌页的"热门推荐")：点"唱"请求录音和存储权限后进入录歌页；
 * 点行和歌名交给 listener(没有 listener 时不处理)。行布局与已点歌曲列表相同。
 */
public class HotMusicAdapter extends RecyclerView.Adapter<HotMusicAdapter.HotMusicViewHolder> {

    public interface OnHotMusicListener {
        void onPlayClick(HotMusicList.HotMusicBean bean);

        void onSelectClick(HotMusicList.HotMusicBean bean);
    }

    /**
     * Used only for the permission request; rows inflate from the parent's context.
     */
    final Context context;
    OnHotMusicListener listener;

    /** 按引用保存，调用者改动后需 notifyDataSetChanged */
    private List<HotMusicList.HotMusicBean> musicList;

    public HotMusicAdapter(Context context) {
        this.context = context;
    }

    public void setRoomDatas(List<HotMusicList.HotMusicBean> songList) {
        this.musicList = songList;
    }

    public void setOnHotMusicListener(OnHotMusicListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setRoomDatas is
        // called.
        return musicList != null ? musicList.size() : 0;
    }

    @Override
    public HotMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493066, parent, false);
        return new HotMusicViewHolder(itemView);
    }

    /** 热门歌曲转成录歌用的 SongInfo(以歌曲 id 作 hash，伴奏为 m4a) */
    public static SongInfo toSongInfo(HotMusicList.HotMusicBean bean) {
        SongInfo song = new SongInfo();
        // The hash is the decimal song id as text (songID 1024 gives "1024"). onBindViewHolder
        // passes the same id string and "m4a" to KtvHallAdapter.isSongDownloaded.
        song.setHash("" + bean.songID);
        song.setSongId(bean.songID);
        song.setStatus(1);
        song.setSourceType(2);
        song.setFileSize(bean.duration);
        song.setTimestamp(0L);
        song.setFileExt("m4a");
        song.setSingerName(bean.starName);
        song.setSongName(bean.songName);
        song.setImageUrl(bean.songPictUrl);
        song.setDownloadUrl(bean.m4aFileUrl);
        song.setLyrDownloadUrl(bean.m4aKrcUrl);
        // rtFileId, which also controls the row's tag, is stored as the mal download URL.
        song.setMalDownloadUrl(bean.rtFileId);
        return song;
    }

    @Override
    public void onBindViewHolder(HotMusicViewHolder holder, int position) {
        // musicList is non-null here, because getItemCount returns 0 when it is null and no row is
        // bound then.
        final HotMusicList.HotMusicBean bean = musicList.get(position);
        holder.songNameView.setText(bean.songName);
        holder.starNameView.setText(bean.starName);
        holder.rtFileTag.setVisibility(TextUtils.isEmpty(bean.rtFileId) ? View.GONE : View.VISIBLE);
        // Checked on every bind, so a row shows a newly downloaded song once it is rebound.
        boolean cached = KtvHallAdapter.isSongDownloaded(String.valueOf(bean.songID), "m4a", holder.songNameView.getContext());
        holder.downloadedIcon.setVisibility(cached ? View.VISIBLE : View.GONE);
        // The row and the song name get separate handlers, so a tap on the name does not also fire
        // the row's handler.
        holder.itemView.setOnClickListener(new HotMusicSelectClickListener(this, bean));
        holder.songNameView.setOnClickListener(new HotMusicPlayClickListener(this, bean));
        holder.singButton.setOnClickListener(v -> {
            // isRapidClick drops a tap that follows another one too quickly, so one burst of taps
            // sends one permission request.
            if (!ClickThrottle.isRapidClick()) {
                // The SongInfo is built at tap time from the bean captured at bind, and all three
                // permissions are requested together.
                PermissionManager.getInstance().requestPermissions(context, new ReportPermissionListener(this, toSongInfo(bean)),
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Holds the row views, looked up once per inflated row so rebinding does no findViewById
     * calls.
     */
    static class HotMusicViewHolder extends RecyclerView.ViewHolder {
        TextView songNameView;
        TextView starNameView;
        TextView singButton;
        TextView rtFileTag;
        ImageView downloadedIcon;
        RelativeLayout layoutRoot;

        HotMusicViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_song_hall_root);
            songNameView = itemView.findViewById(R.id.text_view_song_name);
            starNameView = itemView.findViewById(R.id.text_view_star_name);
            singButton = itemView.findViewById(R.id.button_sing);
            rtFileTag = itemView.findViewById(R.id.textview_tag_rt);
            downloadedIcon = itemView.findViewById(R.id.image_view_download);
        }
    }
}
