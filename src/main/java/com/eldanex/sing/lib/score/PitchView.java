/*
 * Draws a scrolling pitch track. A song clock derived from SystemClock.uptimeMillis decides where
 * each PitchNote bar sits, and while the clock runs the ticker redraws about every 40 ms. Callers
 * push in the note list with setData, plus the sung and target pitches, scores and hit marks; each
 * setter only stores its value and invalidates, and onDraw reads them all back. startAt, pause and
 * getPosition share the running, base and position fields. onDraw stops its note loop at the first
 * note past the window, so the list must be sorted by start time.
 */
package com.eldanex.sing.lib.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 音准线视图：音准线上的音符画成横条，随歌曲时间从右向左移动，当前时刻在左侧三分之一处；
 * 唱出的音高画成一个圆点，唱中的音符变色；右上角显示总分，音符唱完时短暂显示评价。
 */
public class PitchView extends View {

    /** 视图里可见的时间跨度(ms) */
    private static final long WINDOW_MS = 4000;
    /**
     * Redraw interval of the ticker, about 25 frames a second.
     */
    private static final long FRAME_MS = 40;
    /**
     * How long a note's rating stays on screen after showMomentScore.
     */
    private static final long MOMENT_MS = 800;

    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final List<PitchNote> notes = new ArrayList<>();
    /**
     * Start times of notes marked as hit. Notes are matched by start time alone, so two notes
     * starting together share the mark.
     */
    private final Set<Long> hitStarts = new HashSet<>();
    /**
     * Vertical pitch range in MIDI numbers, replaced by setData when the notes have positive
     * pitches.
     */
    private int minPitch = 48;
    private int maxPitch = 72;

    private boolean running;
    private long position;
    /**
     * While running, song time is uptime minus base; while paused, position holds the frozen time.
     */
    private long base;
    private int sungPitch;
    private int shownPitch;
    /**
     * -1 means no score yet and hides the text.
     */
    private long totalScore = -1;
    private int momentScore = -1;
    private long momentUntil;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                // Reposts itself only while running, so clearing running ends the loop after at
                // most one more frame.
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public PitchView(Context context) {
        this(context, null);
    }

    public PitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        notePaint.setColor(0x88FFFFFF);
        hitPaint.setColor(0xFFFFC107);
        linePaint.setColor(0x66FFFFFF);
        linePaint.setStrokeWidth(density);
        dotPaint.setColor(0xFF00E5FF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    /** 设置音准线 */
    public void setData(List<PitchNote> pitches) {
        notes.clear();
        hitStarts.clear();
        if (pitches != null) {
            notes.addAll(pitches);
        }
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (PitchNote note : notes) {
            // Non-positive pitches, such as lyric segments, are left out of the range.
            if (note.pitch > 0) {
                low = Math.min(low, note.pitch);
                high = Math.max(high, note.pitch);
            }
        }
        if (low <= high) {
            // Two semitones of margin on each side and a span of at least an octave. For example,
            // notes 60..64 give 58..70; with no positive pitch the old range is kept.
            minPitch = low - 2;
            maxPitch = Math.max(high + 2, minPitch + 12);
        }
        invalidate();
    }

    /** 清掉音准线、音高和分数 */
    public void clear() {
        // Freezes the clock and removes the ticker before the state is wiped and position reset to
        // 0.
        stop();
        notes.clear();
        hitStarts.clear();
        sungPitch = 0;
        shownPitch = 0;
        totalScore = -1;
        momentScore = -1;
        position = 0;
        invalidate();
    }

    /** 从歌曲时间 time(ms) 开始走 */
    public void startAt(long time) {
        position = time;
        // Choosing base so that uptime minus base equals time makes getPosition return time at
        // once and then advance with real time.
        base = SystemClock.uptimeMillis() - time;
        running = true;
        // Any ticker already queued is removed so that repeated starts do not stack up several
        // redraw loops.
        removeCallbacks(ticker);
        post(ticker);
    }

    public void start(long time) {
        startAt(time);
    }

    public void resume(long time) {
        startAt(time);
    }

    public void pause() {
        // Position is captured before running is cleared, because getPosition reads running to
        // choose its source.
        position = getPosition();
        running = false;
        removeCallbacks(ticker);
        invalidate();
    }

    public void stop() {
        pause();
    }

    public boolean isRunning() {
        return running;
    }

    /** 当前歌曲时间(ms) */
    public long getPosition() {
        return running ? SystemClock.uptimeMillis() - base : position;
    }

    /** 唱出的音高(MIDI)，0 表示没有声音 */
    public void updatePitch(int pitch) {
        sungPitch = pitch;
        invalidate();
    }

    public void setPitch(int pitch) {
        updatePitch(pitch);
    }

    /** 此刻应唱的音高 */
    public void showPitch(int pitch) {
        shownPitch = pitch;
        invalidate();
    }

    /** 总分 */
    public void updateScore(long score) {
        totalScore = score;
        invalidate();
    }

    /** 一个音符唱完时的得分，显示一小会儿 */
    public void showMomentScore(int score) {
        momentScore = score;
        momentUntil = SystemClock.uptimeMillis() + MOMENT_MS;
        invalidate();
    }

    /** 标记从 startTime 开始的音符已唱中 */
    public void markHit(long startTime) {
        hitStarts.add(startTime);
        invalidate();
    }

    private float yOf(int pitch) {
        // The top text line is reserved for the score, so pitches are mapped below it. With range
        // 58..70, pitch 64 sits halfway; out-of-range pitches are pinned to the edges.
        float top = getPaddingTop() + textPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom();
        float f = (pitch - minPitch) / (float) Math.max(1, maxPitch - minPitch);
        f = Math.max(0f, Math.min(1f, f));
        return bottom - f * (bottom - top);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops redraws after detaching. running stays set, so getPosition keeps counting.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        long now = getPosition();
        // The current moment sits a third of the way in, so the 4000 ms window shows 1333 ms of
        // the past and 2667 ms ahead.
        float nowX = width / 3f;
        float pxPerMs = width / (float) WINDOW_MS;
        long from = now - (long) (nowX / pxPerMs);
        long to = from + WINDOW_MS;
        // Each bar takes 80% of one semitone row, counting at least 12 rows, and is never thinner
        // than 4 px.
        float barHeight = Math.max(4f, (getHeight() - textPaint.getTextSize()) / (float) Math.max(12, maxPitch - minPitch) * 0.8f);

        for (PitchNote note : notes) {
            // Finished notes and notes without a positive pitch are skipped; the first note
            // starting after the window ends the loop.
            if (note.endTime < from || note.pitch <= 0) {
                continue;
            }
            if (note.startTime > to) {
                break;
            }
            float y = yOf(note.pitch);
            rect.set(nowX + (note.startTime - now) * pxPerMs, y - barHeight / 2,
                    nowX + (note.endTime - now) * pxPerMs, y + barHeight / 2);
            canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, hitStarts.contains(note.startTime) ? hitPaint : notePaint);
        }
        canvas.drawLine(nowX, 0, nowX, getHeight(), linePaint);
        if (sungPitch > 0) {
            // 唱出的音按八度移到目标附近再画
            int p = sungPitch;
            if (shownPitch > 0) {
                while (p - shownPitch > 6) p -= 12;
                while (shownPitch - p > 6) p += 12;
            }
            canvas.drawCircle(nowX, yOf(p), barHeight * 0.8f, dotPaint);
        }
        if (totalScore >= 0) {
            String text = totalScore + "分";
            canvas.drawText(text, width - textPaint.measureText(text) - getPaddingRight(), textPaint.getTextSize(), textPaint);
        }
        // The rating only disappears on a later redraw after momentUntil, and the ticker supplies
        // those redraws while running.
        if (momentScore >= 0 && SystemClock.uptimeMillis() < momentUntil) {
            // 90 and up shows Perfect, 70 and up Great, 40 and up Good, and anything lower Miss.
            String text = momentScore >= 90 ? "Perfect" : momentScore >= 70 ? "Great" : momentScore >= 40 ? "Good" : "Miss";
            canvas.drawText(text, nowX + 8, textPaint.getTextSize(), textPaint);
        }
    }
}
