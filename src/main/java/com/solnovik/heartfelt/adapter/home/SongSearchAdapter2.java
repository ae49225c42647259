/*
 * Shows song search results as rows and turns a tap on a row's sing action into a SongInfo for the
 * singing screen. bind fills the song name and artist, shows the in-library tag when rtFileId is
 * non-empty, and shows the badge only when the audio cache holds a file for the song ID and
 * DownloadManager2 is not downloading it. onClick reads the bean stored in the action view's tag,
 * copies it into a SongInfo and reports a "Search_SingingRoom" action. It then either requests the
 * record and storage permissions and starts singing, or, when returnResult is set, hands the
 * SongInfo back to the calling Activity and closes it.
 */
package com.solnovik.heartfelt.adapter.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 歌曲搜索适配器
 */

public class SongSearchAdapter2 extends RecyclerView.Adapter<SongSearchAdapter2.ViewHolder> {
    /**
     * Chooses what a click does: false starts singing right away, true returns the chosen song to
     * the caller through the Activity result.
     */
    public boolean returnResult = false;
    /**
     * The list reference is stored as passed; a null list gives a count of 0.
     */
    private ArrayList<QuerySingListBean.QuerySingBean> songs;
    public Context context;
    private String keyword;
    private DownloadManager2 downloadManager;
    public SongSearchAdapter2(ArrayList<QuerySingListBean.QuerySingBean> songs, String keyword, Context context, boolean returnResult) {
        this.songs = songs;
        this.keyword = keyword;
        this.context = context;
        this.returnResult = returnResult;
        // Held so bind can hide the badge while a song's file is still downloading.
        downloadManager=DownloadManager2.getInstance(context);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(songs.get(position));
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.item_search, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Looks in the audio cache directory for fileName + "." + format; bind passes an empty format,
     * so song ID 12345 is checked as the name "12345.".
     */
    public static boolean isSongFileExists(String fileName, String format, Context context) {
        String path = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, fileName + "." + format);
        File file = new File(path);
        return file.exists();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView songNameView;
        TextView starNameView;
        TextView actionView;

        TextView tagView;
        ImageView badgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            songNameView = itemView.findViewById(R.id.tv_song_name);
            starNameView = itemView.findViewById(R.id.tv_artist);
            actionView = itemView.findViewById(R.id.tv_sing);
            // Only the sing action view triggers onClick, not the whole row.
            actionView.setOnClickListener(this);
            tagView=itemView.findViewById(R.id.tag_in_library);
            badgeView=itemView.findViewById(R.id.iv_badge);
        }

        public void bind(QuerySingListBean.QuerySingBean songInfo) {
            songNameView.setText(songInfo.songName);
            starNameView.setText(songInfo.starName);
            if (TextUtils.isEmpty(songInfo.rtFileId)){
                tagView.setVisibility(View.GONE);
            }else{
                tagView.setVisibility(View.VISIBLE);
            }
            // The bean is set again on every bind, so a recycled holder's click always acts on the
            // song it shows now.
            actionView.setTag(songInfo);
            // Badge shows only for a cached file that is not being downloaded
            if (!isSongFileExists(String.valueOf(songInfo.songID), "", songNameView.getContext())||downloadManager.isDownloading(String.valueOf(songInfo.songID))){
                badgeView.setVisibility(View.GONE);
            }else {
                badgeView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            Object object = actionView.getTag();
            // Before the first bind the tag is null, so the click is ignored.
            if (!(object instanceof QuerySingListBean.QuerySingBean)) {
                return;
            }
            // The throttle check comes before the report and navigation, so a rapid second tap
            // sends neither.
            if (ClickThrottle.isRapidClick()){
                return;
            }
            QuerySingListBean.QuerySingBean songInfo = (QuerySingListBean.QuerySingBean) object;
            // The hash is the song ID as text, and the timestamp and file extension start empty or
            // zero.
            SongInfo songInfo2 = new SongInfo();
            songInfo2.setSongId(songInfo.songID);
            songInfo2.setHash(songInfo.songID + "");
            songInfo2.setStatus(1);
            songInfo2.setSourceType(2);
            // duration is unboxed here, so a null duration throws NullPointerException before
            // anything is reported.
            songInfo2.setDuration(songInfo.duration.longValue());
            songInfo2.setTimestamp(0);
            songInfo2.setFileExt("");
            songInfo2.setSingerName(songInfo.starName);
            songInfo2.setSongName(songInfo.songName);
            songInfo2.setDownloadUrl(songInfo.m4aFileUrl);
            songInfo2.setLyrDownloadUrl(songInfo.m4aKrcUrl);
            songInfo2.setImageUrl(songInfo.songPictUrl);
            songInfo2.setMalDownloadUrl(songInfo.rtFileId);
            // The report is sent in both modes, before permissions are requested or the result is
            // returned.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Search_SingingRoom", songInfo.songName, songInfo.starName, "", "", ""));

            if (!returnResult) {
                // Starting the sing activity is passed as the callback, so it runs only when
                // PermissionManager invokes it.
                PermissionManager.getInstance().requestPermissions(context, () -> CommonUtils.startSingActivity(context, songInfo2, ""), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

            } else {
                // The Activity's own launch intent is reused as the result data; the cast needs
                // context to be an Activity, otherwise ClassCastException is thrown.
                Intent data = ((Activity) context).getIntent();
                data.putExtra("song_info", songInfo2);
                ((Activity) context).setResult(100, data);
                ((Activity) context).finish();
            }
        }
    }


}
