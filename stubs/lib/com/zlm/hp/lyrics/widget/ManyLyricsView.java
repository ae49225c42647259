// Stand-in for the lyrics library's view (com.zlm.hp.lyrics.widget.ManyLyricsView). Not the real
// library: own code written from the app's calls. A View that follows a play position through
// the lines of a LyricsReader: the current line is drawn in the middle, coloured in the highlight
// colour from left to right as its time passes, with the lines before and after it above and
// below (only the current and next line in single-line mode). A tap calls onLrcClick, a drag
// moves to another line and calls onLrcSeek.
// Status values: lyrics 0 none yet, 1 loading, 2 failed, 3 song has none, 4 ready;
// player 0 stopped, 1 playing, 2 paused.
package com.zlm.hp.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.util.ArrayList;
import java.util.List;

public class ManyLyricsView extends View {

    public static final int LRCSTATUS_INIT = 0;
    public static final int LRCSTATUS_LOADING = 1;
    public static final int LRCSTATUS_ERROR = 2;
    public static final int LRCSTATUS_NONSUPPORT = 3;
    public static final int LRCSTATUS_LRC = 4;

    public static final int LRCPLAYERSTATUS_INIT = 0;
    public static final int LRCPLAYERSTATUS_PLAY = 1;
    public static final int LRCPLAYERSTATUS_PAUSE = 2;

    /** Redraw interval while playing. */
    private static final long FRAME_MS = 40;

    /** Taps, drags and the recorder restart coming from the view. */
    public interface OnLrcClickListener {

        void onLrcClick();

        void onLrcSeek(long seekProgress, long allDuration);

        void onStartRecorder();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LyricsReader lyricsReader;
    private final List<LyricsLineInfo> lines = new ArrayList<>();
    private int lrcStatus = LRCSTATUS_INIT;
    private int lrcPlayerStatus = LRCPLAYERSTATUS_INIT;

    private long progress;
    /** Uptime at which progress was 0, while playing. */
    private long playBase;

    private int upColor = Color.LTGRAY;
    private int downColor = Color.LTGRAY;
    private float lineSpacing;
    private boolean touchAble = true;
    private boolean downType;
    private boolean shadowModel;
    private boolean singleType2;
    private OnLrcClickListener onLrcClickListener;

    private final int touchSlop;
    private float downY;
    private boolean seeking;
    private int seekLine = -1;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (lrcPlayerStatus == LRCPLAYERSTATUS_PLAY) {
                progress = SystemClock.uptimeMillis() - playBase;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public ManyLyricsView(Context context) {
        this(context, null);
    }

    public ManyLyricsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManyLyricsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        hlPaint.setColor(Color.YELLOW);
        otherPaint.setColor(Color.LTGRAY);
        setSize((int) (18 * density), (int) (15 * density), false);
        paint.setTextAlign(Paint.Align.LEFT);
        hlPaint.setTextAlign(Paint.Align.LEFT);
        otherPaint.setTextAlign(Paint.Align.LEFT);
    }

    // ---- data --------------------------------------------------------------------------------

    /** Forgets the lyrics and the position; the view shows nothing until new lyrics come. */
    public void initLrcData() {
        removeCallbacks(ticker);
        lyricsReader = null;
        lines.clear();
        progress = 0;
        lrcStatus = LRCSTATUS_INIT;
        lrcPlayerStatus = LRCPLAYERSTATUS_INIT;
        invalidate();
    }

    public void setLyricsReader(LyricsReader reader) {
        lyricsReader = reader;
        lines.clear();
        if (reader != null && reader.getLrcLineInfos() != null) {
            lines.addAll(reader.getLrcLineInfos().values());
        }
        lrcStatus = lines.isEmpty() ? LRCSTATUS_NONSUPPORT : LRCSTATUS_LRC;
        invalidate();
    }

    public LyricsReader getLyricsReader() {
        return lyricsReader;
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
        invalidate();
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    public int getLrcPlayerStatus() {
        return lrcPlayerStatus;
    }

    // ---- playing -----------------------------------------------------------------------------

    /** Follows the song from playProgress (ms) on. */
    public void play(long playProgress) {
        progress = playProgress;
        playBase = SystemClock.uptimeMillis() - playProgress;
        lrcPlayerStatus = LRCPLAYERSTATUS_PLAY;
        removeCallbacks(ticker);
        post(ticker);
        invalidate();
    }

    public void pause() {
        if (lrcPlayerStatus == LRCPLAYERSTATUS_PLAY) {
            progress = SystemClock.uptimeMillis() - playBase;
        }
        removeCallbacks(ticker);
        lrcPlayerStatus = LRCPLAYERSTATUS_PAUSE;
        invalidate();
    }

    /** Goes on from where it was paused and lets the listener restart the recorder. */
    public void pauseToPlay() {
        if (lrcPlayerStatus == LRCPLAYERSTATUS_PAUSE) {
            play(progress);
            if (onLrcClickListener != null) {
                onLrcClickListener.onStartRecorder();
            }
        }
    }

    public void seekto(long playProgress) {
        progress = playProgress;
        playBase = SystemClock.uptimeMillis() - playProgress;
        invalidate();
    }

    /** Current position in ms. */
    public long getProgress() {
        if (lrcPlayerStatus == LRCPLAYERSTATUS_PLAY) {
            return SystemClock.uptimeMillis() - playBase;
        }
        return progress;
    }

    public void release() {
        removeCallbacks(ticker);
        lrcPlayerStatus = LRCPLAYERSTATUS_INIT;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    // ---- looks -------------------------------------------------------------------------------

    /** Text size of the current line and of the other lines, in px. */
    public void setSize(int fontSize, int extraLrcFontSize, boolean isInvalidateView) {
        paint.setTextSize(fontSize);
        hlPaint.setTextSize(fontSize);
        otherPaint.setTextSize(extraLrcFontSize);
        lineSpacing = fontSize * 0.8f;
        if (isInvalidateView) {
            invalidate();
        }
    }

    /** Colour of the words not yet sung; the first colour is used. */
    public void setPaintColor(int[] colors, boolean isInvalidateView) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
        if (isInvalidateView) {
            invalidate();
        }
    }

    /** Colour of the words already sung; the first colour is used. */
    public void setPaintHLColor(int[] colors, boolean isInvalidateView) {
        if (colors != null && colors.length > 0) {
            hlPaint.setColor(colors[0]);
        }
        if (isInvalidateView) {
            invalidate();
        }
    }

    /** Colour of the lines above the current one. */
    public void setmPaintColorsUp(int[] colors) {
        if (colors != null && colors.length > 0) {
            upColor = colors[0];
        }
        invalidate();
    }

    /** Colour of the lines below the current one. */
    public void setmPaintColorsDown(int[] colors) {
        if (colors != null && colors.length > 0) {
            downColor = colors[0];
        }
        invalidate();
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /** When set, the current line sits in the upper part and more of the coming lines show. */
    public void setDownType(boolean downType) {
        this.downType = downType;
        invalidate();
    }

    /** When set, the text gets a dark shadow so it reads on pictures. */
    public void setShadowModel(boolean shadowModel) {
        this.shadowModel = shadowModel;
        int shadow = shadowModel ? 0x99000000 : 0;
        float radius = shadowModel ? 2f : 0f;
        paint.setShadowLayer(radius, 1f, 1f, shadow);
        hlPaint.setShadowLayer(radius, 1f, 1f, shadow);
        otherPaint.setShadowLayer(radius, 1f, 1f, shadow);
        invalidate();
    }

    /** When set, only the current line and the next one are shown. */
    public void setSingleType2(boolean singleType2) {
        this.singleType2 = singleType2;
        invalidate();
    }

    public void setOnLrcClickListener(OnLrcClickListener listener) {
        this.onLrcClickListener = listener;
    }

    // ---- drawing -----------------------------------------------------------------------------

    /** Index of the line playing at time, or -1 before the first one. */
    private int lineAt(long time) {
        int low = 0;
        int high = lines.size() - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (lines.get(mid).getStartTime() <= time) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    private String statusText() {
        switch (lrcStatus) {
            case LRCSTATUS_LOADING:
                return "歌词加载中...";
            case LRCSTATUS_ERROR:
                return "歌词加载失败";
            case LRCSTATUS_NONSUPPORT:
                return "暂无歌词";
            default:
                return null;
        }
    }

    private void drawCentered(Canvas canvas, String text, float baseline, Paint p) {
        float x = (getWidth() - p.measureText(text)) / 2f;
        canvas.drawText(text, x, baseline, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lrcStatus != LRCSTATUS_LRC || lines.isEmpty()) {
            String text = statusText();
            if (text != null) {
                drawCentered(canvas, text, getHeight() / 2f + paint.getTextSize() / 3f, paint);
            }
            return;
        }
        long time = seeking && seekLine >= 0 ? lines.get(seekLine).getStartTime() : getProgress();
        int current = seeking && seekLine >= 0 ? seekLine : Math.max(0, lineAt(time));
        float lineHeight = paint.getTextSize() + lineSpacing;
        float centreY = singleType2 ? paint.getTextSize() + getPaddingTop()
                : downType ? getHeight() / 3f : getHeight() / 2f;

        // The current line: sung part in the highlight colour.
        LyricsLineInfo line = lines.get(current);
        String words = line.getLineLyrics();
        float textWidth = paint.measureText(words);
        float x = (getWidth() - textWidth) / 2f;
        canvas.drawText(words, x, centreY, paint);
        long duration = Math.max(1, line.getEndTime() - line.getStartTime());
        float fraction = Math.max(0f, Math.min(1f, (time - line.getStartTime()) / (float) duration));
        if (fraction > 0f) {
            canvas.save();
            canvas.clipRect(x, centreY - lineHeight, x + textWidth * fraction, centreY + lineHeight);
            canvas.drawText(words, x, centreY, hlPaint);
            canvas.restore();
        }

        if (singleType2) {
            if (current + 1 < lines.size()) {
                otherPaint.setColor(downColor);
                drawCentered(canvas, lines.get(current + 1).getLineLyrics(), centreY + lineHeight, otherPaint);
            }
            return;
        }
        otherPaint.setColor(upColor);
        float y = centreY - lineHeight;
        for (int i = current - 1; i >= 0 && y > 0; i--, y -= lineHeight) {
            drawCentered(canvas, lines.get(i).getLineLyrics(), y, otherPaint);
        }
        otherPaint.setColor(downColor);
        y = centreY + lineHeight;
        for (int i = current + 1; i < lines.size() && y - otherPaint.getTextSize() < getHeight(); i++, y += lineHeight) {
            drawCentered(canvas, lines.get(i).getLineLyrics(), y, otherPaint);
        }
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                seeking = false;
                seekLine = -1;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (!seeking && Math.abs(dy) > touchSlop && lrcStatus == LRCSTATUS_LRC && !lines.isEmpty()) {
                    seeking = true;
                }
                if (seeking) {
                    float lineHeight = paint.getTextSize() + lineSpacing;
                    int from = Math.max(0, lineAt(getProgress()));
                    seekLine = Math.max(0, Math.min(lines.size() - 1, from - Math.round(dy / lineHeight)));
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (seeking) {
                    seeking = false;
                    if (seekLine >= 0 && onLrcClickListener != null) {
                        long seekProgress = lines.get(seekLine).getStartTime();
                        long allDuration = lines.get(lines.size() - 1).getEndTime();
                        onLrcClickListener.onLrcSeek(seekProgress, allDuration);
                    }
                    seekLine = -1;
                    invalidate();
                } else if (onLrcClickListener != null) {
                    onLrcClickListener.onLrcClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                seeking = false;
                seekLine = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
