/*
 * Connects ClearCacheActivity's size labels and rows to views found in source and sends clicks on
 * the five rows and the clear-all text to target.onClick, which decides which folder is meant.
 * Each clickable view is kept in a field so unbind can detach its listener. unbind also nulls
 * every bound field and refuses a second call.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
    private ClearCacheActivity target;

    /**
     * Views that carry click listeners; only unbind reads them.
     */
    private View pictureCacheView;
    private View playbackCacheView;
    private View localRecordingView;
    private View someSongsView;
    private View clearAllView;
    private View someMalView;

    /**
     * Lookups fail with an exception naming the field if the layout lacks an id or the view has
     * the wrong type.
     */
    public ClearCacheActivity_ViewBinding(ClearCacheActivity target, View source) {
        this.target = target;

        View view;
        // Labels need only a typed lookup. Rows are looked up once and then cast, so the same view
        // gets both the field and the listener.
        target.tvPictureCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_picture_cache_size, "field 'tvPictureCacheSize'", TextView.class);
        // Clicks on this row make onClick set selectedCacheType to 0.
        view = Utils.findRequiredView(source, R.id.layout_picture_cache, "field 'layoutPictureCache' and method 'onClick'");
        target.layoutPictureCache = Utils.castView(view, R.id.layout_picture_cache, "field 'layoutPictureCache'", RelativeLayout.class);
        pictureCacheView = view;
        // Debounced: further clicks are dropped until a reset posted to the main thread runs, so a
        // double tap opens the delete sheet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPlaybackCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_playback_cache_size, "field 'tvPlaybackCacheSize'", TextView.class);
        // Clicks here make onClick set selectedCacheType to 1.
        view = Utils.findRequiredView(source, R.id.layout_setting_playback_cache, "field 'layoutSettingPlaybackCache' and method 'onClick'");
        target.layoutSettingPlaybackCache = Utils.castView(view, R.id.layout_setting_playback_cache, "field 'layoutSettingPlaybackCache'", RelativeLayout.class);
        playbackCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLocalRecordingSize = Utils.findRequiredViewAsType(source, R.id.tv_local_recording_size, "field 'tvLocalRecordingSize'", TextView.class);
        // Clicks here map to selectedCacheType 2.
        view = Utils.findRequiredView(source, R.id.layout_setting_local_recording, "field 'layoutSettingLocalRecording' and method 'onClick'");
        target.layoutSettingLocalRecording = Utils.castView(view, R.id.layout_setting_local_recording, "field 'layoutSettingLocalRecording'", RelativeLayout.class);
        localRecordingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSomeSongsSize = Utils.findRequiredViewAsType(source, R.id.tv_some_songs_size, "field 'tvSomeSongsSize'", TextView.class);
        // Clicks here map to selectedCacheType 3.
        view = Utils.findRequiredView(source, R.id.layout_setting_some_songs, "field 'layoutSettingSomeSongs' and method 'onClick'");
        target.layoutSettingSomeSongs = Utils.castView(view, R.id.layout_setting_some_songs, "field 'layoutSettingSomeSongs'", RelativeLayout.class);
        someSongsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSomeMalSize = Utils.findRequiredViewAsType(source, R.id.tv_some_mal_size, "field 'tvSomeMalSize'", TextView.class);
        // Clicks here map to selectedCacheType 5.
        view = Utils.findRequiredView(source, R.id.layout_setting_some_mal, "field 'layoutSettingSomeMal' and method 'onClick'");
        target.layoutSettingSomeMal = Utils.castView(view, R.id.layout_setting_some_mal, "field 'layoutSettingSomeMal'", RelativeLayout.class);
        someMalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The clear-all text has no bound field, only a click handler, so it is kept solely in
        // clearAllView.
        view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onClick'");
        clearAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws on a second call, because target is cleared first to mark the binding as spent.
     */
    @Override
    public void unbind() {
        ClearCacheActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.tvPictureCacheSize = null;
        target.layoutPictureCache = null;
        target.tvPlaybackCacheSize = null;
        target.layoutSettingPlaybackCache = null;
        target.tvLocalRecordingSize = null;
        target.layoutSettingLocalRecording = null;
        target.tvSomeSongsSize = null;
        target.layoutSettingSomeSongs = null;
        target.tvSomeMalSize = null;
        target.layoutSettingSomeMal = null;

        // Removing the listeners breaks the links from the views back to this binding and the
        // activity.
        pictureCacheView.setOnClickListener(null);
        pictureCacheView = null;
        playbackCacheView.setOnClickListener(null);
        playbackCacheView = null;
        localRecordingView.setOnClickListener(null);
        localRecordingView = null;
        someSongsView.setOnClickListener(null);
        someSongsView = null;
        someMalView.setOnClickListener(null);
        someMalView = null;
        clearAllView.setOnClickListener(null);
        clearAllView = null;
    }
}
