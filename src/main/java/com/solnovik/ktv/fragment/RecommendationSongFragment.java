/*
 * Shows a refreshable list of hot recommended songs inside a KTV room and lets the user pick one
 * to sing. The list is requested through SingRequest and comes back as a HotRecommendList event,
 * which fills dataList and the adapter. A tapped song that is already fully downloaded is sent to
 * the room as a choose-song operation. Any other song first passes network and queue checks, then
 * is downloaded and added to ChooseSongManager locally. Further EventBus handlers, all run on the
 * main thread, refresh rows as downloads progress, toast error messages and react to room server
 * replies.
 */
package com.solnovik.ktv.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.HotRecommendList;
import com.solnovik.heartfelt.bean.NetChangeBean;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.adapter.RecommendationSongAdapter;
import com.solnovik.ktv.adapter.SongSearchAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.event.DownLoadSongEvent;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneRoomChooseSong_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendationSongFragment extends BaseFragment implements
        SongListDialogFragment.FragmentState<SingingSoonBean>,
        RecommendationSongAdapter.OnRecommendationItemclickListener,
        SwipeRefreshLayout.OnRefreshListener {


    private DRecyclerView recyclerView;
    private RecommendationSongAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private DownloadManager2 downloadManager;
    /**
     * Last song this fragment sent down the download path. The error handler compares it with the
     * currently playing song to decide whether a network error is toasted.
     */
    private SongInfo selectedSong;
    private SingRequest singRequest;
    /**
     * Backing list handed to the adapter. It is refilled in place on each successful load and set
     * on the adapter again when the network drops.
     */
    private List<HotRecommendList.HotMusicBean> dataList = new ArrayList<HotRecommendList.HotMusicBean>();
    /**
     * Queue of songs supplied through replaceSongList or updateSongList. containsSong scans it to
     * stop the same user choosing the same song twice.
     */
    public List<SingingSoonBean> singingSoonList = new ArrayList<SingingSoonBean>();
    private LoadingDialog loadingDialog;
    /**
     * Set only when the host activity is a KtvRoomActivity; onChooseSong reads its loggedIn flag.
     */
    private KtvRoomActivity roomActivity;

    /**
     * Clears and refills the existing list instead of assigning a new one, so any code holding a
     * reference to singingSoonList sees the new contents.
     */
    public void replaceSongList(List<SingingSoonBean> songList) {
        singingSoonList.clear();
        singingSoonList.addAll(songList);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recommendation_song;
    }

    /**
     * Order matters here. singRequest and the RecyclerView must exist before initHandlers, which
     * uses both. The static download type is set before the shared DownloadManager2 is fetched,
     * and the same type is read again when case 29 looks up downloaded sizes.
     */
    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        setTitleEnabled(false);
        requestRefresh();
        // The dialog can be closed with Back but not by a tap outside it. It is shown while a
        // choose-song request is pending and closes on the next room message.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setLoadingVisible(true);
        loadingDialog.setCancelOnBack(true);
        loadingDialog.setCancelOnTouchOutside(false);
        DownloadManager2.downloadType = 1;
        downloadManager = DownloadManager2.getInstance(getContext().getApplicationContext());
        singRequest = new SingRequest();
        if (getActivity() != null && getActivity() instanceof KtvRoomActivity) {
            roomActivity = (KtvRoomActivity) getActivity();
        }

        recyclerView = (DRecyclerView) contentView.findViewById(R.id.recyclerview);
        adapter = new RecommendationSongAdapter(getContext().getApplicationContext());
        layoutManager = new LinearLayoutManager(getContext());

        // Paging is off, so the list changes only through pull-to-refresh, which calls onRefresh.
        recyclerView.setCanLoadMore(false);
        recyclerView.setup(adapter, layoutManager);
        recyclerView.setRefreshListener(this);
        initHandlers();
        adapter.setOnRecommendationItemclickListener(this);
    }

    /**
     * Starts the refresh spinner and asks for the list. The answer arrives later through
     * onEventHotRecommendData, which stops the spinner whatever the result.
     */
    private void initHandlers() {
        recyclerView.setRefreshing(true);
        singRequest.reqHotRecommendMoreData();
    }

    /**
     * A DownloadTask is matched to rows by comparing its id with the decimal text of songID, so a
     * songID of 123 matches a task id of "123".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioActionCallBack(ActionMessage event) {
        switch (event.getType()) {
            // Every row whose song matches is set again from the adapter, not just the first one,
            // so a song listed twice has both rows refreshed.
            case 32:
                DownloadTask task2 = event.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    HotRecommendList.HotMusicBean localSong = adapter.getItems().get(i);
                    if (task2.getId().equals(String.valueOf(localSong.songID))) {
                        adapter.setItem(i,adapter.getItem2(i));
                    }
                }
                break;
            case 29:
                DownloadTask task = event.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    HotRecommendList.HotMusicBean localSong = adapter.getItems().get(i);
                    if (task.getId().equals(String.valueOf(localSong.songID))) {
                        // Percent is the downloaded byte count over the task's file size,
                        // truncated to an int. For example, 2,500,000 of 10,000,000 bytes gives 25
                        // and updates the row, and 99.9 truncates to 99 and still updates it.
                        // Exactly 0 or 100 leaves the row alone.
                        long downLoadedSize = DownloadThreadInfoDB.getDownloadedSize(context,  task.getId(), DownloadManager2.downloadType);
                        int percent = (int) (downLoadedSize * 1.0 / task.getFileSize() * 100);
                        if (percent < 100 && percent > 0) {
                            adapter.setItem(i,adapter.getItem2(i));
                        }
                    }
                }


                break;


            case 1000:
                // The two network error texts are toasted only when the song last chosen here is
                // the one now playing. If either song is null, or they differ, the error is only
                // logged. Every other message is always toasted.
                String errMsg = event.getBundleValue().getString("com.eldanex.redsing.system.action.data.key");
                if (errMsg.equals("无网络") || errMsg.equals("网络异常")) {
                    SongInfo currentSong = SongPlaybackManager.getInstance(getContext()).getCurrentSongInfo();
                    if (selectedSong != null && currentSong != null && currentSong.equals(selectedSong)) {
                        ToastUtils.showCenteredToast(SingApplication.getInstance(), errMsg);
                    } else {
                        Logger.debug("dev", "----ACTION_CODE_TOAST_ERRORMSG--------");
                    }
                } else {
                    ToastUtils.showCenteredToast(SingApplication.getInstance(), errMsg);


                }
                break;

            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHotRecommendData(HotRecommendList bean) {
        // The spinner stops on every reply. Only a successful, non-empty list replaces the rows; a
        // failure or an empty list shows a toast and keeps the previous rows.
        recyclerView.setRefreshing(false);
        if (bean != null && bean.isSuccess() && bean.getHotMusicList() != null && bean.getHotMusicList().size() > 0) {

            // This local shadows the field. The field is refilled in place from it, so the adapter
            // keeps working on this.dataList.
            List<HotRecommendList.HotMusicBean> dataList = bean.getHotMusicList();

            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.setItems(this.dataList);
        } else {
            ToastUtils.showCenteredToast(SingApplication.getInstance(), getResources().getString(R.string.hot_recommend_empty));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetWorkStateChange(NetChangeBean bean) {
        // On disconnect, when rows exist, every download is stopped and the same rows are set on
        // the adapter again. A reconnect does nothing here.
        if (!bean.isConnection()) {
            if (dataList != null && dataList.size() > 0) {
                DownloadManager2.getInstance(getContext()).stopAll();
                adapter.setItems(this.dataList);
            }
        }
    }

    /**
     * 房间收到的消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsers(ServerMessage.RoomMsg msg) {
        // Any room message closes the loading dialog opened by sendChooseSongToRoom, whatever its
        // command.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        switch (msg.getCmd()) {

            case 1009:

                RedtoneRoomChooseSong_pb.MessageChooseSongOpt messageChooseSongOpt = (RedtoneRoomChooseSong_pb.MessageChooseSongOpt) msg.getMessage();
                // Only an operation of type 1 made by the current user produces a toast, which
                // names the first chosen song. Its text depends on whether ChooseSongManager has a
                // song playing. A count of zero shows nothing.
                if (messageChooseSongOpt.getUserOptType() == 1 && messageChooseSongOpt.getOptUserId() == UserManager.getUid2()) {
                    int code = messageChooseSongOpt.getChooseSongInfoCount();
                    if (code > 0) {
                        ToastUtils.showLongToast(getContext(), getResources().getString(
                                ChooseSongManager.getInstance().getPlayingSong() == null ? R.string.your_song_append_success
                                        : R.string.your_song_prepare_success, messageChooseSongOpt.getChooseSongInfo(0).getSongName()));
                    }
                }
                break;

            case 1010:
                RedtoneRoomChooseSong_pb.ResponseChooseSongOpt main = (RedtoneRoomChooseSong_pb.ResponseChooseSongOpt) msg.getMessage();

                Logger.debug("tcp", "-----1010---------" + main.toString());
                // Results 0 and 5 end silently. Other results show the server's message, but only
                // inside a KtvRoomActivity whose locationReporting flag is set, and only when the
                // message is non-empty.
                if (main.getOptResult() == 0 || main.getOptResult() == 5) {
                    break;
                }
                if (getActivity() != null && getActivity() instanceof KtvRoomActivity
                        && ((KtvRoomActivity) getActivity()).locationReporting) {
                    if (!TextUtils.isEmpty(main.getResultMsg()))
                        ToastUtils.showCenteredToast(SingApplication.getInstance(), main.getResultMsg());
                }
                Logger.debug("tcp", "-------RecommendationSongFragment操作结果-------" + main.getOptResult());

                break;

        }

    }

    /**
     * Pull-to-refresh reuses the initial load path, spinner included.
     */
    @Override
    public void onRefresh() {
        initHandlers();
    }

    /**
     * 检查是否同一首歌曲
     */
    private boolean containsSong(HotRecommendList.HotMusicBean musicBean) {
        // A song counts as already queued only when both its id and its requesting user match the
        // current user. Other users' entries for the same song do not block it, and a null or
        // empty queue gives false.
        if (singingSoonList != null && singingSoonList.size() > 0) {
            for (SingingSoonBean songItem : singingSoonList) {
                if (songItem.getSongId() == musicBean.songID && songItem.getSongUserId() == (UserManager.getUid2())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateSongList(List<SingingSoonBean> songList) {
        replaceSongList(songList);
    }

    /**
     * Guards run in order: login, then a zero song id, and only then is the action reported. A
     * song is ready when its m4a file is on disk and it is not downloading right now. A ready song
     * is checked against queue capacity and duplicates, then sent to the room. Any other song
     * needs a network connection and queue room, and is then downloaded and added locally.
     */
    @Override
    public void onChooseSong(String url, HotRecommendList.HotMusicBean item, int position) {
        if (!roomActivity.loggedIn) {
            ToastUtils.showCenteredToast(SingApplication.getInstance(), "登录失败，请重新登录");
            return;
        }
        if (item.songID == 0) {
            ToastUtils.showCenteredToast(SingApplication.getInstance(), "服务器错误，请稍后再试");
            return;
        }

        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Sing_ChooseSong", item.songName, item.starName, "", "", ""));

        if ((SongSearchAdapter.isSongDownloaded(String.valueOf(item.songID), "m4a", getContext())) && !(downloadManager.isDownloading(String.valueOf(item.songID)))) {
            if (!ChooseSongManager.getInstance().canAddSong()) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), getResources().getString(R.string.queue_is_max));
                return;
            }
            if (containsSong(item)) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), "此歌曲已存在,不能重复点歌");
            } else {
                sendChooseSongToRoom(item);
            }
        } else {
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), "网络连接不可用，请连接网络后再试");
                return;
            }
            if (!ChooseSongManager.getInstance().canAddSong()) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), getResources().getString(R.string.queue_is_max));
                return;
            }
            // selectedSong is replaced here so that a later network error toast can be tied to
            // this choice.
            selectedSong = new SongInfo();
            selectedSong.setSongId(item.songID);
            selectedSong.setHash(item.songID + "");
            //选歌方式--来自 推荐
            selectedSong.setStatus(1);
            selectedSong.setSourceType(2);

            selectedSong.setFileSize(item.duration);
            selectedSong.setTimestamp(item.m4aFilesize);
            selectedSong.setFileExt("m4a");
            selectedSong.setSingerName(item.starName);
            selectedSong.setSongName(item.songName);
            selectedSong.setDownloadUrl(item.m4aFileUrl);
            selectedSong.setLyrDownloadUrl(item.m4aKrcUrl);
            selectedSong.setMalDownloadUrl(item.rtFileId);
            selectedSong.setImageUrl(item.songPictUrl);
            selectedSong.setMalDownloadUrl(item.rtFileId);
            adapter.setItem(position, item);
            // The song is added to ChooseSongManager right after the download starts, without
            // waiting for it to finish. The DownLoadSongEvent then passes the song details to
            // other subscribers.
            downloadManager.startDownload(selectedSong, false);

            ChooseSongManager.getInstance().addLocalSong(selectedSong);
            QuerySingListBean.QuerySingBean querySingBean = new QuerySingListBean.QuerySingBean();
            querySingBean.songName = selectedSong.getSongName();
            querySingBean.songID = selectedSong.getSongId();
            querySingBean.songPictUrl = selectedSong.getImageUrl();
            querySingBean.starName = selectedSong.getSingerName();
            querySingBean.m4aFileUrl = selectedSong.getFilePath();
            querySingBean.duration = selectedSong.getFileSize();
            querySingBean.fileSize = selectedSong.getTimestamp();
            querySingBean.m4aKrcUrl = selectedSong.getLyrDownloadUrl();
            querySingBean.rtFileId = selectedSong.getMalDownloadUrl();
            EventBusHelper.getInstance().post(new DownLoadSongEvent(querySingBean));
        }
    }

    /**
     * Shows the loading dialog, which the next room message closes. It then sends operation 1 with
     * a ChooseSongInfo that carries the current user and the song details. Afterwards the song id
     * goes to reportHotMusic, and a DownLoadSongEvent is posted as in the download path.
     */
    public void sendChooseSongToRoom(HotRecommendList.HotMusicBean item) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
        builder.setSongUserId(UserManager.getUid2());
        builder.setSongUserNikeName(UserManager.getUserName());
        builder.setSongUserPhotoUrl(UserManager.getBigAvatarUrl());
        // songID is narrowed to int to fit the message field.
        builder.setSongId((int) item.songID);
        builder.setSongName(item.songName);
        builder.setSongPhotoUrl(item.songPictUrl);
        //点歌时的时间戳
        builder.setTimeStamp(System.currentTimeMillis());
        //默认 0
        builder.setIsStartSong(0);
        builder.setSongerName(item.starName);
        builder.setLyricUrl(item.m4aKrcUrl);
        // The intonation URL is set only when rtFileId is non-empty; otherwise the field is left
        // unset.
        if (!TextUtils.isEmpty(item.rtFileId))
            builder.setIntonationUrl(item.rtFileId);

        ChooseSongManager.getInstance().sendChooseSongOpt(1, builder.build());

        singRequest.reportHotMusic(item.songID + "", "2");
        QuerySingListBean.QuerySingBean querySingBean = new QuerySingListBean.QuerySingBean();
        querySingBean.songName = item.songName;
        querySingBean.songID = item.songID;
        querySingBean.songPictUrl = item.songPictUrl;
        querySingBean.starName = item.starName;
        querySingBean.m4aFileUrl = item.m4aFileUrl;
        querySingBean.duration = item.duration;
        querySingBean.fileSize = item.m4aFilesize;
        querySingBean.m4aKrcUrl = item.m4aKrcUrl;
        querySingBean.rtFileId = item.rtFileId;

        EventBusHelper.getInstance().post(new DownLoadSongEvent(querySingBean));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void handleMainMessage(Message msg) {

    }
}
