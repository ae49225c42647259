/*
 * Shows one animated banner at a time when a couple enters the room. Entries wait in two queues,
 * and diamond entries are always drained before common ones. showNext polls the next entry and
 * records its queue in pendingType. setUserInfo sets playing, then either hands an entry with a
 * face URL to a HandlerThread-backed handler or calls showEnter directly. showEnter builds
 * coloured title and detail text, puts the avatar into the matching SVGA entity, and starts the
 * SVGA together with a slide-in/slide-out AnimatorSet whose slide-out carries SlideOutListener.
 * reset clears playing, empties both queues and cancels the animation.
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

import app.util.ScreenUtils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.LoverInfoBean;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class LoverEnterRoomView extends FrameLayout {
    /**
     * Filled by addDiamondEnter; showNext polls this queue before commonQueue.
     */
    private LinkedBlockingQueue<LoverInfoBean> diamondQueue;
    private LinkedBlockingQueue<LoverInfoBean> commonQueue;
    private TextView titleView, detailView;
    private ObjectAnimator slideOutAnimator;
    private AnimatorSet animatorSet;
    SVGADrawable diamondSvga;
    SVGADrawable commonSvga;
    SVGADynamicEntity diamondDrawable;
    SVGADynamicEntity commonDrawable;
    /**
     * showNext sets this to 1001 for a diamond-queue entry and 1002 for a common one; showEnter
     * writes the congratulation wording only for 1001. The initial -1 falls into the entering-room
     * wording.
     */
    private int pendingType = -1;
    Bitmap avatar = null;
    /**
     * Set by setUserInfo and cleared by reset. While it is true, showNext and setUserInfo ignore
     * calls, and new entries simply stay queued.
     */
    boolean playing = false;
    /**
     * Bound to workerThread's looper, so messages sent from setUserInfo are handled on that
     * background thread.
     */
    public Handler workerHandler;
    private HandlerThread workerThread;
    private SVGAImageView svgaView;

    public LoverEnterRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initAnimations() {
        float right = ScreenUtils.getScreenWidth();

        // For example, on a 1080 px wide screen where 300 dp is 900 px and 310 dp is 930 px, the
        // banner slides in from 1980 to -150.
        float start = right + DensityUtils.dp2px(getContext(), 300);
        float end = -right + DensityUtils.dp2px(getContext(), 310);
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", start, end);
        slideInAnimator.setDuration(300);

        start = -right + DensityUtils.dp2px(getContext(), 310);
        end = -right;
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", start, end);
        slideOutAnimator.setDuration(200);
        // Both animators start together; the 4000 ms delay keeps the banner still for about 3.7 s
        // after the 300 ms slide-in, then moves it 310 dp further left in 200 ms.
        slideOutAnimator.setStartDelay(4000L);

        animatorSet = new AnimatorSet();
        animatorSet.play(slideInAnimator).with(slideOutAnimator);
    }

    public void setUserInfo(LoverInfoBean loverInfoBean) {
        if (playing) {
            // A second entry arriving mid-play is dropped here, but callers reach this only
            // through showNext, which already returns while playing.
            return;
        }

        // Set before dispatch, so entries added while the avatar loads go into the queues instead
        // of playing over this one.
        playing = true;
        if (!TextUtils.isEmpty(loverInfoBean.loverFaceUrl)) {
            Message message = Message.obtain();
            message.obj = loverInfoBean;
            workerHandler.sendMessage(message);
        } else {
            showEnter(loverInfoBean, null);
        }
    }

    private void init() {
        workerThread = new HandlerThread("hand_thread");
        // Must come before getLooper below; HandlerThread.getLooper returns null for a thread that
        // has not been started.
        workerThread.start();
        workerHandler = new LoverAvatarHandler(this, workerThread.getLooper());
        commonQueue = new LinkedBlockingQueue<>();
        diamondQueue = new LinkedBlockingQueue<>();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lover_enter, this);
        svgaView = (SVGAImageView) findViewById(R.id.svga_path_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        detailView = (TextView) findViewById(R.id.tv_detail);
        // Parsing is asynchronous; showNext does nothing until at least one of diamondSvga or
        // commonSvga is non-null.
        loadSvgas(new SVGAParser(getContext()));

        initAnimations();
    }

    /**
     * Quits the looper and removes pending messages, so queued avatar requests are not handled.
     * Messages that setUserInfo sends afterwards are not processed by the quit looper.
     */
    public void stopWorker() {

        if (workerThread != null) {
            workerThread.quit();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * All listeners are removed before SlideOutListener is added, so each run has exactly one.
     * Without that, every banner would add another listener and the end callback would repeat.
     */
    public void playEnterAnimation() {
        animatorSet.start();
        setVisibility(VISIBLE);
        slideOutAnimator.removeAllListeners();
        slideOutAnimator.addListener(new SlideOutListener(this));
    }

    public void addCommonEnter(LoverInfoBean loverInfoBean) {
        if (loverInfoBean != null) {
            // A null entry is not queued, but it still triggers showNext, which can start an entry
            // that is already waiting.
            commonQueue.add(loverInfoBean);
        }
        showNext();
    }

    public LoverEnterRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void loadSvgas(SVGAParser parser) {
        parser.parse("svga/diamond_lover_enter_room_bg.svga", new DiamondSvgaParseCallback(this));

        parser.parse("svga/common_lover_enter_room_bg.svga", new CommonSvgaParseCallback(this));
    }

    public void showNext() {
        if (playing) {
            return;
        }

        // If only one SVGA has loaded, an entry of the other loverType still plays; showEnter then
        // sets a null drawable and, with no entity, skips the dynamic image.
        if (diamondSvga == null && commonSvga == null) {
            return;
        }

        // peek before poll ensures setUserInfo never receives null; a common entry plays only when
        // diamondQueue is empty at that moment.
        if (diamondQueue.peek() != null) {
            pendingType = 1001;
            setUserInfo(diamondQueue.poll());
        } else if (commonQueue.peek() != null) {
            pendingType = 1002;
            setUserInfo(commonQueue.poll());
        }
    }

    public void addDiamondEnter(LoverInfoBean loverInfoBean) {
        if (loverInfoBean != null) {
            diamondQueue.add(loverInfoBean);
        }
        showNext();
    }

    /**
     * Matches on loverUserId, not userId, in both queues; an entry already polled and playing is
     * not affected. LinkedBlockingQueue's weakly consistent iterator tolerates remove during
     * iteration and concurrent adds.
     */
    public void removeByUserId(long userId) {
        Iterator<LoverInfoBean> iterator = diamondQueue.iterator();

        while (iterator.hasNext()) {
            LoverInfoBean next = iterator.next();
            if (next.loverUserId == userId) {
                iterator.remove();
            }
        }

        iterator = commonQueue.iterator();

        while (iterator.hasNext()) {
            LoverInfoBean next = iterator.next();
            if (next.loverUserId == userId) {
                iterator.remove();
            }
        }
    }

    public void showEnter(LoverInfoBean loverInfoBean, Bitmap avatar) {
        SpannableStringBuilder spannableTitle, spannableDetail;
        String drawColor;
        SVGADrawable currentSvga;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderDetail = new StringBuilder();
        // pendingType chooses the wording while loverType chooses the colours and the SVGA, so a
        // diamond-queue entry with loverType other than 1 gets the congratulation text in white.
        if (pendingType == 1001) {
            stringBuilder.append("恭喜");

            if (TextUtils.isEmpty(loverInfoBean.nickName)) {
                // An empty nickname falls back to the numeric id, which is also shortened by
                // trimName.
                stringBuilder.append(trimName(true, String.valueOf(loverInfoBean.userId)));
            } else {
                stringBuilder.append(trimName(true, loverInfoBean.nickName));
            }
            stringBuilder.append("成为");

            spannableTitle = new SpannableStringBuilder(stringBuilder.toString());

            if (TextUtils.isEmpty(loverInfoBean.loverNickName)) {
                stringBuilderDetail.append(trimName(true, String.valueOf(loverInfoBean.loverUserId)));
            } else {
                stringBuilderDetail.append(trimName(true, loverInfoBean.loverNickName));
            }
            if (loverInfoBean.loverType == 1) {
                stringBuilderDetail.append("的钻石情侣");
                spannableDetail = new SpannableStringBuilder(stringBuilderDetail.toString());
                spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#34014B")), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableDetail.setSpan(new ForegroundColorSpan(Color.parseColor("#34014B")), 0, stringBuilderDetail.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                stringBuilderDetail.append("的普通情侣");
                spannableDetail = new SpannableStringBuilder(stringBuilderDetail.toString());
                spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableDetail.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, stringBuilderDetail.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            if (TextUtils.isEmpty(loverInfoBean.nickName)) {
                stringBuilder.append(trimName(true, String.valueOf(loverInfoBean.userId)));
            } else {
                stringBuilder.append(trimName(true, loverInfoBean.nickName));
            }
            stringBuilder.append("进入房间");

            // indexOf finds the first occurrence, so a name that itself contains the phrase moves
            // the colour split into the name. The guard below skips colouring only when the phrase
            // starts at index 0.
            int intoIndex = stringBuilder.indexOf("进入房间");

            spannableTitle = new SpannableStringBuilder(stringBuilder.toString());
            if (intoIndex > 0) {
                if (loverInfoBean.loverType == 1) {
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#34014B")), 0, intoIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#8352A8")), intoIndex, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, intoIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FEF5DF")), intoIndex, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            if (TextUtils.isEmpty(loverInfoBean.loverNickName)) {
                // Only this lover name uses the non-diamond limits of trimName (6 CJK or 11 other
                // characters); every other name in this method uses the diamond limits.
                stringBuilderDetail.append(trimName(false, String.valueOf(loverInfoBean.loverUserId)));
            } else {
                stringBuilderDetail.append(trimName(false, loverInfoBean.loverNickName));
            }
            if (loverInfoBean.loverType == 1) {
                stringBuilderDetail.append("的钻石情侣");
                spannableDetail = new SpannableStringBuilder(stringBuilderDetail.toString());

                spannableDetail.setSpan(new ForegroundColorSpan(Color.parseColor("#34014B")), 0, stringBuilderDetail.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                stringBuilderDetail.append("的普通情侣");
                spannableDetail = new SpannableStringBuilder(stringBuilderDetail.toString());

                spannableDetail.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, stringBuilderDetail.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        SVGADynamicEntity currentEntity;
        if (loverInfoBean.loverType == 1) {
            // drawColor is the image key inside the SVGA that setDynamicImage replaces with the
            // avatar, not a colour; the two SVGA files use different keys.
            drawColor = "img_564";
            currentEntity = diamondDrawable;
            currentSvga = diamondSvga;
        } else {
            currentEntity = commonDrawable;
            currentSvga = commonSvga;
            drawColor = "img_569";
        }
        titleView.setText(spannableTitle);
        detailView.setText(spannableDetail);
        // Without an avatar a blank image replaces the previous one; without a loaded entity the
        // dynamic image is not updated.
        if (currentEntity != null) {
            currentEntity.setDynamicImage(avatar != null ? avatar : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), drawColor);
        }
        svgaView.setImageDrawable(currentSvga);

        // post queues both starts on the view's handler, so they run on the main thread after the
        // text and drawable have been set.
        post(() -> {
            svgaView.startAnimation();
            playEnterAnimation();
        });
    }


    /**
     * Copies characters until a display budget is reached. While the name has only CJK characters,
     * diamond mode stops at 7 and the other mode at 6; with only other characters, at 10 or 11;
     * once both kinds appear, at a weight of 5, where CJK counts 1 and others 0.5. The character
     * that reaches the limit is kept. If the name was cut, the last kept character is dropped when
     * 7 (diamond) or 6 or more remain, then "..." is appended. For example, diamond "abcdefghijkl"
     * stops at "abcdefghij", loses the "j" and returns "abcdefghi...".
     */
    private String trimName(boolean isDiamonded, String name) {
        int lengthEn = 0;
        int lengthCn = 0;
        StringBuilder sb = new StringBuilder();
        char[] cs = name.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            char ch = cs[i];
            if (ImageUtils3.isChineseChar(ch)) {
                lengthCn++;
            } else {
                lengthEn++;
            }

            sb.append(ch);
            if (lengthEn > 0) { // 含非中文字符
                if (lengthCn > 0) { // 中英混合


                    // Division by 2 always terminates, so BigDecimal.divide with no MathContext is
                    // exact here: 3 non-CJK characters give 1.5.
                    BigDecimal x = new BigDecimal(String.valueOf(lengthEn)).divide(new BigDecimal(String.valueOf(2)));

                    // Example: "ab" followed by six CJK characters stops at the fourth CJK one (1
                    // + 4 = 5). That keeps 6 characters, under the 7 that would trigger a
                    // deletion, so the result is those 6 plus "...".
                    if (isDiamonded ? (x.floatValue() + lengthCn) >= 5 : (x.floatValue() + lengthCn) >= 5f) {
                        break;
                    }
                } else {
                    if (isDiamonded ? lengthEn >= 10 : lengthEn >= 11) {
                        break;
                    }
                }
            } else {
                if (isDiamonded ? lengthCn >= 7 : lengthCn >= 6) {
                    break;
                }
            }
        }

        int len = cs.length;
        if (sb.length() < len) {
            if (isDiamonded) {
                if (sb.length() >= 7) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("...");
            } else {
                if (sb.length() >= 6) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("...");
            }
        }

        return sb.toString();
    }

    /**
     * Does not stop the SVGA, hide the view or stop the worker thread; it only clears state, so a
     * following add call can play at once.
     */
    public void reset() {
        playing = false;

        if (!diamondQueue.isEmpty()) {
            diamondQueue.clear();
        }

        if (!commonQueue.isEmpty()) {
            commonQueue.clear();
        }

        // The null check covers a call before initAnimations; cancelling an AnimatorSet ends its
        // child animators, which gives the slide-out listener its end callback.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

}
