/*
 * Shows a room-entry banner for one user at a time, choosing one of three SVGA animations by level
 * tier (40, 60, or 80 and up). Callers push beans through enqueue. showNext takes the head of
 * pendingUsers only when busy is false and all three tier drawables exist. setUserInfo sets busy,
 * then either hands a bean with a head image to the handler on a background HandlerThread or calls
 * showUser directly. showUser fills the texts, puts the image into the tier's dynamic entity and
 * starts playback. Within this class only reset clears busy.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.UserLevelEnterBean;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.math.BigDecimal;
import java.util.concurrent.LinkedBlockingQueue;

public class EnterLevelRoomAnimView extends FrameLayout {
    private SVGAImageView svgaView;
    private TextView nickNameView, levelView, idView;
    private TranslateAnimation slideAnimation;
    /**
     * FIFO of users waiting for the banner: enqueue fills it, showNext drains it one bean at a
     * time, and reset empties it.
     */
    private LinkedBlockingQueue<UserLevelEnterBean> pendingUsers;
    private int queueType = -1;
    private HandlerThread handlerThread;
    public Handler handler;
    Bitmap cachedBitmap = null;
    private String currentName;
    SVGADynamicEntity level40Item;
    SVGADrawable level40Drawable;
    SVGADynamicEntity level60Item;
    SVGADrawable level60Drawable;
    SVGADynamicEntity level80Item;
    SVGADrawable level80Drawable;
    /**
     * True from setUserInfo until cleared. While it is set, showNext returns early and setUserInfo
     * ignores new beans. It is package-visible, so the listener and callback classes built with
     * this view can reach it.
     */
    boolean busy = false;

    public EnterLevelRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnterLevelRoomAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A direct call while busy drops the bean instead of queueing it; queued beans arrive only
     * through showNext, which checks busy first. A non-empty headImg is sent as Message.obj to the
     * handler on the background looper. An empty one goes straight to showUser with a null bitmap.
     */
    public void setUserInfo(UserLevelEnterBean bean) {
        if (busy) return;
        busy = true;
        if (!TextUtils.isEmpty(bean.headImg)) {
            Message msg = Message.obtain();
            msg.obj = bean;
            handler.sendMessage(msg);
        } else {
            showUser(bean, null);
        }
    }

    private void initView() {
        // The thread is started before the handler is built because getLooper returns null for a
        // thread that was never started. release quits it.
        handlerThread = new HandlerThread("hand_thread");
        handlerThread.start();
        handler = new EnterLevelBitmapHandler(this, handlerThread.getLooper());
        pendingUsers = new LinkedBlockingQueue<>();
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_level_room, this);
        svgaView = findViewById(R.id.anim_view);
        nickNameView = findViewById(R.id.tv_level_user_name);
        levelView = findViewById(R.id.tv_level);
        idView = findViewById(R.id.tv_level_id);
        // Each SVGA animation plays once per banner.
        svgaView.setLoops(1);
        SVGAParser parser = new SVGAParser(getContext());
        // Decoding is asynchronous, and showNext holds the queue while any tier drawable is still
        // null.
        loadSvgaAssets(parser);
        initAnimation();
    }

    private void initAnimation() {
        // Slides the view left by its own full width (x from 0 to -1 times its width, y fixed)
        // over 200 ms. EnterLevelAnimListener receives the animation events.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(200);
        slideAnimation.setAnimationListener(new EnterLevelAnimListener(this));
    }

    public void playSlideAnimation() {
        startAnimation(slideAnimation);
    }

    /**
     * Quits the background looper and drops pending head-image messages. Call it when the view is
     * discarded, since setUserInfo keeps sending to this handler.
     */
    public void release() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starts the next queued user only when idle and the level-40, level-60 and level-80 assets
     * are ready.
     */
    public void showNext() {
        if (busy) {
            return;
        }
        // Until every tier's drawable exists, queued users stay in the queue.
        if (level40Drawable == null || level60Drawable == null || level80Drawable == null) {
            return;
        }

        UserLevelEnterBean userLevelEnterBean = pendingUsers.peek();
        if (userLevelEnterBean != null) {
            // 1002: normal queue
            queueType = 1002;
            setUserInfo(pendingUsers.poll());
        }
    }

    private void loadSvgaAssets(SVGAParser parser) {
        // Three independent decodes, one per tier, each with a callback that receives this view.
        parser.decodeFromAssets("svga/Lv_40_EnterRoom.svga", new Lv40SvgaLoadCallback(this));
        parser.decodeFromAssets("svga/Lv_60_EnterRoom.svga", new Lv60SvgaLoadCallback(this));
        parser.decodeFromAssets("svga/Lv_80_EnterRoom.svga", new Lv80SvgaLoadCallback(this));
    }

    /**
     * A null bean is not queued, but showNext still runs, so enqueue(null) still tries to start
     * the head of the queue.
     */
    public void enqueue(UserLevelEnterBean bean) {
        if (null != bean)
            pendingUsers.add(bean);
        showNext();
    }

    public void showUser(UserLevelEnterBean bean, Bitmap bitmap) {
        // The badge background comes from the level. The text is a small "Lv" at 7 dp followed by
        // the number at 11 dp; for example, level 65 shows "Lv" then "65".
        levelView.setBackgroundResource(CommonUtils.getRankBadge(bean.level));
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString levelText = new SpannableString("Lv");
        AbsoluteSizeSpan lvSizeSpan = new AbsoluteSizeSpan(7, true);
        levelText.setSpan(lvSizeSpan, 0, levelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString levelNo = new SpannableString(bean.level + "");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        levelNo.setSpan(sizeSpan, 0, levelNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(levelText);
        spannable.append(levelNo);
        levelView.setText(spannable);
        // Falls back to the numeric desId when there is no nickname. Either way the name is cut
        // with the isDes=true limits of truncateName.
        if (TextUtils.isEmpty(bean.desNickName)) {
            currentName = truncateName(true, String.valueOf(bean.desId));
        } else {
            currentName = truncateName(true, bean.desNickName);
        }
        nickNameView.setText(currentName);
        // The bitmap goes into the same tier whose drawable is chosen below, under the "img_403"
        // key. Without one a blank image replaces the previous user's.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (bitmap != null) {
            // Tiers are 80 and up, 60 to 79, and 40 to 59, so level 65 fills level60Item. Below 40
            // no branch runs here or in the drawable choice below, and svgaView keeps its previous
            // drawable.
            if (bean.level >= 80) {
                level80Item.setDynamicImage(bitmap, "img_403");
            } else if (bean.level >= 60) {
                level60Item.setDynamicImage(bitmap, "img_403");
            } else if (bean.level >= 40) {
                level40Item.setDynamicImage(bitmap, "img_403");
            }
        }
        if (bean.level >= 80) {
            svgaView.setImageDrawable(level80Drawable);
        } else if (bean.level >= 60) {
            svgaView.setImageDrawable(level60Drawable);
        } else if (bean.level >= 40) {
            svgaView.setImageDrawable(level40Drawable);
        }
        setContentVisible(true);
        setVisibility(VISIBLE);
        // Posted so playback starts on a later UI-thread turn, after the new drawable and texts
        // are set. The callback is attached with the bean just shown.
        post(() -> {
            svgaView.startAnimation();
            svgaView.setCallback(new LevelRoomSvgaCallback(this, bean));
        });
    }

    private void setContentVisible(boolean visible) {
        levelView.setVisibility(visible ? VISIBLE : GONE);
        nickNameView.setVisibility(visible ? VISIBLE : GONE);
        idView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Cuts a name by a weighted character count. Chinese characters count 1; other characters
     * count 1 when no Chinese has been seen and 0.5 once both kinds appear. The cut comes at 6
     * Chinese (5 when not isDes), 9 others, or a weighted 5 when mixed. Example: 3 Chinese then 4
     * Latin reach 3 + 4/2 = 5 at the seventh char, so a longer input ends as 6 chars plus "...".
     * An empty string returns empty, and a name that fits is returned unchanged.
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
            // englishCharNum <= 0 means only Chinese so far, and chineseCharNum <= 0 means only
            // others. A leading Latin char therefore sends every later Chinese char to the mixed
            // branch.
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
                // Halving an integer always gives a terminating decimal, so divide without a scale
                // does not throw; 3 gives 1.5.
                float result2 = b.divide(new BigDecimal(String.valueOf(2))).floatValue();
                if (isDes ? chineseCharNum + result2 >= 5 : chineseCharNum + result2 >= 5) {
                    break;
                }
            }
        }
        int charLength = chars.length;
        // The ellipsis is added only when the loop broke before the end. With 6 or more kept chars
        // (7 when not isDes), the last one is dropped first. For example, 9 Latin kept from 11
        // become 8 plus "...", and 6 Chinese kept from 8 become 5 plus "...".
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
     * Clears busy and the queue and hides the three texts. The view's own visibility and any SVGA
     * playback are left as they are; cancel only stops the slide animation.
     */
    public void reset() {
        busy = false;
        setContentVisible(false);
        if (!pendingUsers.isEmpty()) {
            pendingUsers.clear();
        }
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
    }
}
