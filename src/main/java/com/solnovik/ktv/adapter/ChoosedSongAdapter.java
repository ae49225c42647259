/*
 * Recycler adapter for the user's chosen songs. Each row shows the song name, the artist and, when
 * the song has an rtFileId, a score icon. It also shows either a download percent, while the
 * download manager holds a task for the song ID, or the choose button with a downloaded icon. A
 * click on that button passes the button's text, the item and its current position to the listener
 * set through setOnChoosedSongDownClickListener, which must be set before any row is clicked.
 */
package com.solnovik.ktv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.UserChooseMusic.UserChooseMusicBean;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

public class ChoosedSongAdapter extends BaseRecyclerAdapter<UserChooseMusicBean, BaseViewHolder> {

    private Context context;
    private OnChoosedSongDownClickListener downClickListener;
    /**
     * Used in bindData to keep the downloaded icon hidden while a song is still downloading.
     */
    private DownloadManager2 downloadManager;

    public ChoosedSongAdapter(Context context) {
        this.context = context;
        downloadManager = DownloadManager2.getInstance(context);
    }
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChoosedSongViewHolder(inflateItemView(parent, R.layout.item_choose_song_download));
    }

    public void setOnChoosedSongDownClickListener(OnChoosedSongDownClickListener downClickListener) {
        this.downClickListener = downClickListener;
    }

    public interface OnChoosedSongDownClickListener {
        /**
         * tag is the button's text at the moment of the click.
         */
        void onDownClick(String tag, UserChooseMusicBean item, int position);
    }

    /**
     * An inner class, so the click handler can reach the adapter's listener.
     */
    public class ChoosedSongViewHolder extends BaseViewHolder<UserChooseMusicBean> {

        @BindView(R.id.song_name)
        TextView songName;
        @BindView(R.id.song_info)
        TextView songInfo;
        @BindView(R.id.downloaded_icon)
        ImageView downloadedIcon;
        @BindView(R.id.choose_song_text)
        TextView chooseSongText;
        @BindView(R.id.progressBar_text)
        TextView progressBarText;
        @BindView(R.id.tv_score_icon)
        TextView tvScoreIcon;

        public ChoosedSongViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.choose_song_text)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.choose_song_text:
                    // The position is read at click time, so it follows later inserts and
                    // removals.
                    UserChooseMusicBean item = getItem2(getAdapterPosition());
                    downClickListener.onDownClick(chooseSongText.getText().toString(), item, getAdapterPosition());
                    break;
                default:
            }
        }

        @Override
        public void bindData(UserChooseMusicBean item, int position) {
            songName.setText(item.songName);

            // The task is read once: the download thread drops it when the file is done.
            DownloadTask task = DownloadManager2.getInstance(context).getTask("" + item.songID);
            boolean downloading = task != null;
            if (downloading) {
                // The button text is cleared and the button hidden while the percent shows.
                chooseSongText.setText("");
                chooseSongText.setVisibility(View.GONE);
                progressBarText.setVisibility(View.VISIBLE);
                //设置进度文本
                int downloadedSize = DownloadThreadInfoDB.getDownloadedSize(context,
                        "" + item.songID,
                        DownloadManager2.downloadType);

                long size = task.getFileSize();
                // Example: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25; a file size of 0
                // gives 0.
                int percent = (size == 0) ? 0 : (int) ((downloadedSize * 1.0 / size) * 100);
                // A count past the file size, such as 120, is shown as 0.
                percent = percent > 100 ? 0 : percent;
                String format = progressBarText.getContext()
                        .getResources()
                        .getString(R.string.downing_percent, percent);
                progressBarText.setText(format);

                downloadedIcon.setVisibility(View.GONE);
            } else {
                chooseSongText.setVisibility(View.VISIBLE);
                progressBarText.setVisibility(View.GONE);
                // The icon needs the m4a file on disk and no running download; the button reads 点歌
                // in both branches.
                if (SongSearchAdapter.isSongDownloaded("" + item.songID, "m4a", songName.getContext()) && !downloadManager.isDownloading("" + item.songID)) {
                    downloadedIcon.setVisibility(View.VISIBLE);
                    chooseSongText.setText("点歌");
                } else {
                    downloadedIcon.setVisibility(View.GONE);
                    chooseSongText.setText("点歌");
                }
            }
            songInfo.setText(item.starName);
            // A null or empty rtFileId hides the score icon.
            tvScoreIcon.setVisibility(TextUtils.isEmpty(item.rtFileId) ? View.GONE : View.VISIBLE);
        }
    }
}
