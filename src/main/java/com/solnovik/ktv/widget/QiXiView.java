/*
 * Hosts a couples PK animation built from six SVGA views, a panel and two texts. Top margins are
 * read from styled attributes, applied to the inflated children, then four SVGA assets are decoded
 * and callbacks bound. Each side advances through a queue: enqueueMale and enqueueFemale start one
 * animation when that side is idle, and the animator methods play from the stored frame to a frame
 * derived from the bean's step, then store that end frame. Within this class the idle flags are
 * set back to true only by reset, which also clears handler posts, queues, frames and animations;
 * detaching calls reset and also stops the box animation.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.bean.QixiBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.utils.SVGARange;

import java.util.LinkedList;

/**
 * 七夕-情侣pk
 */
public class QiXiView extends RelativeLayout {

    SVGAImageView maleView;
    SVGAImageView femaleView;
    SVGAImageView boxView;
    SVGAImageView effectView;
    SVGAImageView loopView;
    SVGAImageView bgView;

    RelativeLayout panel;

    TextView startText;
    TextView timeText;

    private LinkedList<QixiBean> femaleQueue;
    private LinkedList<QixiBean> maleQueue;

    /**
     * Frame where the last animation on each side ended, which is also where the next one begins.
     */
    int maleFrame;
    int femaleFrame;
    int totalFrames;

    int maleMaxFrame;
    int femaleMaxFrame;

    int maleFemaleTopMargin;
    int boxTopMargin;
    int effectTopMargin;
    int loopTopMargin;
    int panelTopMargin;
    int bgTopMargin;

    /**
     * Gate the queues so each side plays one animation at a time.
     */
    boolean maleIdle = true;
    boolean femaleIdle = true;

    BoxListener boxListener;

    public interface BoxListener {
        void onBoxClosed();
    }

    /**
     * Bound to the Looper of the thread that constructs the view; reset removes every post made
     * through it.
     */
    Handler handler = new Handler();

    public QiXiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which applies the margins read here.
        readAttributes(attrs);

        initViews();
    }

    private void initViews() {
        // Attaching to this layout lets findViewById find the children right after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_qixi_layout, this, true);
        boxView = findViewById(R.id.qixi_box_view);
        maleView = findViewById(R.id.qixi_male_view);
        femaleView = findViewById(R.id.qixi_female_view);
        effectView = findViewById(R.id.qixi_effect_view);
        loopView = findViewById(R.id.qixi_loop_view);
        panel = findViewById(R.id.qixi_panel);
        timeText = findViewById(R.id.qixi_baoxiang_time);
        bgView = findViewById(R.id.qixi_bg_view);
        startText = findViewById(R.id.qixi_start_text);

        maleQueue = new LinkedList<>();
        femaleQueue = new LinkedList<>();

        // The cast requires each child's direct parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams maleParams = (RelativeLayout.LayoutParams) maleView.getLayoutParams();
        maleParams.topMargin = maleFemaleTopMargin;
        maleView.setLayoutParams(maleParams);

        RelativeLayout.LayoutParams femaleParams = (RelativeLayout.LayoutParams) femaleView.getLayoutParams();
        femaleParams.topMargin = maleFemaleTopMargin;
        femaleView.setLayoutParams(femaleParams);

        RelativeLayout.LayoutParams boxViewParams = (RelativeLayout.LayoutParams) boxView.getLayoutParams();
        boxViewParams.topMargin = boxTopMargin;
        boxView.setLayoutParams(boxViewParams);

        RelativeLayout.LayoutParams effectViewParams = (RelativeLayout.LayoutParams) effectView.getLayoutParams();
        effectViewParams.topMargin = effectTopMargin;
        effectView.setLayoutParams(effectViewParams);

        RelativeLayout.LayoutParams loopViewParams = (RelativeLayout.LayoutParams) loopView.getLayoutParams();
        loopViewParams.topMargin = loopTopMargin;
        loopView.setLayoutParams(loopViewParams);

        RelativeLayout.LayoutParams panelViewParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        panelViewParams.topMargin = panelTopMargin;
        panel.setLayoutParams(panelViewParams);

        RelativeLayout.LayoutParams bgViewParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        bgViewParams.topMargin = bgTopMargin;
        bgView.setLayoutParams(bgViewParams);

        loadSvgas();
        bindCallbacks();
    }

    private void bindCallbacks() {
        startText.setOnClickListener(new QiXiViewClickListener(this));

        effectView.setCallback(new QiXiViewSvgaCallback(this));

        maleView.setCallback(new QiXiViewMaleFinishCallback(this));

        femaleView.setCallback(new QiXiViewFinishCallback(this));

        loopView.setCallback(new QiXiSvgaCallback(this));
    }

    private void loadSvgas() {
        SVGAParser maleParser = new SVGAParser(getContext());
        maleParser.decodeFromAssets("svga/qixi_male.svga", new MaleSvgaParseCallback(this));

        SVGAParser femaleParser = new SVGAParser(getContext());
        femaleParser.decodeFromAssets("svga/qixi_female.svga", new FemaleSvgaParseCallback(this));

        SVGAParser mParser = new SVGAParser(getContext());
        mParser.decodeFromAssets("svga/qixi_box.svga", new SvgaParseCallback3(this));

        SVGAParser bgParser = new SVGAParser(getContext());
        bgParser.decodeFromAssets("svga/qixi_bg.svga", new DefaultSvgaParseCallback(this));
    }

    /**
     * 进入正常计时
     */
    public void startCountdown(int seconds) {
        // The text updates at once, while QiXiViewShowRunnable runs 1300 ms later on the field
        // handler, so reset cancels it.
        timeText.setText(seconds + "秒");

        effectView.startAnimation();

        // Ends the long loop that playStartAnimation started and limits later plays to one loop.
        loopView.stopAnimation();
        startText.setVisibility(GONE);
        loopView.setLoops(1);

        handler.postDelayed(new QiXiViewShowRunnable(this), 1300);
    }

    /**
     * 更新倒计时显示
     */
    public void updateCountdown(int seconds) {
        timeText.setText(seconds + "秒");
    }

    public void playStartAnimation() {
        showPanel();

        // Starts at frame 20 and spans totalFrames - 20 frames, reaching the last frame; e.g. with
        // 100 frames, location 20 and length 80.
        SVGARange effectFrame = new SVGARange(20, totalFrames - 20);

        // A million loops keeps the animation running until startCountdown or reset stops it.
        loopView.setLoops(1000000);
        loopView.startAnimation(effectFrame, false);

        startText.setVisibility(VISIBLE);
    }

    /**
     * 入队列女主头像动效
     */
    public void enqueueFemale(QixiBean bean) {
        // A null bean still runs the check below, so enqueueFemale(null) starts the next queued
        // bean if the side is idle.
        if (bean != null) {
            femaleQueue.add(bean);
        }

        // peek is non-null here, so poll cannot return null to startFemaleAnimator.
        if (femaleQueue.peek() != null && femaleIdle) {
            startFemaleAnimator(femaleQueue.poll());
            femaleIdle = false;
        }
    }

    /**
     * 入队列男主头像动效
     */
    public void enqueueMale(QixiBean bean) {
        if (bean != null) {
            maleQueue.add(bean);
        }

        if (maleQueue.peek() != null && maleIdle) {
            startMaleAnimator(maleQueue.poll());
            maleIdle = false;
        }
    }

    /**
     * 播放女主头像，播放到第几阶段，然后停在该阶段
     */
    public void startFemaleAnimator(QixiBean bean) {
        int femaleStep = bean.getStep();

        Logger.log("QIXI", "startFemaleAnimator currentFemaleFrame:" + femaleFrame + "    femaleStep:" + femaleStep);
        // A stored frame past the maximum is clamped and nothing plays on this call.
        if (femaleFrame > femaleMaxFrame) {
            femaleFrame = femaleMaxFrame;
            return;
        }

        // Steps above 9 are capped at 9, which maps to femaleMaxFrame; lower steps map to step *
        // 3.
        if (femaleStep > 9) {
            femaleStep = 9;
        }

        // Example: femaleFrame 6 and step 4 give endFrame 12, so the range gets 6 and 12 - 6 = 6.
        int endFrame = (femaleStep == 9) ? femaleMaxFrame : (femaleStep * 3);
        // A step whose frame is at or below the current frame gives a zero or negative length.
        SVGARange effectFrame = new SVGARange(femaleFrame, endFrame - femaleFrame);

        femaleView.startAnimation(effectFrame, false);

        // Stored so the next call continues from where this animation ends.
        femaleFrame = (femaleStep == 9) ? femaleMaxFrame : (femaleStep * 3);
    }

    /**
     * 播放男主头像，播放到第几阶段，然后停在该阶段
     */
    public void startMaleAnimator(QixiBean bean) {
        int maleStep = bean.getStep();

        Logger.log("QIXI", "startMaleAnimator currentMaleFrame:" + maleFrame + "    maleStep:" + maleStep);
        if (maleFrame > maleMaxFrame) {
            maleFrame = maleMaxFrame;
            return;
        }

        if (maleStep > 9) {
            maleStep = 9;
        }

        // E.g. maleFrame 12 and step 9 with maleMaxFrame 30 give the range 12 and 30 - 12 = 18.
        int endFrame = (maleStep == 9) ? maleMaxFrame : (maleStep * 3);
        SVGARange effectFrame = new SVGARange(maleFrame, endFrame - maleFrame);

        maleView.startAnimation(effectFrame, false);

        maleFrame = (maleStep == 9) ? maleMaxFrame : (maleStep * 3);
    }

    public void setBoxListener(BoxListener boxListener) {
        this.boxListener = boxListener;
    }

    /**
     * Jumps without animating; the view shows frame - 1, so step 4 stores frame 12 and shows index
     * 11, while step 0 passes -1.
     */
    public void setMaleFrame(int maleStep) {
        maleFrame = (maleStep == 9) ? maleMaxFrame : (maleStep * 3);
        maleView.stepToFrame(maleFrame - 1, false);
    }

    public void setFeMaleFrame(int femaleStep) {
        femaleFrame = (femaleStep == 9) ? femaleMaxFrame : (femaleStep * 3);
        femaleView.stepToFrame(femaleFrame - 1, false);
    }

    public void showPanel() {
        // The guard keeps an already visible panel from replaying its 150 ms fade-in.
        if (panel.getVisibility() == VISIBLE) {
            return;
        }

        AlphaAnimation anim = new AlphaAnimation(0, 1f);
        anim.setDuration(150);
        panel.startAnimation(anim);
        panel.setVisibility(VISIBLE);
    }

    public void hidePanel() {
        if (panel.getVisibility() != VISIBLE) {
            return;
        }

        // Hides at once, with no fade.
        panel.setVisibility(GONE);
    }

    public void hideBoxAnimation(boolean bool) {
        if (bool) {
            // A new Handler rather than the field, so reset does not cancel this 200 ms post.
            Handler handler = new Handler();
            handler.postDelayed(new QiXiViewRefreshRunnable(this), 200);
        } else {
            this.boxView.stopAnimation();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // The raw indices are positions in the QiXiView styleable array and must follow its
        // attribute order; an absent attribute gives 0.
        TypedArray typed = getContext().obtainStyledAttributes(attrs, R.styleable.QiXiView);

        maleFemaleTopMargin = typed.getDimensionPixelSize(4, 0);
        boxTopMargin = typed.getDimensionPixelSize(0, 0);
        effectTopMargin = typed.getDimensionPixelSize(3, 0);
        loopTopMargin = typed.getDimensionPixelSize(1, 0);
        panelTopMargin = typed.getDimensionPixelSize(5, 0);
        bgTopMargin = typed.getDimensionPixelSize(2, 0);

        typed.recycle();
    }

    public void reset() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

        maleFrame = 0;
        femaleFrame = 0;

        maleQueue.clear();
        femaleQueue.clear();

        maleView.stopAnimation();
        maleView.stepToFrame(0, false);

        femaleView.stopAnimation();
        femaleView.stepToFrame(0, false);

        // Restored so the next enqueue starts playing immediately.
        femaleIdle = true;
        maleIdle = true;

        loopView.stopAnimation();
        startText.setVisibility(GONE);

        effectView.stopAnimation();

        hidePanel();
    }

    public void restartBackground() {
        reset();
        bgView.startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("QIXI", "onDetachedFromWindow");
        reset();

        // The box animation is left alone by reset and stopped only here.
        boxView.stopAnimation();
    }
}
