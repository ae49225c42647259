/*
 * Shows the user's chosen songs in a RecyclerView, one row per UserChooseMusicBean, with the song
 * and star names, a tag when the bean has an rtFileId, and an icon when a cached m4a file named
 * after the song ID exists. Tapping a row's sing button, unless ClickThrottle reports a rapid
 * click, builds a SongInfo from the bean and reports an action to RoomReportManager. It then asks
 * PermissionManager for audio-recording and storage permissions, handing over a
 * SongRequestPermissionListener that carries the request on. Rows appear only after setRoomDatas
 * supplies a list.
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
import com.solnovik.heartfelt.bean.UserChooseMusic;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.io.File;
import java.util.List;

/**
 * Adapter for KTV Hall page
 */

public class KtvHallAdapter extends RecyclerView.Adapter<KtvHallAdapter.KTVHallItemViewHolder> {

    /**
     * Kept for the permission request; SongRequestPermissionListener also reads it to start the
     * sing activity.
     */
    final Context context;

    /**
     * Null until setRoomDatas is called; adapter positions index straight into it.
     */
    public List<UserChooseMusic.UserChooseMusicBean> musicList;

    public KtvHallAdapter(Context context) {
        this.context = context;

    }

    /**
     * Only stores the reference and does not notify the adapter, so the caller must trigger a
     * RecyclerView refresh for the new rows to show.
     */
    public void setRoomDatas(List<UserChooseMusic.UserChooseMusicBean> songList){
        this.musicList=songList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index a null
        // list.
        return musicList != null ? musicList.size() : 0;
    }

    /**
     * Builds "<hash>.<fileExt>", resolves it inside the audio cache directory through PathUtils
     * and reports whether that file exists; for example hash "1024" with "m4a" checks for
     * "1024.m4a".
     */
    public static boolean isSongDownloaded(String hash, String fileExt, Context context) {
        String fileFullName = hash + "." + fileExt;
        String cacheFilePath = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, fileFullName);
        File cacheFile = new File(cacheFilePath);
        return cacheFile.exists();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public KTVHallItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(2131493066, parent, false);
        return new KTVHallItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KTVHallItemViewHolder holder, int position) {
        // The position comes from the RecyclerView and is assumed to be within musicList.
        final UserChooseMusic.UserChooseMusicBean bean = musicList.get(position);
        holder.songNameView.setText(bean.songName);
        holder.starNameView.setText(bean.starName);
        // Both branches set visibility because a recycled holder keeps whatever the previous row
        // left.
        if (TextUtils.isEmpty(bean.rtFileId)) {
            holder.rtFileTag.setVisibility(View.GONE);
        } else {
            holder.rtFileTag.setVisibility(View.VISIBLE);
        }
        // Show whether the song has been cached.
        boolean isSongCached = isSongDownloaded(String.valueOf(bean.songID), "m4a", holder.songNameView.getContext());

        // The lookup uses the song ID and "m4a", the same key and extension the sing request uses,
        // so the icon matches the file that request would use.
        if (isSongCached) {
            holder.downloadedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadedIcon.setVisibility(View.GONE);
        }

        // Re-set on each bind so the listener captures this row's bean rather than one from a
        // recycled row.
        holder.singButton.setOnClickListener(v -> {
            if (!ClickThrottle.isRapidClick()) {
                SongInfo requestedSong = new SongInfo();
                // The hash is the song ID as text, matching the cache file name isSongDownloaded
                // checks.
                requestedSong.setHash(""+bean.songID);
                requestedSong.setSongId(bean.songID);
                requestedSong.setStatus(1);
                requestedSong.setSourceType(2);
                requestedSong.setFileSize(bean.m4aFileduration);
                requestedSong.setTimestamp(0L);
                requestedSong.setFileExt("m4a");
                requestedSong.setSingerName(bean.starName);
                requestedSong.setSongName(bean.songName);
                requestedSong.setImageUrl(bean.songPictUrl);
                requestedSong.setDownloadUrl(bean.m4aFileUrl);
                requestedSong.setLyrDownloadUrl(bean.m4aKrcUrl);
                // rtFileId is carried as the Mal download URL; the permission listener later
                // reports whether it is empty.
                requestedSong.setMalDownloadUrl(bean.rtFileId);
                // Reported before the permission result is known, so this action is sent whether
                // or not permission is granted.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                        "Already_SingingRoom",bean.songName,bean.starName,"已点","",""));
                PermissionManager.getInstance().requestPermissions(this.context, new SongRequestPermissionListener(this, requestedSong), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        });

    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a song when the list changes.
        return position;
    }

    /**
     * Looks up the row's views once at creation so binding does not repeat findViewById.
     */
    static class KTVHallItemViewHolder extends RecyclerView.ViewHolder {
        private TextView songNameView;
        private TextView starNameView;
        private TextView singButton;
        private TextView rtFileTag;
        private ImageView downloadedIcon;
        private RelativeLayout layoutRoot;

        public KTVHallItemViewHolder(View itemView) {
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
