/*
 * A loading overlay with a fixed message line set through setProgress and a TextSwitcher that
 * rotates a list of tips. init inflates the layout, fills the tip list and gives the switcher its
 * factory and slide animations. start shows a lone tip directly; with several tips it posts an
 * initial switch after one second and schedules switchRunnable on the view's Handler three seconds
 * out. stopSwitching, stop and hide remove the pending switchRunnable.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout {
    TextSwitcher textSwitcher;
    int index = 0;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the view.
     */
    private Handler handler = new Handler();
    boolean autoSwitching = false;
    private TextView messageView;

    List<String> messages = new ArrayList<>();

    /**
     * This is kept in a field so that scheduleNext and stopSwitching can remove the exact instance
     * they posted.
     */
    private Runnable switchRunnable = new MessageSwitchRunnable(this);

    public LoadingView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void showMessages() {
        // With exactly one tip nothing is scheduled; the text is set once and index is reset. With
        // an empty list neither branch runs and the switcher stays blank.
        if (messages.size() == 1) {
            textSwitcher.setText(messages.get(0));
            index = 0;
        }

        if (messages.size() > 1) {
            // A new InitialSwitchRunnable is posted each time and not stored, so
            // removeCallbacks(switchRunnable) in stopSwitching does not cancel it.
            handler.postDelayed(new InitialSwitchRunnable(this), 1000L);
            textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
            textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));

            scheduleNext();
        }
    }

    private void setupSwitcher() {
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
        textSwitcher.setFactory(new SwitcherViewFactory(this));
    }

    public void stopSwitching() {
        // This mirrors the guard in scheduleNext: with one tip or none, nothing was posted and
        // autoSwitching is left as it is.
        if (messages.size() > 1) {
            autoSwitching = false;
            handler.removeCallbacks(switchRunnable);
        }
    }

    public void setProgress(String msg) {
        messageView.setText(msg);
    }

    public void stop() {
        stopSwitching();
    }

    public void hide() {
        setVisibility(GONE);
        stop();
        // Cleared so that a later show() does not display a stale progress message.
        messageView.setText("");
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void scheduleNext() {
        if (messages.size() > 1) {
            // Removing before posting keeps at most one pending switchRunnable, so repeated calls
            // restart the 3000 ms delay instead of stacking switches.
            handler.removeCallbacks(switchRunnable);
            autoSwitching = true;
            handler.postDelayed(switchRunnable, 3000L);
        }
    }

    public void start() {
        showMessages();
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_message_layout, this, true);
        messageView = findViewById(R.id.tv_loading_message);
        textSwitcher = findViewById(R.id.text_view_switcher);

        // Three tips are added here, so start takes the rotating path unless the package-visible
        // messages list is changed.
        messages.add("戴上耳机歌声会更好听哦~ ");
        messages.add("没唱好的句子，上下拖动歌词可以重唱");
        messages.add("点击歌词区即可暂停演唱");

        setupSwitcher();
    }


    public LoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }
}
