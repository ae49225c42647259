/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.widget.PLVideoTextureView); not the real library.
 * Written from the app's calls only; playback goes to the platform's VideoView.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;

/**
 * A video view. Playback is handed to the platform's {@link VideoView}, which this view holds.
 */
public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final VideoView videoView;
    private AVOptions options;
    private int displayAspectRatio = ASPECT_RATIO_FIT_PARENT;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        // The options are only stored and nothing reads them, so the prepare timeout and the codec
        // choice have no effect here, unlike PLDroidPlayer, which applies them to its player.
        this.options = options;
    }

    /** PAVED_PARENT fills this view; the others keep the video centred. */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        if (ratio == ASPECT_RATIO_PAVED_PARENT) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER;
        videoView.setLayoutParams(lp);
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        if (listener == null) {
            videoView.setOnCompletionListener(null);
            return;
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }
}
