/*
 * Shows a list of recommended songs, where each row gives the name, singer, a score mark, and
 * either a choose-song button or a download progress text. When a row is bound, the download
 * manager is asked for a task for the song id. If one exists, the row shows the percentage.
 * Otherwise it shows the button, plus a downloaded icon when the song file is on disk and not
 * downloading. Button clicks go to the listener set through the setter, with the button's current
 * text, the song and the row position.
 */
package com.solnovik.ktv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.bean.HotRecommendList;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

//推荐歌曲列表
public class RecommendationSongAdapter extends BaseRecyclerAdapter<HotRecommendList.HotMusicBean, RecommendationSongAdapter.RecommendationSongViewHolder> {

    /**
     * Set through setOnRecommendationItemclickListener. The click handler calls it directly, so it
     * must be set before rows can be clicked.
     */
    private OnRecommendationItemclickListener listener;
    private Context context;
    private DownloadManager2 downloadManager;

    public RecommendationSongAdapter(Context context) {
        this.context = context;
        downloadManager = DownloadManager2.getInstance(context);
    }

    public void setOnRecommendationItemclickListener(OnRecommendationItemclickListener l) {
        this.listener = l;
    }

    @Override
    public RecommendationSongViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so its layout params apply, but not attached, because the
        // RecyclerView attaches the row itself.
        return new RecommendationSongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131493139, viewGroup, false));
    }


    public class RecommendationSongViewHolder extends BaseViewHolder<HotRecommendList.HotMusicBean> {

        @BindView(2131298457)
        TextView songName;
        @BindView(2131298454)
        TextView songInfo;
        @BindView(2131296770)
        ImageView downloadedIcon;
        @BindView(2131296621)
        TextView chooseSongText;
        @BindView(2131297777)
        TextView progressBarText;
        @BindView(2131298853)
        TextView tvScoreIcon;


        public RecommendationSongViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick({2131296621})
        public void onViewClicked(View view) {
            switch (view.getId()) {

                case 2131296621:

                    // The position is read at click time rather than kept from binding, so the
                    // song lookup follows the row's current place in the adapter.
                    HotRecommendList.HotMusicBean bean = getItem2(getAdapterPosition());
                    listener.onChooseSong(chooseSongText.getText().toString(), bean, getAdapterPosition());
                    break;
            }
        }

        @Override
        public void bindData(HotRecommendList.HotMusicBean music, int position) {
            songName.setText(music.songName);

            // Any task returned for this song id puts the row in progress mode, which hides the
            // button and the downloaded icon.
            DownloadTask task = DownloadManager2.getInstance(context).getDownloadInfo(music.songID + "");
            if (task != null) {
                chooseSongText.setText("");
                chooseSongText.setVisibility(View.GONE);
                progressBarText.setVisibility(View.VISIBLE);
                //显示当前请求的进度
                int currentSize = DownloadThreadInfoDB.getDownloadedSize(context, music.songID + "", DownloadManager2.downloadType);

                long totalSize = task.getTotalSize();
                // Downloaded size over total size as a truncated percentage, for example 3,000 of
                // 8,000 gives 37. A total of zero shows 0.
                int temp = totalSize == 0 ? 0 : (int) ((currentSize * 1.0 / totalSize) * 100);

                // A result above 100, such as 11,000 of 8,000 giving 137, is shown as 0.
                if (temp > 100) {
                    temp = 0;
                }

                // The percentage is passed as the format argument of a string resource.
                String progress = progressBarText.getContext().getResources().getString(2131755112, temp);

                progressBarText.setText(progress);

                //隐藏完成进度按钮
                downloadedIcon.setVisibility(View.GONE);

            } else {
                //设置不在下载状态
                chooseSongText.setVisibility(View.VISIBLE);
                progressBarText.setVisibility(View.GONE);

                // The downloaded icon appears only when the m4a file for this song is present and
                // the manager reports no download in progress. Both branches reset the button to
                // the same label text.
                if (SongSearchAdapter.isSongDownloaded(String.valueOf(music.songID), "m4a", songName.getContext()) && downloadManager.isDownloading(String.valueOf(music.songID)) == false) {
                    downloadedIcon.setVisibility(View.VISIBLE);
                    //点歌textview还原状态
                    chooseSongText.setText("\u70b9\u6b4c");
                } else {
                    downloadedIcon.setVisibility(View.GONE);
                    //点歌textview还原状态
                    chooseSongText.setText("\u70b9\u6b4c");
                }
            }
            songInfo.setText(music.starName);
            // The score mark is shown only when the song has a non-empty rtFileId.
            tvScoreIcon.setVisibility(!TextUtils.isEmpty(music.rtFileId)?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Receives choose-song clicks. The operation argument is the button text at click time, so the
     * receiver sees what the button showed.
     */
    public interface OnRecommendationItemclickListener {
        void onChooseSong(String operation, HotRecommendList.HotMusicBean search, int position);
    }
}
