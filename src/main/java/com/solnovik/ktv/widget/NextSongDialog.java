/*
 * Presents a dialog announcing the next song, with the song user's photo and the song name, plus
 * one of two action buttons chosen by the withDelay flag. Callers set song data with setSongInfo,
 * and usually a listener, before calling show. show fills the views, registers with EventBusHelper
 * and starts a 5 second countdown; dismiss unregisters. When the network is down, button taps only
 * show a toast. Otherwise the primary and secondary buttons pass the song id to the listener and
 * then dismiss.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.event.EventBusHelper;
import app.util.NetworkUtil;
import app.dialog.toast.ToastHelper;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.R;

import guagua.RedtoneRoomChooseSong_pb;

public class NextSongDialog extends Dialog implements View.OnClickListener {

    TextView tipText;

    TextView primaryButton;

    TextView secondaryButton;

    SimpleDraweeView avatarView;

    TextView songNameText;

    /**
     * When true, only secondaryButton is visible; when false, only primaryButton. The hidden
     * button is INVISIBLE, so its layout space is kept.
     */
    boolean withDelay;
    /**
     * This stays null until startCountdown runs. cancelCountdown sets it back to null, so a second
     * cancel does nothing.
     */
    private CountDownTimer countDownTimer;

    /**
     * songInfo must be set before show, because show reads it once the views exist.
     */
    RedtoneRoomChooseSong_pb.ChooseSongInfo songInfo;
    String songId;
    NextSongDialogListener listener;

    public NextSongDialog(Context context) {
        super(context, R.style.AlertDialog);
    }

    /**
     * Any running timer is cancelled first, so only one counts down. SingCountdownTimer receives
     * this dialog, 5000 ms in total and a 100 ms tick interval.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SingCountdownTimer(this, 5000 , 100);
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // This pairs with the register call in show, so every path that closes the dialog,
        // including the buttons, ends the subscription.
        EventBusHelper.getInstance().unregister(this);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so without a connection even the close and cancel buttons
        // only show a toast.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastHelper.showToast(getContext(), getContext().getString(R.string.network_unvailable));
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_cancel) {
            // Cancel closes the dialog without notifying the listener.
            dismiss();
        } else if (id == R.id.btn_ra_mic) {
            // If no listener is set, the dialog still closes.
            if (listener != null) {
                listener.onPrimaryAction(songId);
            }
            dismiss();

        } else if (id == R.id.tv_exit) {
            if (listener != null) {
                listener.onSecondaryAction(songId);
            }
            dismiss();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_next_song_ktv);
        ImageView closeView = findViewById(R.id.btn_cancel);
        avatarView = findViewById(R.id.sd_icon);
        songNameText = findViewById(R.id.tv_submutter);
        tipText = findViewById(R.id.tv_tip);
        primaryButton = findViewById(R.id.btn_ra_mic);
        secondaryButton = findViewById(R.id.tv_exit);
        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void setNextSongDialogListener(NextSongDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // On first display, super.show runs onCreate, so the views are bound before they are
        // filled below.
        super.show();
        EventBusHelper.getInstance().register(this);
        if (avatarView != null) {
            CommonUtils.loadImage(getContext(), avatarView, songInfo.getSongUserPhotoUrl());
            songNameText.setText("演唱" + songInfo.getSongName());
            tipText.setText("请准备唱歌5S后开始");
        }
        if (withDelay) {
            primaryButton.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
        }
        // Each show restarts the countdown from the full 5 seconds.
        startCountdown();
    }

    /**
     * This only stores state for the next show; no view is changed here.
     */
    public void setSongInfo(RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo, boolean withDelay, String songId) {
        this.withDelay = withDelay;
        this.songInfo = chooseSongInfo;
        this.songId = songId;
    }

    /**
     * This stops the timer without dismissing the dialog and does nothing when no timer exists.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives the song id from the primary and secondary buttons in onClick.
     */
    public interface NextSongDialogListener {

        void onSongSelected(String songId);

        void onPrimaryAction(String songId);

        void onSecondaryAction(String songId);
    }
}
