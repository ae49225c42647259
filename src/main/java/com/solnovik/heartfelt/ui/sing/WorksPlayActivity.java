/*
 * Plays one published work and handles the actions around it. initData reads the work and its
 * author, sets up the works list and the more menu, and requests either the viewer's own works or
 * the author's follow state. onSongChanged then fills the screen, loads lyrics, requests like data
 * and starts playback through SongPlaybackManager. Server replies arrive as EventBus events; the
 * like, follow and opus-song handlers check that the reply's tag or id matches the current work or
 * author before changing the shared like and follow fields. Playback progress and state come back
 * as ActionMessage events, which drive the seek bar, clock, lyric view and play/pause buttons.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.SongHorizontalAdapter;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.api.WxShare;
import com.solnovik.heartfelt.bean.CancelFollow;
import com.solnovik.heartfelt.bean.Follow;
import com.solnovik.heartfelt.bean.FollowStatus;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.bean.SingleOpusBean;
import com.solnovik.heartfelt.bean.ReportOpusBean;
import com.solnovik.heartfelt.bean.SongClickLikeBean;
import com.solnovik.heartfelt.bean.SongIsClickBean;
import com.solnovik.heartfelt.bean.SongLikesUserBean;
import com.solnovik.heartfelt.bean.UserOpusDelete;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.service.AudioPlayerService;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.TimeFormatter;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.MusicSeekBar;
import com.solnovik.heartfelt.widget.dialog.ActionSheetDialog;
import com.solnovik.ktv.widget.OperationPopup;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 作品播放页：播放一个作品(带歌词和进度)，点赞、看点赞的人、关注作者、举报、分享、删除自己的作品、
 * 我也要唱。extras：song_info(作品)，suer_id(作者 uid，没有时为自己)，headImg、nickName。
 * 播放交给 SongPlaybackManager / AudioPlayerService，进度来自 11 号事件。
 */
public class WorksPlayActivity extends BaseActivity {

    /**
     * Same key SingActivity uses; here it carries the playback position in ms.
     */
    private static final String DATA_KEY = "com.eldanex.redsing.audio.action.data.key";

    ImageView back_tv;
    ImageView artist_im;
    ImageView play_iv;
    ImageView pause_iv;
    MusicSeekBar mMusicSeekBar;
    TextView songDuration;
    TextView songProgress;
    TextView song_name;
    ImageView user_head;
    TextView user_name;
    TextView creat_time;
    TextView title_tv;
    TextView sing_tv;
    ManyLyricsView mManyLineLyricsView;
    RecyclerView recycler_view;
    RelativeLayout works_rl;
    RelativeLayout net_layout;
    View moreView;
    TextView text;
    TextView tvFollow;
    TextView tvSingscoreTitle;
    TextView tvSingscore;
    TextView tvSingranking;
    LinearLayout llayoutScoreboard;
    RelativeLayout relativeLayout;
    LinearLayout flayoutButtomSing;
    SmartRefreshLayout smartRefreshLayout;
    TextView tvSingrankingNum;
    DiscussionAvatarView discussionAcatar;
    RelativeLayout rlayoutLiksview;
    TextView tvNolikeTips;
    FrameLayout rlayoutlinks;
    TextView tvOthersing;
    TextView tvLikesIcon;
    TextView tvLikes;
    LinearLayout llayoutLikes;

    SingRequest presenter;
    /**
     * Rebuilt on each onSongChanged. Its opus id keys the like requests and the filtering of their
     * replies.
     */
    OpusInfo opusInfo;
    SongInfo currentSong;
    SongInfo previousSong;
    ActionSheetDialog deleteSheet;
    /**
     * Author uid. A value of zero or less from the intent is replaced by the viewer's own uid,
     * which also makes the page treat the work as the viewer's own.
     */
    long authorId;
    private String headImg;
    private String nickName;
    /**
     * Like and follow state shown on screen. It is filled from server replies, and likeCount is
     * also seeded from the work in onSongChanged.
     */
    private boolean liked;
    private int likeCount;
    private int followStatus;
    /**
     * Last playback state taken from ActionMessage events; the play button uses it to choose its
     * branch.
     */
    private boolean playing;
    /**
     * The viewer's own works, rebuilt by onEventMyWorks. worksAdapter is built over this same list
     * instance.
     */
    private final List<SongInfo> works = new ArrayList<>();
    private SongHorizontalAdapter worksAdapter;
    private OperationPopup operationPopup;

    /** 正在播放的作品：id 与作者 */
    static class OpusInfo {
        private final long opusId;
        private final long userId;

        OpusInfo(long opusId, long userId) {
            this.opusId = opusId;
            this.userId = userId;
        }

        long getOpusId() {
            return opusId;
        }

        String getUserId() {
            return String.valueOf(userId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_play;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        currentSong = intent.getParcelableExtra("song_info");
        if (currentSong == null) {
            finish();
            return;
        }
        headImg = intent.getStringExtra("headImg");
        nickName = intent.getStringExtra("nickName");
        authorId = intent.getLongExtra("suer_id", -1);
        // The default of -1 means no author was passed.
        if (authorId <= 0) {
            authorId = UserManager.getUid2();
        }
        presenter = new SingRequest();
        smartRefreshLayout.setEnabled(false);
        mMusicSeekBar.setOnMusicListener(new WorksPlayMusicListener(this));
        worksAdapter = new SongHorizontalAdapter(this, works);
        worksAdapter.setOnHorizontalListItemClickLitener(new WorksPlayItemClickListener(this));
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(worksAdapter);
        works_rl.setVisibility(View.GONE);
        // own decides the layout. Own works get no follow button, a delete sheet and a request for
        // the viewer's works list; other works get a follow-state request.
        boolean own = authorId == UserManager.getUid2();
        tvFollow.setVisibility(own ? View.GONE : View.VISIBLE);
        operationPopup = new OperationPopup(this, "分享", "举报", own);
        operationPopup.setOperationLister(new WorksOperationListener(this));
        if (own) {
            deleteSheet = new ActionSheetDialog(this).builder();
            deleteSheet.addItem("删除作品", ActionSheetDialog.SheetItemColor.Red, new DeleteOpusListener(this));
            presenter.reqUserOpusList(1, 20, 2);
        } else {
            presenter.reqFollowState(authorId);
        }
        onSongChanged();
    }

    private static long opusIdOf(SongInfo song) {
        // A work without an opus id falls back to its modified time as the id; for example, opusId
        // 0 with modifiedTime 1234 gives 1234.
        return song.getOpusId() > 0 ? song.getOpusId() : song.getModifiedTime();
    }

    private static int scoreOf(SongInfo song) {
        // A negative score falls back to position. onEventMyWorks fills both with the same value.
        return song.getScore() >= 0 ? song.getScore() : song.getPosition();
    }

    /** 换了作品：刷新界面，加载歌词，开始播放 */
    void onSongChanged() {
        SongInfo song = currentSong;
        opusInfo = new OpusInfo(opusIdOf(song), authorId);
        song_name.setText(song.getSongName());
        title_tv.setText(song.getSongName());
        user_name.setText(TextUtils.isEmpty(nickName) ? song.getSingerName() : nickName);
        // A preformatted create time wins over the timestamp. With neither, the previous text
        // stays in place.
        if (!TextUtils.isEmpty(song.getCreateTime())) {
            creat_time.setText(song.getCreateTime());
        } else if (song.getCreateTimestamp() > 0) {
            creat_time.setText(TimeUtils.formatDate(new Date(song.getCreateTimestamp())));
        }
        int score = scoreOf(song);
        // A negative score hides the scoreboard, and a quality of zero or less shows a dash as the
        // ranking.
        llayoutScoreboard.setVisibility(score >= 0 ? View.VISIBLE : View.GONE);
        tvSingscore.setText(String.valueOf(score));
        tvSingranking.setText(song.getQuality() > 0 ? String.valueOf(song.getQuality()) : "-");
        // The like count is seeded from the work's channelCount until a server reply raises it.
        likeCount = song.getChannelCount();
        tvLikes.setText(String.valueOf(likeCount));
        long duration = song.getDuration() > 0 ? song.getDuration() : song.getFileSize();
        // Duration falls back to file size, and the seek bar maximum is at least 1, so a zero
        // duration still gives a valid range.
        mMusicSeekBar.setMax((int) Math.max(1, duration));
        mMusicSeekBar.setProgress(0);
        songDuration.setText(TimeFormatter.formatTime(duration));
        songProgress.setText(TimeFormatter.formatTime(0));
        net_layout.setVisibility(NetworkUtils.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);

        // Cached lyrics are shown at once. Otherwise they are loaded by URL, and with neither the
        // view shows unsupported.
        mManyLineLyricsView.initLrcData();
        LyricsReader reader = LyricsManager.getInstance(this).getReader(song.getLyricsHash());
        if (reader != null) {
            mManyLineLyricsView.setLyricsReader(reader);
        } else if (!TextUtils.isEmpty(song.getLyricsUrl())) {
            mManyLineLyricsView.setLrcStatus(ManyLyricsView.LRCSTATUS_LOADING);
            final String hash = song.getLyricsHash();
            LyricsManager.getInstance(this).loadLyrics(song.getLyricsPath(), song.getLyricsUrl(), hash, false,
                    new TaskDispatcher(mWorkHandler, mMainHandler), loaded -> {
                        LyricsReader r = LyricsManager.getInstance(this).getReader(hash);
                        // The hash comparison drops a reader that arrives after the user has
                        // switched to another work, so stale lyrics never replace the current
                        // ones.
                        if (r != null && currentSong != null && hash.equals(currentSong.getLyricsHash())) {
                            mManyLineLyricsView.setLyricsReader(r);
                        } else if (r == null) {
                            mManyLineLyricsView.setLrcStatus(ManyLyricsView.LRCSTATUS_NONSUPPORT);
                        }
                    });
        } else {
            mManyLineLyricsView.setLrcStatus(ManyLyricsView.LRCSTATUS_NONSUPPORT);
        }

        // Both like requests are keyed by the opus id. The list request's tag works_play is the
        // value onEventLikeUsers filters on.
        presenter.reqIsClickLike(String.valueOf(opusInfo.getOpusId()));
        presenter.reqClickLikeUserList(String.valueOf(opusInfo.getOpusId()), 1, 5, "works_play");
        song.setBitrate(0);
        SongPlaybackManager.getInstance(this).playSong(song);
    }

    /** 作品列表里标出当前作品并排序 */
    void setSortAndStatus(SongInfo song) {
        for (SongInfo item : works) {
            item.setSelected(item.getHashValue() != null && item.getHashValue().equals(song.getHashValue()));
        }
        song.setLastPlayed(System.currentTimeMillis());
        Collections.sort(works, new SongInfoComparator(this));
        worksAdapter.notifyDataSetChanged();
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.back_tv) {
            finish();
        } else if (id == R.id.play_iv) {
            // Both branches replay currentSong. The bitrate is reset only when the manager has no
            // current song or this screen already thinks it is playing.
            if (SongPlaybackManager.getInstance(this).getCurrentSongInfo() != null && !playing) {
                SongPlaybackManager.getInstance(this).playSong(currentSong);
            } else {
                currentSong.setBitrate(0);
                SongPlaybackManager.getInstance(this).playSong(currentSong);
            }
        } else if (id == R.id.pause_iv) {
            SongPlaybackManager.getInstance(this).pausePlayback();
            com.solnovik.heartfelt.entity.AudioActionSender.sendPauseSong(currentSong);
        } else if (id == R.id.sing_tv) {
            singThisSong();
        } else if (id == R.id.more_iv) {
            operationPopup.showAsDropDown(moreView, 0, 0, Gravity.END);
        } else if (id == R.id.tv_follow) {
            // A followStatus of 1 means followed, so the button switches between unfollow and
            // follow requests.
            if (followStatus == 1) {
                presenter.reqCancelFollow(authorId);
            } else {
                presenter.reqFollow(authorId, "1");
            }
        } else if (id == R.id.discussion_acatar || id == R.id.llayout_likes && likeCount > 0 && liked) {
            Intent intent = new Intent(this, SongLikeUserListActivity.class);
            intent.putExtra("opusid", String.valueOf(opusInfo.getOpusId()));
            startActivity(intent);
        } else if (id == R.id.llayout_likes) {
            if (liked) {
                ToastUtils.showLongToast(this, "已经赞过了");
            } else {
                presenter.reqClickLikeSong(opusInfo.getUserId(), String.valueOf(opusInfo.getOpusId()), String.valueOf(currentSong.getSongId()));
            }
        } else if (id == R.id.tv_othersing) {
            // Toggles the other-works panel, but keeps it hidden while the list is empty.
            works_rl.setVisibility(works_rl.getVisibility() == View.VISIBLE || works.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** 我也要唱：用作品的伴奏和歌词进入录歌 */
    private void singThisSong() {
        // onEventOpusSong fills in the missing URL and calls this method again.
        if (TextUtils.isEmpty(currentSong.getDownloadUrl2())) {
            // 从我的作品进来的作品没有伴奏地址：先取作品的歌曲信息
            presenter.reqUserOpusBean(opusInfo.getOpusId());
            return;
        }
        SongInfo song = new SongInfo();
        song.setSongId(currentSong.getSongId());
        // The hash is the song id as text. SingActivity matches download events against
        // songInfo.getHash(), so this is the key the accompaniment download is tracked by.
        song.setHash(String.valueOf(currentSong.getSongId()));
        song.setStatus(1);
        song.setSourceType(2);
        song.setFileExt("m4a");
        song.setSongName(currentSong.getSongName());
        song.setSingerName(currentSong.getSingerName());
        song.setImageUrl(currentSong.getImageUrl());
        song.setDownloadUrl(currentSong.getDownloadUrl2());
        song.setLyrDownloadUrl(currentSong.getLyrDownloadUrl());
        song.setMalDownloadUrl(currentSong.getMalDownloadUrl());
        if (TextUtils.isEmpty(song.getDownloadUrl())) {
            ToastUtils.showLongToast(this, "暂时不能唱这首歌");
            return;
        }
        // Playback state is reset before the recording screen opens.
        SongPlaybackManager.getInstance(this).resetPlayState();
        CommonUtils.startSingActivity(this, song, "作品播放");
    }

    /** 更多菜单：分享 */
    void handlePrimaryOperation() {
        // Example: opus 42 by author 7 gives SHARE_URL?opusid=42&uid=7, used as both the page link
        // and the title link.
        String url = SaveShareActivity.SHARE_URL + "?opusid=" + opusInfo.getOpusId() + "&uid=" + authorId;
        Bundle bundle = new Bundle();
        bundle.putString("title", "《" + currentSong.getSongName() + "》");
        bundle.putString("content", "快来听听这首歌吧");
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putString("image_url", currentSong.getImageUrl());
        // QqShare is tried only when WxShare.shareWebpage returns false.
        if (!new WxShare(this).shareWebpage(this, bundle, 0)) {
            new QqShare(this).shareToQq(this, bundle, new ShareUiListener(this));
        }
    }

    /** 更多菜单：举报 */
    void handleSecondaryOperation() {
        new PopupMenuDialog.Builder(this)
                .addItem("色情低俗", new ReportOption1Listener(this))
                .addItem("政治敏感", new ReportOption2Listener(this))
                .addItem("其他", new ReportOption3Listener(this))
                .show4();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioAction(ActionMessage message) {
        Bundle bundle = message.getBundleValue();
        switch (message.getType()) {
            case AudioPlayerService.ACTION_PROGRESS:
                if (bundle != null) {
                    long position = bundle.getLong(DATA_KEY);
                    // The bar is left alone while the user drags it, but the time text and lyrics
                    // still follow playback.
                    if (!mMusicSeekBar.isTracking()) {
                        mMusicSeekBar.setProgress((int) position);
                    }
                    songProgress.setText(TimeFormatter.formatTime(position));
                    if (mManyLineLyricsView.getLrcPlayerStatus() != ManyLyricsView.LRCPLAYERSTATUS_PLAY) {
                        mManyLineLyricsView.play(position);
                    } else if (Math.abs(mManyLineLyricsView.getProgress() - position) > 500) {
                        mManyLineLyricsView.seekto(position);
                    }
                    // Any progress event also switches the buttons to the playing state.
                    setPlaying(true);
                }
                break;
            case 2:
                setPlaying(true);
                break;
            case 0:
            // Types 0, 3 and 6 are all treated as stopped: the buttons flip and the lyrics pause
            // without moving position.
            case 3:
            case 6:
                setPlaying(false);
                mManyLineLyricsView.pause();
                break;
            case 4:
                // 放完了
                setPlaying(false);
                mManyLineLyricsView.pause();
                mManyLineLyricsView.seekto(0);
                mMusicSeekBar.setProgress(0);
                songProgress.setText(TimeFormatter.formatTime(0));
                break;
            default:
                // 准备好时播放服务以时长(ms)为事件号发出
                if (bundle == null && message.getType() > 1000) {
                    mMusicSeekBar.setMax(message.getType());
                    songDuration.setText(TimeFormatter.formatTime(message.getType()));
                }
                break;
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        play_iv.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause_iv.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIsClickLike(SongIsClickBean bean) {
        // Both ids go through String.valueOf, so a numeric or string tag compares equal to the
        // current opus id. Replies for an earlier work are ignored.
        if (bean.isSuccess() && String.valueOf(opusInfo.getOpusId()).equals(String.valueOf(bean.getTag()))) {
            liked = bean.isClick;
            tvLikesIcon.setSelected(liked);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClickLike(SongClickLikeBean bean) {
        if (!String.valueOf(opusInfo.getOpusId()).equals(String.valueOf(bean.getTag()))) {
            return;
        }
        if (bean.isSuccess()) {
            liked = true;
            // Incremented locally, then the liker list is fetched again; its total may raise
            // likeCount further.
            likeCount++;
            tvLikesIcon.setSelected(true);
            tvLikes.setText(String.valueOf(likeCount));
            presenter.reqClickLikeUserList(String.valueOf(opusInfo.getOpusId()), 1, 5, "works_play");
        } else {
            ToastUtils.showLongToast(this, "点赞失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLikeUsers(SongLikesUserBean bean) {
        if (!"works_play".equals(bean.getTag()) || !bean.isSuccess()) {
            return;
        }
        // A copy is handed to the avatar view. The displayed count is the larger of total and list
        // size, and likeCount only grows here: a local 3 with a total of 5 gives 5, while a total
        // of 2 keeps 3.
        ArrayList<SongLikesUserBean.LikeUserBean> users = new ArrayList<>(bean.getData());
        boolean any = !users.isEmpty();
        tvNolikeTips.setVisibility(any ? View.GONE : View.VISIBLE);
        rlayoutLiksview.setVisibility(View.VISIBLE);
        discussionAcatar.setLikeUsers(users);
        discussionAcatar.setLikeNum(String.valueOf(Math.max(bean.getTotal(), users.size())));
        if (bean.getTotal() > likeCount) {
            likeCount = bean.getTotal();
            tvLikes.setText(String.valueOf(likeCount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollowStatus(FollowStatus bean) {
        // The tag must be a Long equal to authorId for the reply to count.
        if (bean.isSuccess() && Long.valueOf(authorId).equals(bean.getTag())) {
            followStatus = bean.followStatus;
            tvFollow.setText(followStatus == 1 ? "已关注" : "关注");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollow(Follow bean) {
        if (Long.valueOf(authorId).equals(bean.getTag())) {
            if (bean.isSuccess()) {
                followStatus = 1;
                tvFollow.setText("已关注");
            } else {
                ToastUtils.showLongToast(this, "关注失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelFollow(CancelFollow bean) {
        if (Long.valueOf(authorId).equals(bean.getTag()) && bean.isSuccess()) {
            followStatus = 0;
            tvFollow.setText("关注");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReport(ReportOpusBean bean) {
        // Report results are not filtered by tag, so any ReportOpusBean received while this screen
        // is subscribed shows a toast.
        ToastUtils.showLongToast(this, bean.isSuccess() ? "举报成功" : "举报失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(UserOpusDelete bean) {
        // RESULT_OK tells the caller the work was removed. Playback state is reset before closing.
        if (bean.isSuccess()) {
            ToastUtils.showLongToast(this, "删除成功");
            SongPlaybackManager.getInstance(this).resetPlayState();
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showLongToast(this, "删除失败");
        }
    }

    /** 作品的歌曲信息：带上伴奏地址再去唱 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpusSong(SingleOpusBean bean) {
        if (bean.isSuccess() && bean.getHistoryOpus() != null
                && Long.valueOf(opusInfo.getOpusId()).equals(bean.getHistoryOpus().opusId)) {
            currentSong.setDownloadUrl2(bean.getHistoryOpus().m4aFileUrl);
            // Checked again so that an empty URL from the server ends here with a toast, instead
            // of calling singThisSong, which would request the same lookup again.
            if (TextUtils.isEmpty(currentSong.getDownloadUrl2())) {
                ToastUtils.showLongToast(this, "暂时不能唱这首歌");
                return;
            }
            singThisSong();
        }
    }

    /** 自己的其他作品 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyWorks(HistoryOpusBean bean) {
        if (!bean.isSuccess() || bean.getHistoryOpusList() == null) {
            return;
        }
        // The list is rebuilt from scratch on each reply, and entries without an opus id are
        // skipped.
        works.clear();
        for (HistoryOpusBean.HistoryOpus item : bean.getHistoryOpusList()) {
            if (item.opusId == null) {
                continue;
            }
            SongInfo info = new SongInfo();
            info.setOpusId(item.opusId);
            info.setSongId(item.songID);
            info.setHash("" + item.opusId);
            info.setOpusType(2);
            info.setSourceType(2);
            info.setDuration(item.m4aFileduration);
            info.setFileExt("m4a");
            info.setSingerName(item.starName);
            info.setSongName(item.songName);
            info.setDownloadUrl(item.uploadpath);
            info.setDownloadUrl2(item.m4aFileUrl);
            info.setLyrDownloadUrl(item.m4aKrcUrl);
            info.setMalDownloadUrl(item.rtFileId);
            info.setImageUrl(item.songPictUrl);
            info.setScore(item.score);
            // The score is copied into position too, so scoreOf gives the same value either way.
            info.setPosition(item.score);
            info.setChannelCount(item.like_count);
            // Without a create time, the timestamp and last-played value stay unset.
            if (item.careatTime != null) {
                info.setCreateTimestamp(item.careatTime);
                info.setLastPlayed(item.careatTime);
            }
            works.add(info);
        }
        // currentSong itself gets the new last-played time, and the entry with the matching hash
        // value is marked selected.
        setSortAndStatus(currentSong);
        // The other-works button appears only when the list holds at least two works.
        tvOthersing.setVisibility(works.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // Playback state is reset on every exit, and the more popup is closed if it is open.
        SongPlaybackManager.getInstance(this).resetPlayState();
        if (operationPopup != null && operationPopup.isShowing()) {
            operationPopup.dismiss();
        }
        super.finish();
    }
}
