/*
 * Lists song search content in three row kinds, chosen by each item's itemType: 0 is a past search
 * term, 2 is a no-results message with a report action, and any other value is a search result
 * row. A result row shows the title and singer, and a score icon when the song has an rtFileId.
 * When a download task exists it shows a progress percentage; otherwise it shows a choose button,
 * plus a downloaded mark when the audio file is cached and not downloading. Clicks go back through
 * OnSearchResultItemClickListener, and the report action sends the searched name through
 * SingRequest.
 */
package com.solnovik.ktv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.bean.QuerySingListBean.QuerySingBean;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import java.io.File;
import com.solnovik.ktv.R;

public class SongSearchAdapter extends BaseRecyclerAdapter<QuerySingListBean.QuerySingBean, BaseViewHolder<String>> {

    /**
     * Set through setOnSearchResultItemClickListener. History row clicks are dropped while it is
     * null.
     */
    private OnSearchResultItemClickListener itemClickListener;
    private Context context;
    /**
     * Fetched once in the constructor and used when binding to check whether a song is still
     * downloading.
     */
    private DownloadManager2 dataManager;

    public SongSearchAdapter(Context context) {
        this.context = context;
        dataManager = DownloadManager2.getInstance(context);
    }
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemType, so it is the item's itemType. Every value other than 0
        // and 2 gets the result layout.
        if (viewType == 0) {
            //搜索历史
            return new SongSearchHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_search_history, parent, false));
        } else if (viewType == 2) {
            //没有搜索结果
            return new SongSearchEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_search_empty_layout, parent, false));
        } else {
            //搜索结果
            return new SongSearchHistoryResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_ordered_list, parent, false));
        }
    }

    @Override
    public int getItemType(int position) {
        // The view type is the itemType of the item that getItem2 returns for this position.
        return getItem2(position).itemType;
    }

    public class SongSearchHistoryViewHolder extends BaseViewHolder<QuerySingBean> {
        @BindView(R.id.song_name)
        TextView songName;

        public SongSearchHistoryViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(QuerySingBean data, int position) {
            songName.setText(data.songName);
        }

        @OnClick(R.id.song_item_root_layout)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.song_item_root_layout:
                    if (itemClickListener != null) {
                        // The position is read at click time, so the row's current position is
                        // reported.
                        itemClickListener.onSongClicked(getItem2(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public class SongSearchHistoryResultViewHolder extends BaseViewHolder<QuerySingBean> {

        @BindView(R.id.song_name)
        TextView songName;
        @BindView(R.id.song_info)
        TextView songInfo;
        @BindView(R.id.downloaded_icon)
        ImageView downloadedIcon;
        @BindView(R.id.choose_song_text)
        TextView chooseSongText;
        @BindView(R.id.progress_bar_text)
        TextView progressBarText;
        @BindView(R.id.tv_score_icon)
        TextView tvScoreIcon;

        public SongSearchHistoryResultViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(QuerySingBean data, int position) {
            songName.setText(data.songName);
            songInfo.setText(data.starName);

            // TextUtils.isEmpty treats null as empty as well, so a song with no rtFileId shows no
            // score icon.
            if(TextUtils.isEmpty(data.rtFileId)) {
                tvScoreIcon.setVisibility(View.GONE);
            } else {
                tvScoreIcon.setVisibility(View.VISIBLE);
            }

            //初始化按钮状态
            DownloadTask task = DownloadManager2.getInstance(context).getDownloadTask(data.songID + "");
            // When a task exists the row becomes a progress display: the button text is cleared,
            // and the button and downloaded mark are hidden.
            if (task != null) {
                chooseSongText.setText("");
                chooseSongText.setVisibility(View.GONE);
                downloadedIcon.setVisibility(View.GONE);
                progressBarText.setVisibility(View.VISIBLE);

                int downloadSize = DownloadThreadInfoDB.getDownloadedSize(context, data.songID + "", DownloadManager2.DOWNLOAD_TYPE);
                int percent = 0;
                long totalSize = task.getTotalSize();
                // A total size of 0 shows 0% instead of dividing by zero.
                if (totalSize == 0) {
                    percent = 0;
                } else {
                    // Multiplying by 1.0 first avoids integer division. For example, 3,000,000 of
                    // 12,000,000 bytes gives 0.25 * 100 = 25, where integer division would give 0.
                    percent = (int) ((downloadSize * 1.0 / totalSize) * 100);
                }
                //进度超过100时显示为0
                if (percent > 100) {
                    percent = 0;
                }
                // The percentage is passed as the format argument of the progress string resource.
                String txt = progressBarText.getContext().getResources().getString(R.string.sang_query_item_download_progress, percent);
                progressBarText.setText(txt);

            } else {
                chooseSongText.setVisibility(View.VISIBLE);
                progressBarText.setVisibility(View.GONE);
                // The mark needs both a cached m4a file and no active download. Both branches set
                // the same button text, so only the icon differs.
                if (isSongDownloaded(String.valueOf(data.songID), "m4a", songName.getContext())
                        && !dataManager.isDownloading(String.valueOf(data.songID))
                        ) {
                    downloadedIcon.setVisibility(View.VISIBLE);
                    chooseSongText.setText("点歌");
                } else {
                    downloadedIcon.setVisibility(View.GONE);
                    chooseSongText.setText("点歌");
                }
            }
        }

        @OnClick({R.id.choose_song_text})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.choose_song_text:
                    // The button's current text is passed as buttonName, along with the song and
                    // the row's position at click time.
                    QuerySingBean song = getItem2(getAdapterPosition());
                    itemClickListener.onSongChosen(chooseSongText.getText().toString(), song, getAdapterPosition());
                    break;
                default:
                    break;
            }
        }
    }

    public class SongSearchEmptyViewHolder extends BaseViewHolder<QuerySingBean> {
        @BindView(R.id.tv_sorry_describe)
        TextView tvSorryDescribe;
        @BindView(R.id.tv_report_problem)
        TextView tvReportProblem;
        /**
         * Kept from the last bind, so the report click sends the name that this row shows.
         */
        private String songName;

        public SongSearchEmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(QuerySingBean data, int position) {
            songName = data.songName;
            SpannableString spannableString = new SpannableString("很抱歉，没有搜到“" + songName + "”相关歌曲。您可以上报此问题，我们将尽快完善曲库。");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD2268"));
            // The prefix before the name is nine characters long, and its last character is the
            // opening quote at index 8. The span from 8 to 10 + length therefore colours the name
            // together with both quote marks; for a two-letter name the span is 8 to 12.
            spannableString.setSpan(colorSpan, 8, 10 + songName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSorryDescribe.setText(spannableString);
            tvReportProblem.setClickable(true);
        }

        @OnClick(R.id.tv_report_problem)
        public void onViewClicked() {
            //上报上次搜索歌名
            new SingRequest().reqSearchReport(songName);
            // Making the view unclickable allows one report per bind; bindData makes it clickable
            // again.
            tvReportProblem.setClickable(false);
        }
    }

    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onSongClicked comes from history rows, and onSongChosen from the choose button of result
     * rows.
     */
    public interface OnSearchResultItemClickListener {
        void onSongClicked(QuerySingBean song, int position);

        void onSongChosen(String buttonName, QuerySingBean song, int position);

    }

    /**
     * 表示歌曲是否被下载到了缓存目录
     */
    public static boolean isSongDownloaded(String songId, String pathSuffix, Context context) {
        // The file name is the id plus the suffix; for example, "123" and "m4a" give "123.m4a"
        // inside the audio cache directory. The result is true only if that file exists.
        String downloadPath = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, songId + "." + pathSuffix);
        File file = new File(downloadPath);
        return file.exists();
    }
}
