/*
 * Shows queued songs in a list and turns item taps into choose-song operations sent through
 * ChooseSongManager, with a loading dialog up while a request is pending. The list comes first
 * from fragment arguments and later from showSongs or refreshSongs, called by the hosting
 * song-list dialog; an empty list becomes one blank placeholder bean with list type 0. Room
 * messages on the main thread dismiss the loading dialog and raise toasts for other users'
 * operations on this user's songs and for results of this user's own requests.
 */
package com.solnovik.ktv.fragment;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.adapter.SingingSoonAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.socket.ServerMessage.RoomMsg;

import app.util.Logger;

import guagua.RedtoneRoomChooseSong_pb.ChooseSongInfo;
import guagua.RedtoneRoomChooseSong_pb.MessageChooseSongOpt;
import guagua.RedtoneRoomChooseSong_pb.ResponseChooseSongOpt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingingSoonFragment extends BaseFragment implements SongListDialogFragment.FragmentState<SingingSoonBean>, SingingSoonAdapter.OnSingSongItemClickListener {
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, and holds one empty bean when there is nothing to show.
     */
    private List<SingingSoonBean> songs = new ArrayList<>();
    private SingingSoonAdapter adapter;
    private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
    private DRecyclerView recyclerView;
    private LoadingDialog dlg;
    /**
     * Set by a type 11 operation on this user's song, so the next type 7 operation skips its toast
     * and clears the flag again.
     */
    private boolean result = false;
    /**
     * Time in milliseconds of the last accepted n 1 click for the two-second throttle in
     * onItemClick; it starts at 0, so the first such click always passes.
     */
    private long mBroadcastLastTime;
    
    /**
     * The list is stored under "bundle_key" and must be an ArrayList or null, or the cast throws
     * ClassCastException; null is stored as-is and later yields the placeholder item.
     */
    public static Fragment newInstance(List<SingingSoonBean> list) {
        Fragment fragment = new SingingSoonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_key", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_singing_soon;
    }
    
    @Override
    protected void initViews(final View contentView, Bundle savedInstanceState) {
        setTitleEnabled(false);
        requestRefresh();
        // The loading dialog can be cancelled with Back but not by touching outside; onItemClick
        // shows it and any incoming room message dismisses it.
        this.dlg = new LoadingDialog(getContext());
        this.dlg.setShowProgress(true);
        this.dlg.setBackCancelable(true);
        this.dlg.setTouchOutsideCancelable(false);
        this.recyclerView = (DRecyclerView) contentView.findViewById(R.id.recycler_view);
        this.adapter = new SingingSoonAdapter();
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setCanLoadMore(false);
        this.recyclerView.setIsEnabled(false);
        this.recyclerView.setup(this.adapter, this.layoutManager);
        this.adapter.setOnSingSongItemClickListener(this);
        loadSongsFromArguments(getArguments());
    }
    
    @Override
    protected void loadData() {
    }
    
    @Override
    protected void handleMainMessage(Message msg) {
    }
    
    @Override
    protected void handleWorkMessage(Message msg) {
    }
    
    /**
     * Uses the argument list only when it is non-null and non-empty; otherwise it appends one
     * empty bean and sets list type 0 before handing songs to the adapter.
     */
    private void loadSongsFromArguments(Bundle bundle) {
        if (bundle != null && bundle.getParcelableArrayList("bundle_key") != null
                && bundle.getParcelableArrayList("bundle_key").size() > 0) {
            final List<SingingSoonBean> list2 = bundle.getParcelableArrayList("bundle_key");
            this.songs.clear();
            this.songs.addAll(list2);
            this.adapter.setListType(1);
        }
        else {
            this.adapter.setListType(0);
            final SingingSoonBean data = new SingingSoonBean();
            this.songs.add(data);
        }
        this.adapter.setItems(this.songs);
    }
    
    /**
     * Copies the elements into songs instead of keeping the caller's list. Example: null or an
     * empty list leaves one blank bean with list type 0, while three beans leave exactly those
     * three with list type 1.
     */
    public void showSongs(final List<SingingSoonBean> list) {
        if (list != null && list.size() > 0) {
            this.songs.clear();
            this.songs.addAll(list);
            this.adapter.setListType(1);
        }
        else {
            this.songs.clear();
            this.adapter.setListType(0);
            final SingingSoonBean data = new SingingSoonBean();
            this.songs.add(data);
        }
        this.adapter.setItems(this.songs);
    }
    
    /**
     * Any room message, whatever its command, first dismisses a showing loading dialog, so the
     * reply to a request ends the wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsers(final RoomMsg roomMsg) {
        if (this.dlg != null && this.dlg.isShowing()) {
            this.dlg.dismiss();
        }
        switch (roomMsg.getCmd()) {
            // Toasts only when another user made the operation and the first song in the message
            // belongs to this user; this user's own operations or an empty song list show nothing.
            case 1009: {
                final MessageChooseSongOpt messageChooseSongOpt = (MessageChooseSongOpt)roomMsg.getMessage();
                if (messageChooseSongOpt.getOptUserId() != UserManager.getUid2()) {
                    final List<ChooseSongInfo> chooseSongInfoList = messageChooseSongOpt.getChooseSongInfoList();
                    if (chooseSongInfoList != null && chooseSongInfoList.size() > 0) {
                        final ChooseSongInfo chooseSongInfo = chooseSongInfoList.get(0);
                        if (chooseSongInfo.getSongUserId() == UserManager.getUid2()) {
                            switch (messageChooseSongOpt.getUserOptType()) {
                                case 4: {
                                    ToastUtils.showCenteredToast(this.context, "\u60a8\u70b9\u7684" + chooseSongInfo.getSongName() + "\u5df2\u88ab\u7ba1\u7406\u5458\u7f6e\u9876");
                                    break;
                                }
                                case 2: {
                                    ToastUtils.showCenteredToast(this.context, "\u60a8\u70b9\u7684" + chooseSongInfo.getSongName() + "\u5df2\u88ab\u7ba1\u7406\u5458\u5220\u9664");
                                    break;
                                }
                                // After an 11 followed by a 7, the toast is skipped and result
                                // reset, so a second 7 toasts again.
                                case 7:
                                    if (!result) {
                                        ToastUtils.showCenteredToast(this.context, "\u7ba1\u7406\u5458\u5207\u6b4c");
                                    }
                                    this.result = false;
                                    break;
                                case 11: {
                                    this.result = true;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    break;
                }
                break;
            }
            // Results of this user's own requests: result 0 toasts for operation types 2, 4 and 6
            // only, result 5 is ignored, and any other result is logged.
            case 1010: {
                final ResponseChooseSongOpt responseChooseSongOpt = (ResponseChooseSongOpt)roomMsg.getMessage();
                Logger.i("tcp", "-----SingingSoonFragment1010---------" + responseChooseSongOpt.toString());
                if (responseChooseSongOpt.getOptResult() == 0) {
                    switch (responseChooseSongOpt.getUserOptType()) {
                        case 2: {
                            Logger.i("tcp", "-------SingingSoonFragment\u5220\u9664\u6210\u529f-------");
                            ToastUtils.showCenteredToast(this.context, this.getResources().getString(R.string.room_song_delete));
                            break;
                        }
                        case 4: {
                            ToastUtils.showCenteredToast(this.context, this.getResources().getString(R.string.room_song_top_success));
                            Logger.i("tcp", "-------SingingSoonFragment\u7f6e\u9876\u6210\u529f-------");
                            break;
                        }
                        case 6: {
                            ToastUtils.showCenteredToast(this.context, "\u5207\u6b4c\u6210\u529f");
                            Logger.i("tcp", "-------SingingSoonFragment\u5207\u6b4c\u6210\u529f-------");
                            break;
                        }
                    }
                }
                else if (responseChooseSongOpt.getOptResult() == 5) {}
                else {
                    // The server's message is toasted only when the host is a KtvRoomActivity with
                    // locationReporting set and the message is not empty.
                    if (this.getActivity() != null && this.getActivity() instanceof KtvRoomActivity && ((KtvRoomActivity) this.getActivity()).locationReporting) {
                        final String resultMsg = responseChooseSongOpt.getResultMsg();
                        if (!TextUtils.isEmpty(resultMsg)) {
                            ToastUtils.showCenteredToast(this.getContext(), resultMsg);
                        }
                    }
                    Logger.i("tcp", "-------SingingSoonFragment\u64cd\u4f5c\u7ed3\u679c-------" + responseChooseSongOpt.getOptResult() + responseChooseSongOpt.getResultMsg());
                }
                break;
            }
        }
    }
    
    /**
     * Builds a ChooseSongInfo from the bean with the current time and isStartSong 0: n 0 and 1
     * both send operation 2, n 1 also reports a Sing_CutSong action, and n 2 sends operation 4,
     * adding the intonation file when the bean has one.
     */
    @Override
    public void onItemClick(int n, final SingingSoonBean singingSoonBean, final int n2) {
        // Only n 1 is throttled: with the last accepted click at 10000 ms, a tap at 11500 is
        // refused (1500 < 2000) and leaves the time unchanged, while a tap at 12100 passes and
        // stores 12100.
        if (n == 1) {
            if (System.currentTimeMillis() - this.mBroadcastLastTime < 2000L) {
                ToastUtils.showCenteredToastCopy(this.getContext(), "\u60a8\u7684\u64cd\u4f5c\u592a\u9891\u7e41");
                return;
            }
            // The time is stored before the null check below, so a null bean still starts a new
            // two-second window.
            this.mBroadcastLastTime = System.currentTimeMillis();
        }
        if (singingSoonBean == null) {
            ToastUtils.showCenteredToastCopy(this.getContext(), "\u64cd\u4f5c\u5931\u8d25");
            return;
        }
        if (this.dlg != null && !this.dlg.isShowing()) {
            this.dlg.show();
        }
        final ChooseSongInfo.Builder builder = ChooseSongInfo.newBuilder();
        builder.setSongUserId(singingSoonBean.getSongUserId());
        builder.setSongUserNikeName(singingSoonBean.getSongUserNikeName());
        builder.setSongUserPhotoUrl(singingSoonBean.getUserPhotoUrl());
        builder.setSongId(singingSoonBean.getSongId());
        builder.setSongName(singingSoonBean.getSongName());
        builder.setSongPhotoUrl(singingSoonBean.getSongPhotoUrl());
        builder.setTimeStamp(System.currentTimeMillis());
        builder.setIsStartSong(0);
        builder.setLyricUrl(singingSoonBean.getSongLyrUrl());
        if (n == 0) {
            ChooseSongManager.getInstance().sendChooseSongOpt(2, builder.build());
        }
        else if (n == 1) {
            ChooseSongManager.getInstance().sendChooseSongOpt(2, builder.build());
            RoomReportManager.getInstance().reportAction(new ReportActionBean("Sing_CutSong"));
        }
        else if (n == 2) {
            if (!TextUtils.isEmpty(singingSoonBean.getRtFile())) {
                builder.setIntonationUrl(singingSoonBean.getRtFile());
            }
            ChooseSongManager.getInstance().sendChooseSongOpt(4, builder.build());
        }
    }
    
    /**
     * Same as showSongs; the host dialog calls it when this page becomes selected.
     */
    public void refreshSongs(final List<SingingSoonBean> list) {
        this.showSongs(list);
    }
}
