/*
 * Plays SVGA gift effects one at a time from a queue. enqueue places each new entry by its
 * relation to the current user and starts playback when nothing plays; playNext takes the head and
 * decodes it from a local file, or from a remote address when that file does not exist. The SVGA
 * view's onFinished callback clears the view and plays the next entry, and load failures take the
 * same route. playing marks an effect in progress, and accepting, cleared by stop, tells the
 * local-file callback whether to start a decoded effect.
 */
package com.solnovik.ktv.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solnovik.heartfelt.logic.UserManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SVGAViewer extends FrameLayout implements SVGACallback {


    public SVGAViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    SVGAImageView svgaView;

    public SVGAViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //动画播放
        svgaView = new SVGAImageView(context);
        // One loop per effect, so onFinished fires after a single play and advances the queue.
        svgaView.setLoops(1);
        svgaView.setCallback(this);
        svgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addViewInLayout(svgaView, 0, p2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While disabled, touches are not dispatched to the child and are reported as unhandled.
        if (isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    private SVGAParser svgaParser;

    boolean playing = false;

    boolean accepting = true;

    private List<EffectInfo> queue = new ArrayList<>();

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFinished() {
        // Dropping the parser makes playNext build a new one for the next effect.
        this.svgaParser = null;
        // 播放下一个
        this.playing = false;
        svgaView.stopAnimation(true);
        svgaView.setImageDrawable(null);
        if (queue.size() > 0) {
            playNext();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }


    /**
     * 入队
     */
    public void enqueue(long senderId, long receiverId, String url, String testUrl) {
        // Each enqueue reopens the viewer after a stop().
        accepting = true;
        // index counts the leading entries of type 0; every entry made here is type 0, so it
        // normally equals the queue size and the fallback position is the end.
        int i = 0;
        int size = queue.size();
        int index = 0;
        for (; i < size; i++) {
            if (queue.get(i).type != 0) {
                break;
            }
            index++;
        }
        if (size > 0) {
            // Effects sent by or to the current user move ahead of other people's effects;
            // anything else goes to the fallback position.
            if (senderId == UserManager.getUid2() || receiverId == UserManager.getUid2()) {
                // The user's own gift goes before the first entry sent by someone else, so it
                // lands after any of the user's own gifts already queued.
                if (senderId == UserManager.getUid2()) {
                    boolean has = false;
                    for (int k = 0; k < size; k++) {
                        EffectInfo info = queue.get(k);
                        if (info.senderId != UserManager.getUid2() && !has) {
                            // has makes this the only insertion even though the loop keeps running
                            // to the old size.
                            queue.add(k, new EffectInfo(0, url, senderId, receiverId, testUrl));
                            has = true;
                        }
                    }
                    if (!has) {
                        queue.add(index, new EffectInfo(0, url, senderId, receiverId, testUrl));
                    }
                } else {
                    boolean has = false;
                    // A gift to the user goes before the first entry that neither comes from nor
                    // goes to the user. Example: [own gift, other-to-me, other-to-other] becomes
                    // [own gift, other-to-me, new, other-to-other].
                    for (int k = 0; k < size; k++) {
                        EffectInfo info = queue.get(k);
                        if (info.senderId != UserManager.getUid2() && !has) {
                            if (info.receiverId != UserManager.getUid2()) {
                                queue.add(k, new EffectInfo(0, url, senderId, receiverId, testUrl));

                                Logger.info("shell", "插入到前排 送我的");
                                has = true;
                            }
                        }
                    }
                    if (!has) {
                        queue.add(index, new EffectInfo(0, url, senderId, receiverId, testUrl));

                    }
                }
            } else {
                queue.add(index, new EffectInfo(0, url, senderId, receiverId, testUrl));

            }
        } else {
            queue.add(index, new EffectInfo(0, url, senderId, receiverId, testUrl));

        }
        // Starts playback only when idle; otherwise onFinished reaches this entry later.
        if (!playing) {
            playNext();
        }
    }

    /**
     * data holds a local file path, and message holds the remote address used when that file is
     * missing.
     */
    static class EffectInfo {
        public final int type;
        public final Object data;
        public final long senderId;
        public final long receiverId;
        public final String message;

        public EffectInfo(int type, Object data, long senderId, long receiverId, String message) {
            this.type = type;
            this.data = data;
            this.message = message;
            this.senderId = senderId;
            this.receiverId = receiverId;
        }
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        // remove(0) throws IndexOutOfBoundsException on an empty list, so every caller checks the
        // size first or has just added an entry.
        EffectInfo info = queue.remove(0);
        int type = info.type;
        Object data = info.data;
        if (type == 0) {
            playing = true;
            String url = (String) data;
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }

            File file = new File(url);

            // A missing local file falls back to loading info.message from the network; playing
            // stays true while it loads.
            if(!file.exists()){
                playing = true;
                loadSvga(info.message);
               return;
            }else {
                try {

                    FileInputStream inputStream = new FileInputStream(file);
                    svgaParser.decodeFromInputStream(inputStream, url, new SvgaViewerLoadCallback(this), true);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing playing lets playback move on to the remaining entries.
                    playing = false;
                    if (queue.size() > 0) {
                        playNext();
                    }
                }
            }

        }
    }

    /**
     * stop empties the queue and clears accepting so that a local decode already in flight is not
     * started; that callback then clears playing.
     */
    public void stop() {
        this.queue.clear();
        this.accepting = false;
        svgaView.stopAnimation();
        svgaView.setImageDrawable(null);
    }

    /**
     * Remote load for an entry whose local file is missing; a bad address or any other thrown
     * exception clears playing and moves straight to the next entry.
     */
    final void loadSvga(final String url) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        try {
            svgaParser.decodeFromURL(new URL(url), new SvgaLoadCallback2(this, url));

        } catch (Exception e) {
            System.out.print(true);
            playing = false;
            if (queue.size() > 0) {
                playNext();
            }
        }
    }
}
