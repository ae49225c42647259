/*
 * A bottom popup of singing controls: two volume seek bars, an original-or-accompaniment toggle, a
 * reverb toggle, an in-ear monitor toggle and a next-song button. setMediaSet has to be called
 * before showAtLocation, because showAtLocation reads mediaSet without a null check. Both methods
 * copy the MediaSet's mute flag and volumes onto the views and the room audio manager, and set the
 * voice volume according to whether the current user is singing and has the mic open.
 * showAtLocation registers the window on the event bus and dismiss unregisters it, and the showing
 * flag follows that pair. All clicks go through onClick, and the accompaniment toggle sends the
 * updated song state to the room through sendChooseSongInfo.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.ConfigInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.MediaSet;
import com.solnovik.ktv.live.StreamConfig;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.RoomUserManager;

import app.event.EventBusHelper;

import guagua.RedtoneRoomChooseSong_pb;

/**
 * 伴奏选择
 */
public class AccompanyPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Used by the earphone-connection checks and the toasts.
     */
    private Context context;
    private View contentView;
    RelativeLayout panelLayout;

    private SeekBar singerVolumeBar, songVolumeBar;

    MediaSet mediaSet;
    private TextView nextText, accompanyToggleText, bgmToggleText, earphoneToggleText;
    ConfigInfo configInfo;

    /**
     * True from showAtLocation until dismiss, and returned by isPanelShowing.
     */
    boolean showing;
    /**
     * Time in milliseconds of the last accepted next click. It starts at 0, so the first click
     * always passes the 2000 ms check.
     */
    long lastNextClickTime;
    private NextListener nextListener;

    /**
     * Kept in memory here. Only earphoneEnabled is also written back to ConfigInfo, on each
     * accepted earphone toggle.
     */
    private boolean bgmEnabled, earphoneEnabled;

    public AccompanyPopupWindow(Activity activity) {
        super();
        this.context = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_room_accompany_layout, null);

        int w = contentView.getWidth();
        int h = contentView.getHeight();

        initViews();
        initExtra();
        configInfo = ConfigInfo.getInstance();
        // Seeded from the ConfigInfo auto-next setting, which is the same setting the earphone
        // click writes with setAutoNext, so the choice carries over to later windows.
        earphoneEnabled = configInfo.getAutoNext();
        // The reverb state starts from StreamConfig.debugMode and is never saved, so each new
        // window starts from that flag again.
        bgmEnabled = StreamConfig.debugMode;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup must be focusable and its content focusable in touch mode, or the content view
        // never gets the key events that its key listener handles.
        setFocusable(true);
        setAnimationStyle(R.style.AudioPopupWindow);
        setOutsideTouchable(false);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setOnKeyListener(new DismissKeyListener(this));
        setTouchInterceptor(new PopupTouchListener(this, w, h));
    }

    /**
     * Each bar gets its default of 70 before its listener is attached, so these defaults fire no
     * callbacks. setMediaSet and showAtLocation later overwrite them with the MediaSet values.
     */
    private void bindSeekBars() {
        singerVolumeBar.setProgress(70);
        singerVolumeBar.setOnSeekBarChangeListener(new SingerVolumeSeekListener(this));
        songVolumeBar.setProgress(70);
        songVolumeBar.setOnSeekBarChangeListener(new SongVolumeSeekListener(this));
    }

    private void initViews() {

        RelativeLayout whiteBlank = contentView.findViewById(R.id.white_blank_layout);

        panelLayout = contentView.findViewById(R.id.panel_layout);

        whiteBlank.setOnClickListener(this);
        panelLayout.setOnClickListener(this);

        nextText = (TextView) contentView.findViewById(R.id.next_text);

        singerVolumeBar = (SeekBar) contentView.findViewById(R.id.singer_volume);
        songVolumeBar = (SeekBar) contentView.findViewById(R.id.song_volume);
        accompanyToggleText = (TextView) contentView.findViewById(R.id.accompany_text);
        bgmToggleText = (TextView) contentView.findViewById(R.id.bgm_text);
        earphoneToggleText = (TextView) contentView.findViewById(R.id.earphone_text);

        nextText.setOnClickListener(this);
        accompanyToggleText.setOnClickListener(this);
        bgmToggleText.setOnClickListener(this);
        // This has to run after the bars are looked up above, otherwise the bars are still null.
        bindSeekBars();
    }

    public void setNextListener(NextListener callback) {
        this.nextListener = callback;
    }

    /**
     * When primaryAndAccompany is 0 the player is muted and the toggle gets the "#FF3B30" color;
     * any other value unmutes it. Volumes are fractions scaled by 100 and truncated, so
     * singerVolume 0.7 gives progress 70 and 0.655 gives 65.
     */
    public void setMediaSet(MediaSet mediaSet) {
        this.mediaSet = mediaSet;
        if (mediaSet.primaryAndAccompany == 0) {
            accompanyToggleText.setTextColor(Color.parseColor("#FF3B30"));
            ZegoRoomManager.getInstance().switchPlayerMute(true);
        } else {
            accompanyToggleText.setTextColor(Color.parseColor("#E9E9E9"));
            ZegoRoomManager.getInstance().switchPlayerMute(false);
        }

        singerVolumeBar.setProgress((int) (mediaSet.singerVolume * 100));

        // On the user's own song, the voice volume follows singerVolume only while the user's mic
        // is open and is 0 otherwise. On anyone else's song it is forced to 100.
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            // 如果我没有麦，关闭
            if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                ZegoRoomManager.getInstance().setPersonVolume((int) (mediaSet.singerVolume * 100));
            } else {
                ZegoRoomManager.getInstance().setPersonVolume(0);
            }
        } else {
            // 没点我的
            ZegoRoomManager.getInstance().setPersonVolume(100);
        }

        // 伴奏音量的设置
        songVolumeBar.setProgress((int) (mediaSet.songVolume * 100));
        // 如果我是主唱，伴奏音量正常播放
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            ZegoRoomManager.getInstance().setMusicVolume((int) (mediaSet.songVolume * 100));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showing = true;
        // This registration pairs with the unregister call in dismiss.
        EventBusHelper.getInstance().register(this);

        if (mediaSet.primaryAndAccompany == 0) {
            accompanyToggleText.setTextColor(Color.parseColor("#FF3B30"));
            ZegoRoomManager.getInstance().switchPlayerMute(true);
        } else {
            accompanyToggleText.setTextColor(Color.parseColor("#E9E9E9"));
            ZegoRoomManager.getInstance().switchPlayerMute(false);
        }
        singerVolumeBar.setProgress((int) (mediaSet.singerVolume * 100));
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                ZegoRoomManager.getInstance().setPersonVolume((int) (mediaSet.singerVolume * 100));
            } else {
                ZegoRoomManager.getInstance().setPersonVolume(0);
            }
        }

        // 伴奏音量的设置
        songVolumeBar.setProgress((int) (mediaSet.songVolume * 100));
        // 如果我是主唱，伴奏音量正常播放
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            ZegoRoomManager.getInstance().setMusicVolume((int) (mediaSet.songVolume * 100));
        }
        refreshControls();
    }

    /**
     * The reverb and earphone toggles are shown only to the current singer. The earphone click
     * listener is attached only in that case and is cleared otherwise. Each call also pushes the
     * stored toggle states back to the audio manager.
     */
    public void refreshControls() {
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            bgmToggleText.setVisibility(View.VISIBLE);
            earphoneToggleText.setVisibility(View.VISIBLE);
            earphoneToggleText.setOnClickListener(this);
            setBgmState(bgmEnabled);
            setEarphoneState(earphoneEnabled);
        } else {
            bgmToggleText.setVisibility(View.GONE);
            earphoneToggleText.setVisibility(View.GONE);
            earphoneToggleText.setOnClickListener(null);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Turning reverb on shows the active color but enables the effect only while the user's mic is
     * open. Turning it off always disables the effect.
     */
    public void setBgmState(boolean b) {
        if (b) {
            bgmToggleText.setTextColor(ColorUtils.parseColor("#fffc3e4b"));
            // 开启混响
            if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                ZegoRoomManager.getInstance().enableSoftRoomReverb(true);
            } else {
                ZegoRoomManager.getInstance().enableSoftRoomReverb(false);
            }
        } else {
            bgmToggleText.setTextColor(ColorUtils.parseColor("#ffeeeeee"));
            // 关闭混响
            ZegoRoomManager.getInstance().enableSoftRoomReverb(false);
        }
    }

    /**
     * With no earphone connected, the toggle turns grey and ear return is switched off whatever b
     * is. The stored earphoneEnabled flag is left unchanged.
     */
    public void setEarphoneState(boolean b) {
        if (NetworkUtils.isEarphoneConnected(context)) {
            if (b) {
                earphoneToggleText.setTextColor(ColorUtils.parseColor("#fffc3e4b"));
                // 开启
                if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                    ZegoRoomManager.getInstance().setEarReturn(true);
                } else {
                    ZegoRoomManager.getInstance().setEarReturn(false);
                }
            } else {
                earphoneToggleText.setTextColor(ColorUtils.parseColor("#ffeeeeee"));
                // 关闭
                ZegoRoomManager.getInstance().setEarReturn(false);
            }
        } else {
            earphoneToggleText.setTextColor(ColorUtils.parseColor("#ff999999"));
            ZegoRoomManager.getInstance().setEarReturn(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click is accepted only if more than 2000 ms have passed since the last accepted
            // click. For example, after an accepted click at t=0, a click at t=1000 shows the
            // toast and leaves the timer unchanged, so rejected clicks do not extend the wait.
            // With no listener set, the click is ignored.
            case R.id.next_text: {
                if (nextListener != null) {
                    if (System.currentTimeMillis() - lastNextClickTime > 2000) {
                        lastNextClickTime = System.currentTimeMillis();
                        nextListener.onNext();
                    } else {
                        ToastUtils.showLongToast(context, "您的操作太频繁，请稍后再试");
                    }
                }
            }
            break;
            case R.id.accompany_text: {
                // Maps any nonzero value to 0 and 0 to 1. The change is only stored in mediaSet
                // and sent to the room with op code 9; the mute state is not changed here.
                mediaSet.primaryAndAccompany = mediaSet.primaryAndAccompany != 0 ? 0 : 1;
                sendChooseSongInfo(9);
                // 统计一下
                RoomReportManager.getInstance().reportAction(new ReportActionBean("Sing_Original"));
            }
            break;
            case R.id.white_blank_layout: {
                dismiss();
            }
            break;
            case R.id.bgm_text: {
                // This toggle is not saved, unlike the earphone toggle.
                bgmEnabled = !bgmEnabled;
                setBgmState(bgmEnabled);
            }
            break;
            case R.id.earphone_text: {
                // The flag flips only while an earphone is connected, and each flip is saved
                // immediately through ConfigInfo.
                if (NetworkUtils.isEarphoneConnected(context)) {
                    earphoneEnabled = !earphoneEnabled;
                    setEarphoneState(earphoneEnabled);
                    configInfo.setAutoNext(earphoneEnabled).save();
                } else {
                    ToastUtils.showLongToast(context, "请先插入耳机");
                }
            }
            break;
        }
    }

    public boolean isPanelShowing() {
        return showing;
    }


    public boolean isBgmEnabled() {
        return bgmEnabled;
    }

    public boolean isEarphoneEnabled() {
        return earphoneEnabled;
    }

    private void initExtra() {
    }

    /**
     * Copies the playing song's fields into a new ChooseSongInfo and overrides the two volumes and
     * the original-singer flag with the current mediaSet values, then sends it with the given op
     * code. It returns without sending if mediaSet or the playing song is null.
     */
    void sendChooseSongInfo(int opt) {
        if (mediaSet == null || ChooseSongManager.getInstance().getPlayingSong() == null) {
            return;
        }
        RedtoneRoomChooseSong_pb.ChooseSongInfo info = ChooseSongManager.getInstance().getPlayingSong();
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();

        builder.setSongUserId(info.getSongUserId());
        builder.setSongUserNikeName(info.getSongUserNikeName());
        builder.setSongUserPhotoUrl(info.getSongUserPhotoUrl());
        builder.setSongId(info.getSongId());
        builder.setSongName(info.getSongName());
        builder.setSongPhotoUrl(info.getSongPhotoUrl());
        builder.setTimeStamp(info.getTimeStamp());
        builder.setIsStartSong(info.getIsStartSong());
        builder.setAccompanyVolume(mediaSet.songVolume);
        builder.setVoiceVolume(mediaSet.singerVolume);
        builder.setIsOriginalSonger(mediaSet.primaryAndAccompany);
        builder.setLyricUrl(info.getLyricUrl());
        RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo = builder.build();
        ChooseSongManager.getInstance().sendChooseSongOpt(opt, chooseSongInfo);
    }

    /**
     * Called from onClick at most once every 2000 ms.
     */
    public interface NextListener {
        void onNext();
    }
}
