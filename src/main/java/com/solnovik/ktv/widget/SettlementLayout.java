/*
 * Builds its whole view tree in code: a full-size SVGA view behind a centred vertical column of
 * title, avatar, name, score, gift, rank, share row and countdown labels. Callers drive it through
 * showPreview or showResult, and both call setCurrentState first, so the layout's visibility
 * follows the state; STATE_NONE cancels the countdown, clears the animation and hides the layout.
 * showResult also parses the settlement SVGA asynchronously and posts a one-second countdown on
 * the main-thread handler. That handler is shared with clearTimeDownListener and
 * onDetachedFromWindow, which cancel the countdown. Both share paths read songInfo, so setData
 * must come before a share tap does anything.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.solnovik.heartfelt.api.ShareManager;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import guagua.RedtoneRoomChooseSong_pb;

/**
 * KTV房唱完一首歌的结算层：先是下一首的预告，结算后显示演唱者、得分、收到的礼物和排名，
 * 自己唱的可分享。结算页倒计时结束后通知 OnTimeDownListener。
 */
public class SettlementLayout extends FrameLayout {

    /** 预告 */
    public static final int STATE_PREVIEW = 1003;
    /** 结算结果 */
    public static final int STATE_RESULT = 1004;
    /** 不显示 */
    public static final int STATE_NONE = 1005;

    /** 结算页停留秒数 */
    private static final int RESULT_SECONDS = 5;
    private static final String SHARE_URL = "https://api.example/share/opus";

    /**
     * Bound to the main looper, so countdown ticks run on the UI thread even when showResult is
     * posted from elsewhere; onDetachedFromWindow empties it completely.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by startCountdown and cleared by every stop path (clearTimeDownListener,
     * STATE_NONE, detach); package-visible like svgaView and timeDownListener, so helper classes
     * in this package can reach it.
     */
    final AtomicBoolean countdownRunning = new AtomicBoolean(false);
    SVGAImageView svgaView;
    OnTimeDownListener timeDownListener;

    /**
     * Starts as STATE_NONE, and the constructor also applies that state, so a new layout begins
     * GONE.
     */
    private int currentState = STATE_NONE;
    /**
     * Null until setData; onShareClick shows a toast and shareToPlatform returns silently without
     * it.
     */
    private RedtoneRoomChooseSong_pb.ChooseSongInfo songInfo;
    /**
     * The scheduled tick runnable, kept so it can be removed; set back to null whenever the
     * countdown is cancelled.
     */
    private SettlementCountdown countdown;

    private final ImageView avatarView;
    private final TextView titleText;
    private final TextView nameText;
    private final TextView scoreText;
    private final TextView giftText;
    private final TextView rankText;
    private final TextView countdownText;
    private final LinearLayout shareLayout;

    public SettlementLayout(Context context) {
        this(context, null);
    }

    public SettlementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before the content column, so it is drawn underneath it and fills the whole
        // FrameLayout.
        svgaView = new SVGAImageView(context);
        addView(svgaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        addView(content, contentParams);

        titleText = newText(context, 14, Color.parseColor("#FFD36B"));
        content.addView(titleText);
        // Side of the square avatar, 64 dp converted to pixels by DensityUtils.
        int size = DensityUtils.dip2px(context, 64);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        nameText = newText(context, 15, Color.WHITE);
        content.addView(nameText);
        scoreText = newText(context, 28, Color.parseColor("#FF5DF5"));
        content.addView(scoreText);
        giftText = newText(context, 13, Color.WHITE);
        content.addView(giftText);
        rankText = newText(context, 13, Color.WHITE);
        content.addView(rankText);

        shareLayout = new LinearLayout(context);
        shareLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = DensityUtils.dip2px(context, 8);
        // One tappable label per SharePopup.PLATFORMS entry; the listener keeps the loop index,
        // which later selects both the platform name and the share branch, so this row must stay
        // in the same order as that array.
        for (int i = 0; i < SharePopup.PLATFORMS.length; i++) {
            TextView item = newText(context, 13, Color.WHITE);
            item.setText(SharePopup.PLATFORMS[i]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new ShareItemClickListener(this, i));
            shareLayout.addView(item);
        }
        content.addView(shareLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        countdownText = newText(context, 12, Color.parseColor("#9797B0"));
        content.addView(countdownText);
        // Applies the hidden state, so nothing shows until a show method is called.
        setCurrentState(STATE_NONE);
    }

    /**
     * Shared factory for the column labels; setTextSize(float) takes sp, and the wrap-content
     * LinearLayout params suit the vertical column.
     */
    private static TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setOnTimeDownListener(OnTimeDownListener listener) {
        this.timeDownListener = listener;
    }

    /**
     * Stops any pending tick and drops the listener, so a countdown already scheduled cannot
     * report to a caller that has gone; unlike STATE_NONE it leaves the layout and animation as
     * they are.
     */
    public void clearTimeDownListener() {
        countdownRunning.set(false);
        if (countdown != null) {
            handler.removeCallbacks(countdown);
            countdown = null;
        }
        timeDownListener = null;
    }

    /**
     * 自己唱的歌，结算时留作分享内容。
     */
    public void setData(RedtoneRoomChooseSong_pb.ChooseSongInfo songInfo) {
        this.songInfo = songInfo;
    }

    /**
     * Only STATE_NONE triggers cleanup; any other value, including an unknown one, just makes the
     * layout visible.
     */
    public void setCurrentState(int state) {
        this.currentState = state;
        if (state == STATE_NONE) {
            countdownRunning.set(false);
            if (countdown != null) {
                handler.removeCallbacks(countdown);
                countdown = null;
            }
            // stopAnimation(true) asks the SVGA view to clear its frame, and the drawable is
            // nulled as well, so the next result starts from a blank animation view.
            svgaView.stopAnimation(true);
            svgaView.setImageDrawable(null);
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * 下一首歌的预告。
     */
    public void showPreview(String songName, String nickName, String photoUrl) {
        setCurrentState(STATE_PREVIEW);
        titleText.setText("下一首");
        // The song name is appended in book-title marks only when present: nickName "A" with
        // songName "B" gives "A 《B》", and an empty songName gives just "A".
        nameText.setText(nickName + (TextUtils.isEmpty(songName) ? "" : " 《" + songName + "》"));
        loadAvatar(photoUrl);
        // The result fields are blanked because the same labels are reused between preview and
        // result, and this clears a previous score, gift and rank.
        scoreText.setText("");
        giftText.setText("");
        rankText.setText("");
        countdownText.setText("");
        shareLayout.setVisibility(GONE);
    }

    /**
     * 结算结果；有打分文件才显示得分，自己的歌显示分享。
     */
    public void showResult(String goodsCount, String nickName, String photoUrl, String score, boolean hasScore,
                           boolean isMine, String location, int ranking) {
        setCurrentState(STATE_RESULT);
        titleText.setText("演唱结束");
        nameText.setText(nickName);
        loadAvatar(photoUrl);
        // With hasScore false the score stays empty whatever text is passed; with true, score "92"
        // shows "92分".
        scoreText.setText(hasScore ? score + "分" : "");
        giftText.setText("收到礼物 " + goodsCount);
        // A positive ranking shows region and place, falling back to the nationwide label when
        // location is empty: location "" and ranking 3 give "全国第3名". Zero or a negative ranking
        // shows only the location, or nothing.
        if (ranking > 0) {
            rankText.setText((TextUtils.isEmpty(location) ? "全国" : location) + "第" + ranking + "名");
        } else {
            rankText.setText(TextUtils.isEmpty(location) ? "" : location);
        }
        shareLayout.setVisibility(isMine ? VISIBLE : GONE);
        // A new parser on each call; the asset is parsed asynchronously and the callback is handed
        // this layout.
        new SVGAParser(getContext()).parse("svga/settlement.svga", new SettlementSvgaCallback(this));
        // Started right away, so the countdown does not wait for the animation to finish loading.
        startCountdown();
    }

    /**
     * Removes any earlier runnable before creating a new one, so a second showResult does not
     * leave the first countdown queued. The label shows the full 5 seconds at once, and the first
     * tick is due one second later.
     */
    private void startCountdown() {
        if (countdown != null) {
            handler.removeCallbacks(countdown);
        }
        countdownRunning.set(true);
        countdownText.setText(RESULT_SECONDS + "S");
        countdown = new SettlementCountdown(this, RESULT_SECONDS, countdownText);
        handler.postDelayed(countdown, 1000L);
    }

    /**
     * Clears the avatar instead of calling Glide when there is no URL or the host activity is
     * finishing; clearing also keeps a previous singer's photo from staying on screen.
     */
    private void loadAvatar(String photoUrl) {
        Activity activity = findActivity(getContext());
        if (TextUtils.isEmpty(photoUrl) || (activity != null && activity.isFinishing())) {
            avatarView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(photoUrl).into(avatarView);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; for a non-activity context it
     * returns null, and loadAvatar then loads anyway.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Runs when a share label is tapped; with songInfo set it requests an auth code for that
     * platform name, and ShareResultCallback gets the same index with the result.
     */
    void onShareClick(int index) {
        if (songInfo == null) {
            ToastUtils.showLongToast(getContext(), "没有可分享的演唱");
            return;
        }
        AuthManager.getInstance(getContext()).fetchAuthCode(SharePopup.PLATFORMS[index], index, new ShareResultCallback(this, index));
    }

    /**
     * 分享自己刚唱的歌：0 微信好友，1 朋友圈，2 QQ。
     */
    public void shareToPlatform(int index, String code) {
        if (songInfo == null) {
            return;
        }
        // Opus id and singer uid come from songInfo; the code is appended only when non-empty, so
        // code "x" adds "&code=x" and an empty code adds nothing.
        String url = SHARE_URL + "?opusid=" + songInfo.getOpusSongID() + "&uid=" + songInfo.getSongUserId()
                + (TextUtils.isEmpty(code) ? "" : "&code=" + code);
        Bundle bundle = new Bundle();
        bundle.putString("title", "我在KTV房唱了《" + songInfo.getSongName() + "》");
        bundle.putString("content", "得分 " + songInfo.getSongerScore() + "，快来听听吧");
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putString("image_url", songInfo.getSongUserPhotoUrl());
        bundle.putInt("image_id", 2131623940);
        ShareManager shareManager = new ShareManager(getContext());
        // Any index other than 0 or 1 reaches the default branch, shareToQqFromManager. Unlike
        // SharePopup, the return values are ignored and nothing is dismissed.
        switch (index) {
            case 0:
                shareManager.shareToWxSession(bundle);
                break;
            case 1:
                shareManager.shareToWxTimeline(bundle);
                break;
            default:
                shareManager.shareToQqFromManager(bundle, null);
                break;
        }
    }

    /**
     * Clears every pending callback on the shared handler, not only the countdown, so nothing
     * scheduled touches this view after it leaves the window; the listener itself is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        countdownRunning.set(false);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface OnTimeDownListener {
        void onTimeDown();
    }

    /**
     * A static class with an explicit layout reference, carrying the platform index fixed when the
     * share row is built.
     */
    static class ShareItemClickListener implements View.OnClickListener {
        final SettlementLayout layout;
        final int index;

        ShareItemClickListener(SettlementLayout layout, int index) {
            this.layout = layout;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            layout.onShareClick(index);
        }
    }
}
