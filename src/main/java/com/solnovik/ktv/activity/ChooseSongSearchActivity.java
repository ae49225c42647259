/*
 * Drives the in-room song search screen. The search button and history taps set searchKey and
 * page, and searchSong sends the query through SingRequest. Results come back as a
 * QuerySingListBean event. That event is matched against searchKey, fills or extends the adapter,
 * and updates the list footer through updateLoadState. page and totalPage are shared with
 * LoadMoreListener, which advances page for the next request. Picking a song in onSongChosen
 * passes duplicate and limit checks, records the keyword in a per-user history file, and then
 * either sends the pick at once or starts a download.
 */
package com.solnovik.ktv.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.adapter.SongSearchAdapter;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.event.DownLoadSongEvent;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.room.ChooseSongManager;

import app.event.EventBusHelper;
import app.util.IoUtil;

import guagua.RedtoneRoomChooseSong_pb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * KTV 房间里的点歌搜索（从点歌弹框的搜索进入，bundle_key 带着当前待唱列表）。输入即搜 solr/red_tone/redtonequery，
 * 每页 20 首，滑到底加载下一页；输入为空时显示搜索历史（点歌成功的关键字，按用户存文件，最多 10 条）。
 * 点歌：已下载的歌直接发 1008 点歌（optType 1）；没下载的先下载并记为本地点歌，同时发 DownLoadSongEvent，
 * 已点列表据此显示。
 */
public class ChooseSongSearchActivity extends BaseActivity implements SongSearchAdapter.OnSearchResultItemClickListener {

    private static final int MAX_HISTORY = 10;

    DRecyclerView recyclerView;
    LinearLayout mCenterLayout;
    TextView mLeftText;
    TextView mRightText;
    EditText mEditText;
    ImageView iv_clear;

    SongSearchAdapter resultAdapter;
    /** 当前结果来自点击搜索历史 */
    boolean isHistorySearch;
    /**
     * The 1-based page of the last request; it is rolled back by one when a later page fails.
     */
    int page = 1;
    String searchKey = "";
    /**
     * Taken only from a page 1 response; later pages are compared against it.
     */
    private int totalPage;

    private SingRequest singRequest = new SingRequest();
    /**
     * The waiting list passed in the intent; only isAlreadyChosen reads it.
     */
    private final ArrayList<SingingSoonBean> singingSoonSongs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_song_search;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<SingingSoonBean> list = extras.getParcelableArrayList("bundle_key");
            if (list != null) {
                singingSoonSongs.addAll(list);
            }
        }
        mLeftText.setText("点歌");
        mRightText.setText("搜索");
        mEditText.setHint("搜索歌曲或歌手");
        iv_clear.setVisibility(View.GONE);

        resultAdapter = new SongSearchAdapter(this);
        resultAdapter.setOnSearchResultItemClickListener(this);
        recyclerView.setAdapter(resultAdapter, new LinearLayoutManager(this));
        recyclerView.setIsEnabled(false);
        recyclerView.setDOnLoadMoreListener(new LoadMoreListener(this));

        mEditText.addTextChangedListener(new ChooseSongSearchTextWatcher(this));
        // The screen opens on the history list because the input starts empty.
        showSearchHistory();
    }

    @OnClick({R.id.right_text, R.id.iv_clear, R.id.on_view_clicked_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                String key = mEditText.getText().toString();
                if (TextUtils.isEmpty(key.trim())) {
                    ToastUtils.showToast(this, "请输入搜索内容");
                    return;
                }
                CommonUtils.hideKeyboard(mEditText, this);
                // The raw, untrimmed text becomes the key, and response tags are compared against
                // this exact string.
                searchKey = key;
                page = 1;
                // Until results arrive, this disables load-more, because a totalSize of 0 is never
                // above the item count.
                updateLoadState(false, false, 0L);
                resultAdapter.clearItems();
                searchSong();
                break;
            case R.id.iv_clear:
                // 清空文字，监听会切回搜索历史
                mEditText.setText("");
                break;
            case R.id.on_view_clicked_4:
                CommonUtils.hideKeyboard(mEditText, this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按 searchKey 请求第 page 页，结果在 onEventQuerySingListBean。
     */
    void searchSong() {
        if (TextUtils.isEmpty(searchKey.trim())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Going offline marks the footer as an error; that state still allows load-more, so
            // the request can be retried later.
            updateLoadState(false, true, 0L);
            ToastUtils.showToast(this, "网络连接不可用，请连接网络后再试");
            return;
        }
        singRequest.reqSearchQuery(searchKey, page);
    }

    /**
     * 刷新列表底部状态：失败、到底或本页完成；只有还有下一页时才允许上拉加载。
     */
    void updateLoadState(boolean isEnd, boolean isError, long totalSize) {
        if (isError) {
            recyclerView.setLoadState(DRecyclerView.LOAD_ERROR);
        } else if (isEnd) {
            recyclerView.setLoadState(DRecyclerView.LOAD_END);
        } else {
            recyclerView.setLoadState(DRecyclerView.LOAD_COMPLETE);
        }
        // Load-more stays on after an error so the page can be retried. Otherwise it stays on only
        // while the server's total exceeds the rows shown: a totalSize of 45 with 40 rows allows
        // it, and 40 with 40 does not.
        recyclerView.setCanLoadMore(!isEnd && (isError || totalSize > resultAdapter.getItemCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventQuerySingListBean(QuerySingListBean bean) {
        // 只要当前关键字的结果，旧请求的回包丢弃
        if (!searchKey.equals(bean.getTag())) {
            return;
        }
        if (!bean.isSuccess()) {
            if (page > 1) {
                // Undoing the increment from LoadMoreListener lets the next load-more ask for the
                // same page again: a failed page 3 leaves page at 2.
                page--;
            }
            updateLoadState(false, true, 0L);
            return;
        }
        List<QuerySingListBean.QuerySingBean> songs = bean.getQuerySingBeanList();
        if (page == 1) {
            totalPage = bean.getTotalPage();
            if (songs.isEmpty()) {
                // 没有结果：一行“没有搜到”，可上报
                QuerySingListBean.QuerySingBean empty = new QuerySingListBean.QuerySingBean();
                empty.songName = searchKey;
                // itemType 2 marks the not-found row; history rows use 0 and are the only rows
                // onSongClicked handles.
                empty.itemType = 2;
                List<QuerySingListBean.QuerySingBean> emptyList = new ArrayList<>();
                emptyList.add(empty);
                resultAdapter.setItems(emptyList);
                updateLoadState(true, false, 0L);
                return;
            }
            resultAdapter.setItems(new ArrayList<>(songs));
        } else {
            resultAdapter.addItems(new ArrayList<>(songs));
        }
        if (isHistorySearch) {
            CommonUtils.hideKeyboard(mEditText, this);
        }
        // The list ends when a page is empty or when page reaches totalPage; with a totalPage of
        // 3, the third page ends it.
        updateLoadState(songs.isEmpty() || page >= totalPage, false, bean.getTotalSize());
    }

    /**
     * 伴奏下载进度（29）和下载结束（32）：重画这首歌的结果行。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioActionCallBack(ActionMessage event) {
        if (event.getType() != 29 && event.getType() != 32) {
            return;
        }
        DownloadTask task = event.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
        for (int i = 0; i < resultAdapter.getItems().size(); i++) {
            // The task id is compared with each row's songID as text, and every matching row is
            // redrawn.
            if (task.getId().equals(String.valueOf(resultAdapter.getItems().get(i).songID))) {
                resultAdapter.notifyItemChanged(i);
            }
        }
    }

    void showSearchHistory() {
        // Clearing searchKey makes searchSong do nothing and drops responses tagged with an
        // earlier key.
        searchKey = "";
        ArrayList<QuerySingListBean.QuerySingBean> items = new ArrayList<>();
        for (String keyword : readHistory()) {
            QuerySingListBean.QuerySingBean item = new QuerySingListBean.QuerySingBean();
            item.songName = keyword;
            // itemType 0 marks these rows as history entries for onSongClicked.
            item.itemType = 0;
            items.add(item);
        }
        resultAdapter.setItems(items);
        recyclerView.setLoadState(DRecyclerView.LOAD_COMPLETE);
        // History is one fixed list, so load-more is off.
        recyclerView.setCanLoadMore(false);
    }

    /**
     * 点搜索历史：把关键字填进输入框，由输入监听去搜。
     */
    @Override
    public void onSongClicked(QuerySingListBean.QuerySingBean song, int position) {
        if (song == null || song.itemType != 0) {
            return;
        }
        mEditText.setText(song.songName);
        mEditText.setSelection(mEditText.getText().length());
        // onEventQuerySingListBean reads this flag and hides the keyboard when the results arrive.
        isHistorySearch = true;
    }

    @Override
    public void onSongChosen(String buttonName, QuerySingListBean.QuerySingBean song, int position) {
        if (song == null) {
            return;
        }
        // A songID of 0 is treated as a bad server record and stops the pick.
        if (song.songID == 0) {
            ToastUtils.showCenteredToast(this, "服务器错误，请稍后再试");
            return;
        }
        if (isAlreadyChosen(song)) {
            ToastUtils.showCenteredToast(this, "此歌曲已存在,不能重复点歌");
            return;
        }
        // The checks run in order: bad ID, then the user's own duplicate, then ChooseSongManager's
        // pick limit, each with its own toast.
        if (!ChooseSongManager.getInstance().canAddSong()) {
            ToastUtils.showCenteredToast(this, "最多只能点5首歌");
            return;
        }
        // The keyword is saved before the download branch checks the network, so it is kept even
        // when that check ends the pick.
        saveSearchHistory(searchKey);
        DownloadManager2 downloader = DownloadManager2.getInstance(this);
        String songId = String.valueOf(song.songID);
        // A song counts as ready only if its m4a file exists and no download for it is running.
        if (SongSearchAdapter.isSongDownloaded(songId, "m4a", this) && !downloader.isDownloading(songId)) {
            sendChooseSong(song);
            ToastUtils.showCenteredToast(this, "点歌成功");
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showCenteredToast(this, "网络连接不可用，请连接网络后再试");
                return;
            }
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(song.songID);
            songInfo.setHash(songId);
            songInfo.setStatus(1);
            songInfo.setSourceType(2);
            songInfo.setFileSize(song.duration);
            songInfo.setTimestamp(song.fileSize);
            songInfo.setFileExt("m4a");
            songInfo.setSingerName(song.starName);
            songInfo.setSongName(song.songName);
            songInfo.setDownloadUrl(song.m4aFileUrl);
            songInfo.setLyrDownloadUrl(song.m4aKrcUrl);
            songInfo.setImageUrl(song.songPictUrl);
            songInfo.setMalDownloadUrl(song.rtFileId);
            // The song is queued for download and registered as a local pick in ChooseSongManager;
            // its row is then redrawn so the adapter can show the new state.
            downloader.addTask(songInfo, false);
            ChooseSongManager.getInstance().addLocalSong(songInfo);
            resultAdapter.notifyItemChanged(position);
            ToastUtils.showCenteredToast(this, "正在下载，下载完成后可在已点列表点唱");
        }
        // Posted after either branch, but not after any of the early returns above.
        EventBusHelper.getInstance().post(new DownLoadSongEvent(song));
    }

    /**
     * 与已点列表点歌相同：1008 optType 1，带点歌人、歌曲、歌词和评分文件。
     */
    private void sendChooseSong(QuerySingListBean.QuerySingBean song) {
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
        builder.setSongUserId(UserManager.getUid2());
        builder.setSongUserNikeName(UserManager.getUserName());
        builder.setSongUserPhotoUrl(UserManager.getBigAvatarUrl());
        // songID is cast to int for the message field.
        builder.setSongId((int) song.songID);
        builder.setSongName(song.songName);
        builder.setSongPhotoUrl(song.songPictUrl);
        builder.setTimeStamp(System.currentTimeMillis());
        builder.setIsStartSong(0);
        builder.setSongerName(song.starName);
        builder.setLyricUrl(song.m4aKrcUrl);
        // The intonation file is set only when rtFileId is non-empty.
        if (!TextUtils.isEmpty(song.rtFileId)) {
            builder.setIntonationUrl(song.rtFileId);
        }
        ChooseSongManager.getInstance().sendChooseSongOpt(1, builder.build());
    }

    /**
     * 自己点过、还在房间歌单或待唱列表里的同一首歌
     */
    private boolean isAlreadyChosen(QuerySingListBean.QuerySingBean song) {
        long uid = UserManager.getUid2();
        for (RedtoneRoomChooseSong_pb.ChooseSongInfo info : ChooseSongManager.getInstance().getSongList()) {
            // Only songs picked by the current user count; the same song picked by someone else
            // does not block the pick.
            if (info.getSongId() == song.songID && info.getSongUserId() == uid) {
                return true;
            }
        }
        for (SingingSoonBean bean : singingSoonSongs) {
            // getSongUserId is checked for null first because comparing it with uid unboxes it.
            if (bean.getSongId() == song.songID && bean.getSongUserId() != null && bean.getSongUserId() == uid) {
                return true;
            }
        }
        return false;
    }

    private File getHistoryFile() {
        // One file per user id in the app's private files directory, so each user on a device
        // keeps a separate history.
        return getFileStreamPath("ktv_song_search_history" + UserManager.getUid2());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> readHistory() {
        ArrayList<String> history = new ArrayList<>();
        File file = getHistoryFile();
        // No file yet means an empty history.
        if (!file.exists()) {
            return history;
        }
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new FileInputStream(file));
            history.addAll((ArrayList<String>) is.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(is);
        }
        return history;
    }

    /**
     * 最近的在前；已有的移到最前；最多 10 条。
     */
    private void saveSearchHistory(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Stored keys are trimmed, so "  abc " and "abc" count as the same entry.
        keyword = keyword.trim();
        ArrayList<String> history = readHistory();
        history.remove(keyword);
        // For history [a, b, c], saving b gives [b, a, c]. A new key goes first, and an 11th entry
        // drops the oldest.
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        ObjectOutputStream os = null;
        try {
            // The whole list is rewritten each time, replacing the file's old contents.
            os = new ObjectOutputStream(new FileOutputStream(getHistoryFile()));
            os.writeObject(history);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(os);
        }
    }

    /**
     * 滑到底加载下一页
     */
    static class LoadMoreListener implements DRecyclerView.DOnLoadMoreListener {
        final ChooseSongSearchActivity activity;

        LoadMoreListener(ChooseSongSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore() {
            // At or past the last page, the footer is marked as ended instead of sending a
            // request.
            if (activity.page >= activity.totalPage) {
                activity.updateLoadState(true, false, 0L);
                return;
            }
            // page is advanced before the request, and onEventQuerySingListBean steps it back if
            // the request fails.
            activity.page++;
            activity.searchSong();
        }
    }
}
