/*
 * Plays a guard-entry banner: an SVGA background showing the guard's and the guarded user's names
 * and a head image, which slides in across the screen and out again. Beans wait in two queues, and
 * priorityGuards is drained before pendingGuards. showNext starts a bean only when busy is false
 * and guardDrawable exists; setUserInfo then sets busy and either hands a bean with a head image
 * to the background handler or calls showGuard directly. Each run attaches XQRoomAnimEndListener,
 * which hides the view, clears busy and calls showNext, so the queue chains itself.
 * XQRoomSvgaLoadCallback calls showNext once the asset is decoded.
 */
package com.solnovik.heartfelt.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.GuardUserBean;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.util.ScreenUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class EnterXQRoomAnimView extends FrameLayout {
    private SVGAImageView svgaView;
    private TextView guardTextView, descTextView;
    /**
     * Priority queue (type 1001) and normal queue (type 1002). removeUser scans both, and reset
     * clears both.
     */
    private LinkedBlockingQueue<GuardUserBean> pendingGuards, priorityGuards;
    private AnimatorSet animatorSet;
    private ObjectAnimator delayedAnimator;
    /**
     * showNext sets this before setUserInfo, and showGuard reads it to choose the name tail. busy
     * blocks another showNext in between, so the value still matches the bean even when the bean
     * first passes through the handler.
     */
    private int currentType = -1;
    private HandlerThread handlerThread;
    public Handler handler;
    Bitmap cachedBitmap = null;
    SVGADynamicEntity guardItem;
    SVGADrawable guardDrawable;
    boolean busy = false;

    public EnterXQRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnterXQRoomAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        handlerThread = new HandlerThread("hand_thread");
        handlerThread.start();
        handler = new HeadImageHandler(this, handlerThread.getLooper());
        pendingGuards = new LinkedBlockingQueue<>();
        priorityGuards = new LinkedBlockingQueue<>();
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_xq_room_anim, this);
        svgaView = findViewById(R.id.anim_view);
        guardTextView = findViewById(R.id.tv_level_user_name);
        descTextView = findViewById(R.id.tv_des);
        SVGAParser parser = new SVGAParser(getContext());
        loadSvgaAsset(parser);
        initAnimation();
    }

    private void initAnimation() {
        // With screen width W, the view starts at dpToPx(248) + W and slides to dpToPx(258) - W in
        // 300 ms. The second animator waits 4000 ms, then moves from there to -W in 200 ms, so one
        // run lasts about 4.2 s.
        float width = ScreenUtils.getScreenWidth();
        float startX = DensityUtils.dpToPx(getContext(), 248F) + width;
        float firstX = DensityUtils.dpToPx(getContext(), 258F) + (-width);
        float endX = -width;
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                startX, firstX
        );
        enterAnimator.setDuration(300);

        delayedAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                firstX, endX
        );
        delayedAnimator.setDuration(200);
        delayedAnimator.setStartDelay(4000);

        animatorSet = new AnimatorSet();
        // with() starts both animators together; the 4000 ms start delay is what makes the exit
        // follow the entry.
        animatorSet.play(enterAnimator).with(delayedAnimator);
    }

    /**
     * A direct call while busy is dropped; queued beans come through showNext, which checks busy
     * first. A non-empty headImg goes to the background handler as Message.obj. Otherwise
     * showGuard runs at once with a null bitmap.
     */
    public void setUserInfo(GuardUserBean bean) {
        if (busy) return;
        busy = true;
        if (!TextUtils.isEmpty(bean.headImg)) {
            Message msg = Message.obtain();
            msg.obj = bean;
            handler.sendMessage(msg);
        } else {
            showGuard(bean, null);
        }
    }

    /**
     * Queues the bean ahead of every normal entry. A null bean is ignored, but showNext still
     * runs.
     */
    public void enqueuePriority(GuardUserBean bean) {
        if (null != bean) priorityGuards.add(bean);
        showNext();
    }

    public void release() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void startEnterAnimation() {
        // drop the end listener of the previous run so only one is attached
        delayedAnimator.removeAllListeners();
        animatorSet.start();
        // Made visible after the set starts; the end listener attached next sets it back to GONE.
        setVisibility(VISIBLE);
        delayedAnimator.addListener(new XQRoomAnimEndListener(this));
    }

    /**
     * Priority entries always go first. With one priority bean and two normal beans waiting, the
     * priority bean shows first, and the normal ones follow, one per finished run.
     */
    public void showNext() {
        if (busy) {
            return;
        }

        // Until the asset decodes, queued guards stay queued; the load callback calls showNext to
        // start them.
        if (guardDrawable == null) {
            return;
        }

        // 1001: priority queue, 1002: normal queue
        GuardUserBean userBean = priorityGuards.peek();
        if (userBean != null) {
            currentType = 1001;
            setUserInfo(priorityGuards.poll());
            return;
        } else {
            userBean = pendingGuards.peek();
            if (userBean != null) {
                currentType = 1002;
                setUserInfo(pendingGuards.poll());
                return;
            }
        }
    }

    private void loadSvgaAsset(SVGAParser parser) {
        parser.decodeFromAssets("svga/guard_background.svga", new XQRoomSvgaLoadCallback(this));
    }

    public void enqueue(GuardUserBean bean) {
        if (null != bean) pendingGuards.add(bean);
        showNext();
    }

    /**
     * Removes every queued entry whose desId equals userId from both queues. The guard being shown
     * has already been polled and is not affected. LinkedBlockingQueue iterators are weakly
     * consistent, so removing entries while other threads add does not throw.
     */
    public void removeUser(long userId) {
        Iterator<GuardUserBean> priorityIterator = priorityGuards.iterator();
        while (priorityIterator.hasNext()) {
            GuardUserBean currBean = priorityIterator.next();
            if (currBean.desId == userId) {
                priorityIterator.remove();
            }
        }
        Iterator<GuardUserBean> normalIterator = pendingGuards.iterator();
        while (normalIterator.hasNext()) {
            GuardUserBean currBean = normalIterator.next();
            if (currBean.desId == userId) {
                normalIterator.remove();
            }
        }
    }

    public void showGuard(GuardUserBean bean, Bitmap bitmap) {
        StringBuilder guardName = new StringBuilder();
        StringBuilder descName = new StringBuilder();
        String normalQueueTail = " 进入房间";
        String priorityQueueTail = " 上麦相亲";
        // Type 1001 gets the priority tail; any other type gets the normal one.
        String enterTag = currentType == 1001 ? priorityQueueTail : normalQueueTail;
        if (TextUtils.isEmpty(bean.guardNickName)) {
            guardName.append(truncateName(true, String.valueOf(bean.guardId)));
        } else {
            guardName.append(truncateName(true, bean.guardNickName));
        }
        guardName.append(enterTag);
        // The span runs from the tail's first occurrence to the end. Index 0 happens only when the
        // truncated name is empty, and then no span is set.
        int indexEnterTag = guardName.indexOf(enterTag);
        SpannableStringBuilder builder = new SpannableStringBuilder(guardName.toString());
        if (indexEnterTag > 0) {
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#E8C89F"));
            builder.setSpan(blueSpan, indexEnterTag, guardName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The guarded user's name uses the isDes=false limits (5 Chinese, 9 others, or a weighted
        // 5 when mixed), then gets a fixed suffix.
        if (TextUtils.isEmpty(bean.desNickName)) {
            descName.append(truncateName(false, String.valueOf(bean.desId)));
        } else {
            descName.append(truncateName(false, bean.desNickName));
        }
        descName.append("的守护天使");
        guardTextView.setText(builder);
        descTextView.setText(descName);
        // A missing head image is replaced by a 1x1 blank bitmap, so the previous guard's picture
        // does not stay in the "img_558" slot.
        if (bitmap != null) {
            guardItem.setDynamicImage(bitmap, "img_558");
        } else {
            guardItem.setDynamicImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "img_558");
        }
        svgaView.setImageDrawable(guardDrawable);
        // Posted so SVGA playback and the slide start together on a later UI-thread turn, after
        // the texts and drawable are in place.
        post(() -> {
            svgaView.startAnimation();
            startEnterAnimation();
        });
    }

    /**
     * Uses the same weighted cut as the level banner: Chinese chars count 1; others count 1 alone
     * or 0.5 once both kinds appear. It stops at 6 Chinese (5 when not isDes), 9 others, or a
     * weighted 5 when mixed. If the name is cut, a result of 6 or more chars (7 when not isDes)
     * loses its last char before "..." is added. For example, a 12-letter Latin name keeps 9,
     * drops one and ends as 8 plus "...".
     */
    private String truncateName(boolean isDes, String login_name) {
        StringBuilder result = new StringBuilder();
        char[] chars = login_name.toCharArray();
        int chineseCharNum = 0;
        int englishCharNum = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (ImageUtils3.isChineseChar(c)) {
                chineseCharNum = chineseCharNum + 1;
            } else {
                englishCharNum = englishCharNum + 1;
            }
            result.append(c);
            if (englishCharNum <= 0) {
                if (isDes ? chineseCharNum >= 6 : chineseCharNum >= 5) {
                    break;
                }
            } else if (chineseCharNum <= 0) {
                if (isDes ? englishCharNum >= 9 : englishCharNum >= 9) {
                    break;
                }
            } else {
                BigDecimal b = new BigDecimal(String.valueOf(englishCharNum));
                // Halving an integer always terminates, so divide without a scale cannot throw.
                float result2 = b.divide(new BigDecimal(String.valueOf(2))).floatValue();
                if (isDes ? chineseCharNum + result2 >= 5 : chineseCharNum + result2 >= 5) {
                    break;
                }
            }
        }
        int charLength = chars.length;
        if (result.length() < charLength) {
            if (isDes) {
                if (result.length() >= 6) {
                    result.deleteCharAt(result.length() - 1);
                }
                result.append("...");
            } else {
                if (result.length() >= 7) {
                    result.deleteCharAt(result.length() - 1);
                }
                result.append("...");
            }
        }
        return result.toString();
    }

    /**
     * Clears busy and both queues, and cancels the set if it is running. The view's visibility is
     * not changed here.
     */
    public void reset() {
        busy = false;
        if (!priorityGuards.isEmpty()) {
            priorityGuards.clear();
        }
        if (!pendingGuards.isEmpty()) {
            pendingGuards.clear();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }
}
