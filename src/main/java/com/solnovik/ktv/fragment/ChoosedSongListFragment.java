/*
 * Shows the current user's chosen songs inside a KTV room and turns a tap on a row into either a
 * room song request or a download. initViews builds the list and asks for page 1 of up to 100
 * songs, and onEventKTVHallData appends the rows that are not already shown. onDownClick sends a
 * song that is already on disk through addSongToRoom; otherwise it queues a download whose
 * progress events refresh rows matched by songID. Room server replies dismiss the loading dialog
 * that addSongToRoom shows, and singingSoonSongs, pushed in through setSingingSoonSongs, stops the
 * same user from requesting a song twice.
 */
package com.solnovik.ktv.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.NetChangeBean;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.bean.UserChooseMusic;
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
import com.solnovik.ktv.adapter.ChoosedSongAdapter;
import com.solnovik.ktv.adapter.SongSearchAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.event.DownLoadSongEvent;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.socket.ServerMessage;

import app.util.Logger;

import guagua.RedtoneRoomChooseSong_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's row-click listener, the receiver of the singing-soon list and the list's
 * load-more listener; the load-more callbacks onLoadStart and onLoadProgress are left empty.
 */
public class ChoosedSongListFragment extends BaseFragment
        implements ChoosedSongAdapter.OnChoosedSongDownClickListener, SongListDialogFragment.FragmentState<SingingSoonBean>,
        DRecyclerView.DOnLoadMoreListener {

    private TextView emptyView;

    private ChoosedSongAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private DRecyclerView recyclerView;

    private SingRequest request;
    private DownloadManager2 downloader;
    /**
     * Last song handed to the downloader by onDownClick; case 1000 of onEventAudioActionCallBack
     * checks whether it is already downloaded before showing a network-error toast.
     */
    private SongInfo pendingSong;

    private LoadingDialog loadingDialog;

    private KtvRoomActivity roomActivity;

    /**
     * Given to the adapter in initViews and handed to it again on network loss; the empty-view
     * checks in onEventKTVHallData and onEventSongSearchDownLoad read its size.
     */
    private List<UserChooseMusic.UserChooseMusicBean> chosenSongs = new ArrayList<>();
    /**
     * Page sent by initHandlers, with a page size of 100.
     */
    private int pageNo = 1;

    /**
     * Songs already queued in the room; replaceSingingSoonSongs refills this same instance rather
     * than replacing the reference.
     */
    public List<SingingSoonBean> singingSoonSongs = new ArrayList<>();

    /**
     * True only when a queued entry has the same song id and was chosen by the current user, so
     * another user's pick of that song does not block this one; a null or empty queue returns
     * false.
     */
    private boolean isAlreadyChosen(UserChooseMusic.UserChooseMusicBean song) {
        if (singingSoonSongs == null || singingSoonSongs.size() <= 0) {
            return false;
        }
        for (SingingSoonBean temp : singingSoonSongs) {
            if (temp.getSongId() == song.songID && temp.getSongUserId() == UserManager.getUid2()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return 2131492999;
    }

    /**
     * Shows the refresh spinner and asks for page pageNo of up to 100 songs; onEventKTVHallData
     * stops the spinner when the reply arrives.
     */
    private void initHandlers() {
        recyclerView.setRefreshing(true);
        request.reqUserChooseMusicList(pageNo, 100);
    }

    @Override
    protected void initViews(View container, Bundle bundle) {
        setTitleEnabled(false);
        requestRefresh();
        request = new SingRequest();

        // Set before getInstance, and later used as the type key when case 29 looks up downloaded
        // bytes in DownloadThreadInfoDB.
        DownloadManager2.downloadType = 1;
        downloader = DownloadManager2.getInstance(getContext().getApplicationContext());

        // roomActivity stays null under any other host, but onDownClick reads it
        // unchecked, so this fragment expects a KtvRoomActivity host.
        if (getActivity() != null && getActivity() instanceof KtvRoomActivity) {
            roomActivity = (KtvRoomActivity) getActivity();
        }

        recyclerView = (DRecyclerView) container.findViewById(2131298110);
        emptyView = ((TextView) container.findViewById(2131296794));
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelOnBack(true);
        loadingDialog.setCancelOnOutside(true);
        loadingDialog.setShowText(false);
        adapter = new ChoosedSongAdapter(getContext());
        adapter.setOnChoosedSongDownClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter, layoutManager);
        // chosenSongs is handed over empty; rows arrive later through addItems and addItem.
        adapter.setItems(chosenSongs);

        // All songs come from the single 100-item request, so paging is switched off and the
        // footer starts in the completed state; pull-to-refresh is disabled a few lines down.
        recyclerView.setCanLoadMore(false);
        recyclerView.setLoadState("load_complete");

        recyclerView.setIsEnabled(true);
        recyclerView.getmSwipeLayout().setEnabled(false);
        recyclerView.setDOnLoadMoreListener(this);


        // Runs last because it needs request and recyclerView, both assigned above.
        initHandlers();
    }

    /**
     * Download callbacks match rows by task hash, which is the decimal songID string set in
     * onDownClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioActionCallBack(ActionMessage message) {
        DownloadTask downloadTask;
        switch (message.getType()) {
            // Every row whose songID string equals the task hash is set again with its own item,
            // so the adapter rebinds it.
            case 32:
                downloadTask = message.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    UserChooseMusic.UserChooseMusicBean temp = adapter.getItems().get(i);
                    if (downloadTask.getHash().equals(String.valueOf(temp.songID))) {
                        adapter.setItem(i, adapter.getItem2(i));
                    }
                }
                break;
            case 29:
                downloadTask = message.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    UserChooseMusic.UserChooseMusicBean temp = adapter.getItems().get(i);
                    if (downloadTask.getHash().equals(String.valueOf(temp.songID))) {
                        long downloadedSize = DownloadThreadInfoDB.getDownloadedSize(context,
                                downloadTask.getHash(), DownloadManager2.downloadType);
                        // Progress is the stored byte count over the task's file size, truncated
                        // to int: 512000 of 2048000 bytes gives 0.25 * 100 = 25. A zero file size
                        // yields Infinity or NaN, which cast to Integer.MAX_VALUE or 0 and so fall
                        // outside the refreshed range.
                        int downProgress = (int) ((downloadedSize * 1.0 / downloadTask.getFileSize()) * 100);
                        // Only partial downloads refresh here, since 0 and 100 are excluded.
                        // Refreshes are throttled to one per 300 ms through the shared
                        // lastUpdateTime, so other rows that update in the same window are
                        // skipped.
                        if (downProgress < 100 && downProgress > 0) {
                            if (System.currentTimeMillis() - lastUpdateTime > 300) {
                                adapter.setItem(i, adapter.getItem2(i));
                                lastUpdateTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                break;
            case 1000:
                String toastMsg = message.getBundleValue().getString("com.eldanex.redsing.system.action.data.key");
                // The two network-error texts are toasted only when pendingSong is already on disk
                // and are logged otherwise; every other text is toasted as it is.
                if (toastMsg.equals("无网络") || toastMsg.equals("网络异常")) {
                    if (SongPlaybackManager.getInstance(getContext()).isSongDownloaded(pendingSong)){
                        ToastUtils.showCenteredToast(SingApplication.getInstance(), toastMsg);
                    } else {
                        Logger.debug("songlist", "----ACTION_CODE_TOAST_ERRORMSG--------");
                    }
                } else {
                    ToastUtils.showCenteredToast(SingApplication.getInstance(), toastMsg);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKTVHallData(UserChooseMusic msg) {
        // The spinner stops for every reply, and an unsuccessful reply changes nothing else.
        recyclerView.setRefreshing(false);
        if (msg.isSuccess()) {
            if (msg.getUserChooseMusicList() != null && msg.getUserChooseMusicList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);

                // Drops incoming songs whose songID is already listed by comparing every shown row
                // with every incoming one: shown 7 and 9 with incoming 9 and 12 appends only 12.
                // removeAll receives the same objects that were taken from the incoming list.
                List<UserChooseMusic.UserChooseMusicBean> repeatRemoveList = new ArrayList<>();
                for (UserChooseMusic.UserChooseMusicBean temp1: adapter.getItems()) {
                    for (UserChooseMusic.UserChooseMusicBean temp2: msg.getUserChooseMusicList()) {
                        if (temp1.songID == temp2.songID) {
                            repeatRemoveList.add(temp2);
                        }
                    }
                }
                if (repeatRemoveList.size() > 0) {
                    msg.getUserChooseMusicList().removeAll(repeatRemoveList);
                }
                adapter.addItems(msg.getUserChooseMusicList());
            } else {
                // An empty page ends loading; the empty view replaces the list only if chosenSongs
                // is still empty.
                recyclerView.setLoadState("load_end");

                if (chosenSongs.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetWorkStateChange(NetChangeBean mNetChangeEntity) {
        // Only disconnection is handled: when chosenSongs has entries, every download is stopped
        // and the adapter is handed chosenSongs again.
        if (!mNetChangeEntity.isConnection()) {
            if (null != chosenSongs && chosenSongs.size() > 0){
                DownloadManager2.getInstance(getContext()).stopAll();
                adapter.setItems(chosenSongs);
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsers(ServerMessage.RoomMsg msg) {
        // Every room message closes the loading dialog that addSongToRoom opened, whatever its
        // command, including the ones this switch ignores.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        switch (msg.getCmd()) {
            // 点歌操作回包
            case 1010: {
                RedtoneRoomChooseSong_pb.ResponseChooseSongOpt response = (RedtoneRoomChooseSong_pb.ResponseChooseSongOpt) msg.getMessage();
                Logger.debug("tcp", "-----1010---------" + response.toString());
                // Results 0 and 5 pass silently. Any other result is logged, and a non-empty
                // resultMsg is toasted only when the host is a KtvRoomActivity with
                // locationReporting set.
                if (response.getOptResult() != 0 && response.getOptResult() != 5) {
                    if (getActivity() != null && (getActivity() instanceof KtvRoomActivity)) {
                        if (((KtvRoomActivity)getActivity()).locationReporting){
                            if (!TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtils.showCenteredToast(SingApplication.getInstance(), response.getResultMsg());
                            }
                        }
                    }
                        Logger.debug("tcp", "-------RecommendationSongFragment操作结果-------" + response.getOptResult());
                }
                break;
            }
            // 有人在房间点歌时的广播；自己点歌成功时给出提示
            case 1009:
                RedtoneRoomChooseSong_pb.MessageChooseSongOpt messageChooseSongOpt = (RedtoneRoomChooseSong_pb.MessageChooseSongOpt) msg.getMessage();
                // Only type 1 operations by the current user count, which is the type
                // addSongToRoom sends; there is no toast when the message carries no song info.
                if (messageChooseSongOpt.getUserOptType() == 1 && messageChooseSongOpt.getOptUserId() == UserManager.getUid2()) {
                    if (messageChooseSongOpt.getChooseSongInfoCount() > 0) {
                        // The string resource depends on whether ChooseSongManager has a playing
                        // song, and it is formatted with the first song's name.
                        ToastUtils.showLongToast(getContext(), getResources().getString(ChooseSongManager.getInstance().getPlayingSong() == null
                                ? 2131755094 : 2131755095, messageChooseSongOpt.getChooseSongInfo(0).getSongName()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSongSearchDownLoad(DownLoadSongEvent event) {
        if (event == null || event.bean == null) {
            return;
        }
        // A song already in the list is moved to the top instead of being added again; the first
        // row with a matching songID is the one moved.
        boolean isRepeat = false;
        int position = 0;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            UserChooseMusic.UserChooseMusicBean temp = adapter.getItems().get(i);
            if (temp.songID == event.bean.songID) {
                isRepeat = true;
                position = i;
                break;
            }
        }
        if (isRepeat) {
            adapter.moveItem(position, 0, adapter.getItem2(position));
        } else {
            QuerySingListBean.QuerySingBean realBean = event.bean;
            // A search result is copied into a list bean, and its duration goes into
            // m4aFileduration.
            UserChooseMusic.UserChooseMusicBean bean = new UserChooseMusic.UserChooseMusicBean();
            bean.m4aFileduration = realBean.duration;
            bean.m4aFileUrl = realBean.m4aFileUrl;
            bean.m4aKrcUrl = realBean.m4aKrcUrl;
            bean.songID = realBean.songID;
            bean.songName = realBean.songName;
            bean.songPictUrl = realBean.songPictUrl;
            bean.starName = realBean.starName;
            bean.rtFileId = realBean.rtFileId;
            adapter.addItem(0, bean);
        }
        // Hides the empty view once chosenSongs has entries, then scrolls so the top row, whether
        // new or moved, is visible.
        if (chosenSongs.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        this.recyclerView.getmRecycler().smoothScrollToPosition(0);
    }

    public void replaceSingingSoonSongs(List<SingingSoonBean> singingSoonSongs) {
        // Clears and copies into the same list, so holders of the reference see the new contents;
        // a null argument leaves the list empty before addAll throws.
        this.singingSoonSongs.clear();
        this.singingSoonSongs.addAll(singingSoonSongs);
    }

    @Override
    public void onDownClick(final String type, final UserChooseMusic.UserChooseMusicBean bean, int position) {
        // Checks run in order: login, null bean, then song id 0. Each failure returns before the
        // action report below, so only taps that pass them are reported.
        if (!roomActivity.loggedIn) {
            ToastUtils.showCenteredToast(SingApplication.getInstance(), "登录失败，请重新登录");
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.songID == 0) {
            ToastUtils.showCenteredToast(SingApplication.getInstance(), "服务器错误，请稍后再试");
            return;
        }
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Sing_ChooseSong",
                bean.songName, bean.starName, "", "", ""));
        // A song that is on disk as m4a and not currently downloading goes straight to the room
        // after the room-validity and duplicate checks; any other song first needs a network and a
        // valid room, and is then downloaded.
        if (SongSearchAdapter.isSongDownloaded(String.valueOf(bean.songID), "m4a", getContext()) && !downloader.isDownloading(String.valueOf(bean.songID))) {
            if (!ChooseSongManager.getInstance().isRoomValid()) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), getResources().getString(2131755458));
                return;
            }
            if (isAlreadyChosen(bean)) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), "此歌曲已存在,不能重复点歌");
                return;
            }
            addSongToRoom(bean);
        } else {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), "网络连接不可用，请连接网络后再试");
                return;
            }
            if (!ChooseSongManager.getInstance().isRoomValid()) {
                ToastUtils.showCenteredToast(SingApplication.getInstance(), getResources().getString(2131755458));
                return;
            }
            // Status 1, source type 2 and extension m4a are fixed for every download started here.
            pendingSong = new SongInfo();
            pendingSong.setSongId(bean.songID);
            pendingSong.setHash(String.valueOf(bean.songID));
            pendingSong.setStatus(1);
            pendingSong.setSourceType(2);
            pendingSong.setFileSize(bean.m4aFileduration);
            pendingSong.setTimestamp(bean.m4aFileduration);
            pendingSong.setFileExt("m4a");
            pendingSong.setSingerName(bean.starName);
            pendingSong.setSongName(bean.songName);
            pendingSong.setDownloadUrl(bean.m4aFileUrl);
            pendingSong.setLyrDownloadUrl(bean.m4aKrcUrl);
            pendingSong.setImageUrl(bean.songPictUrl);
            pendingSong.setMalDownloadUrl(bean.rtFileId);
            // The row is set again before the task is queued, and the song is then registered with
            // ChooseSongManager as a local song; no room request is sent on this branch.
            adapter.setItem(position, bean);
            downloader.addTask(pendingSong, false);
            ChooseSongManager.getInstance().addLocalSong(pendingSong);

            QuerySingListBean.QuerySingBean localBean = new QuerySingListBean.QuerySingBean();
            localBean.songName = pendingSong.getSongName();
            localBean.songID = pendingSong.getSongId();
            localBean.songPictUrl = pendingSong.getImageUrl();
            localBean.starName = pendingSong.getSingerName();
            localBean.m4aFileUrl = pendingSong.getFilePath();
            localBean.duration = pendingSong.getFileSize();
            localBean.fileSize = pendingSong.getTimestamp();
            localBean.m4aKrcUrl = pendingSong.getLyrDownloadUrl();
            localBean.rtFileId = pendingSong.getMalDownloadUrl();
        }
    }

    public void addSongToRoom(UserChooseMusic.UserChooseMusicBean song) {
        // The dialog stays up until a room server message arrives in onEventRoomUsers; a dialog
        // that is already showing is not shown again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
        builder.setSongUserId(UserManager.getUid2());
        builder.setSongUserNikeName(UserManager.getUserName());
        builder.setSongUserPhotoUrl(UserManager.getBigAvatarUrl());
        // songID is narrowed with an int cast to fit the builder field.
        builder.setSongId((int) song.songID);
        builder.setSongName(song.songName);
        builder.setSongPhotoUrl(song.songPictUrl);
        builder.setTimeStamp(System.currentTimeMillis());
        builder.setIsStartSong(0);
        builder.setSongerName(song.starName);
        builder.setLyricUrl(song.m4aKrcUrl);
        // The intonation URL is left unset when rtFileId is null or empty.
        if (!TextUtils.isEmpty(song.rtFileId)) {
            builder.setIntonationUrl(song.rtFileId);
        }
        // Operation type 1 is the type that onEventRoomUsers case 1009 checks before toasting the
        // user's own success; the hot-song report is sent whatever the room replies.
        ChooseSongManager.getInstance().sendChooseSongOpt(1, builder.build());
        //上报热门歌曲
        request.reportHotMusic(song.songID + "", "2");

        QuerySingListBean.QuerySingBean localBean = new QuerySingListBean.QuerySingBean();
        localBean.songName = song.songName;
        localBean.songID = song.songID;
        localBean.songPictUrl = song.songPictUrl;
        localBean.starName = song.starName;
        localBean.m4aFileUrl = song.m4aFileUrl;
        localBean.duration = song.m4aFileduration;
        localBean.m4aKrcUrl = song.m4aKrcUrl;
        localBean.rtFileId = song.rtFileId;

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadProgress(int progress) {

    }

    @Override
    public void setSingingSoonSongs(List<SingingSoonBean> songs) {
        // The host pushes the queued songs here; they are copied, not kept by reference.
        replaceSingingSoonSongs(songs);
    }

    @Override
    protected void handleMainMessage(Message msg) {
    }

    @Override
    protected void handleWorkMessage(Message msg) {
    }

    /**
     * Time of the last progress refresh, shared by all rows; it starts at 0, so the first in-range
     * progress event refreshes.
     */
    long lastUpdateTime;
}
