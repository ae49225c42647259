/*
 * A popup with a repeat switch, a music seek bar and a voice seek bar. The bars start from
 * ConfigInfo values and are read back as fractions from 0 to 1. The constructor inflates the
 * layout, styles both bars on a 0..10000 scale and sets their initial progress. showAtLocation
 * attaches fresh listener objects, restyles the bars, matches the music bar's enabled state to the
 * switch and applies the advanced or basic layout. Event-bus registration happens on construction
 * and on each show and is undone in dismiss; busRegistered keeps register and unregister paired.
 */
package com.solnovik.heartfelt.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.ConfigInfo;
import com.solnovik.heartfelt.utils.ColorUtils;

import app.event.EventBusHelper;

public class MusicSettingPopup extends PopupWindow {

    private Activity activity;
    TextView titleView;
    Switch toggleSwitch;
    TextView labelView;
    TextView labelTwo;
    MusicSeekBar musicSeekBar;
    MusicSeekBar personSeekBar;

    ConfigInfo config;

    OnMusicListener musicListener;
    OnPersionListener personListener;

    boolean seekEnabled;
    /**
     * When true, the switch and the music bar are visible; when false, only the voice bar is. It
     * is applied by both showAtLocation and setAdvancedVisible.
     */
    boolean showAdvanced;

    /**
     * Tracks bus registration so that repeated shows do not register twice and dismiss unregisters
     * only once.
     */
    private boolean busRegistered;

    public MusicSettingPopup(Activity activity, boolean outsideTouchable) {
        super(activity);
        this.activity = activity;

        registerBus();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.music_setting_popup, null);
        setContentView(root);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is overridden a few lines down by setFocusable(outsideTouchable), so focus ends up
        // following the constructor argument.
        this.setFocusable(false);

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(outsideTouchable);
        this.setTouchable(true);
        this.setFocusable(outsideTouchable);

        config = ConfigInfo.getInstance();

        titleView = root.findViewById(R.id.tv_loop_play);
        toggleSwitch = root.findViewById(R.id.switch_loop);
        labelView = root.findViewById(R.id.tv_ear_voice);
        labelTwo = root.findViewById(R.id.tv_voice_adjust);
        musicSeekBar = root.findViewById(R.id.seekbar_ear_voice);
        personSeekBar = root.findViewById(R.id.seekbar_voice_adjust);

        toggleSwitch.setChecked(config.getRepeat());
        musicSeekBar.setBackgroundPaintColor(ColorUtils.parseColorWithAlpha("#666666", 255));
        musicSeekBar.setSecondProgressColor(Color.argb(100, 255, 255, 255));
        musicSeekBar.setProgressColor(Color.rgb(252, 62, 75));
        musicSeekBar.setThumbColor(Color.rgb(252, 62, 75));
        musicSeekBar.setMax(10000);
        // The 10000 max maps a 0..1 config value onto the bar: tempo 0.75 becomes progress 7500.
        // The int cast truncates, so 0.12345 becomes 1234.
        musicSeekBar.setProgress((int) (config.getTempo() * 10000));
        musicSeekBar.setScale(1F, 1.0F);

        personSeekBar.setBackgroundPaintColor(ColorUtils.parseColorWithAlpha("#666666", 255));
        personSeekBar.setSecondProgressColor(Color.argb(100, 255, 255, 255));
        personSeekBar.setProgressColor(Color.rgb(252, 62, 75));
        personSeekBar.setThumbColor(Color.rgb(252, 62, 75));
        personSeekBar.setMax(10000);
        personSeekBar.setProgress((int) (config.getVolume() * 10000));
        personSeekBar.setScale(1F, 1.0F);

    }

    public float getMusicProgress() {
        // Dividing by the current max keeps the result in 0..1 if max changes; the float cast
        // avoids integer division, which would give 0 for any progress below max.
        return musicSeekBar.getProgress() / (float) musicSeekBar.getMax();
    }

    @Override
    public void dismiss() {
        // The bus is unregistered after the window closes, and the flag is reset so that a later
        // show registers again.
        super.dismiss();
        if (busRegistered) {
            EventBusHelper.getInstance().unregister(this);
            busRegistered = false;
        }
    }

    private void registerBus() {
        if (!busRegistered) {
            EventBusHelper.getInstance().register(this);
            busRegistered = true;
        }
    }

    public void setOnMusicListener(OnMusicListener listener) {
        this.musicListener = listener;
    }

    public void setOnPersionListener(OnPersionListener listener) {
        this.personListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Registration is restored here because dismiss removed it; listeners and visibility are
        // set up only in showAtLocation, not on this path.
        registerBus();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        registerBus();
        super.showAtLocation(parent, gravity, x, y);
        if (config == null) {
            config = ConfigInfo.getInstance();
        }

        // Each call attaches new listener objects built around this popup, replacing the previous
        // ones.
        musicSeekBar.setOnMusicListener(new SeekBarListener(this));
        musicSeekBar.setBackgroundPaintColor(ColorUtils.parseColorWithAlpha("#666666", 255));
        musicSeekBar.setSecondProgressColor(Color.argb(100, 255, 255, 255));
        musicSeekBar.setProgressColor(Color.rgb(252, 62, 75));
        musicSeekBar.setThumbColor(Color.rgb(252, 62, 75));
        musicSeekBar.setTimePopupWindowViewColor(Color.argb(200, 252, 62, 75));

        personSeekBar.setOnMusicListener(new SecondSeekBarListener(this));
        personSeekBar.setBackgroundPaintColor(ColorUtils.parseColorWithAlpha("#666666", 255));
        personSeekBar.setSecondProgressColor(Color.argb(100, 255, 255, 255));
        personSeekBar.setProgressColor(Color.rgb(252, 62, 75));
        personSeekBar.setThumbColor(Color.rgb(252, 62, 75));
        personSeekBar.setTimePopupWindowViewColor(Color.argb(200, 252, 62, 75));

        // Must follow the colour setup above, because setSeekEnabled(false) overrides the red
        // progress and thumb colours just applied.
        toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        if (toggleSwitch.isChecked()) {
            setSeekEnabled(true);
        } else {
            setSeekEnabled(false);
        }

        if (showAdvanced) {
            titleView.setVisibility(View.VISIBLE);
            toggleSwitch.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            musicSeekBar.setVisibility(View.VISIBLE);
            labelTwo.setVisibility(View.GONE);
            personSeekBar.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            toggleSwitch.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            musicSeekBar.setVisibility(View.GONE);
            labelTwo.setVisibility(View.VISIBLE);
            personSeekBar.setVisibility(View.VISIBLE);
        }


    }

    public interface OnMusicListener {
        /**
         * The parameters carry the raw progress and max rather than the fraction.
         */
        void onMusicChanged(int progress, int max);
    }

    public interface OnPersionListener {
        void onSwitchToggled(boolean word);

        void onPersonChanged(int progress, int max);
    }

    /**
     * Applies the layout immediately and also stores it, so showAtLocation applies it again on
     * every show.
     */
    public void setAdvancedVisible(boolean visible) {
        showAdvanced = visible;

        if (showAdvanced) {
            titleView.setVisibility(View.VISIBLE);
            toggleSwitch.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            musicSeekBar.setVisibility(View.VISIBLE);
            labelTwo.setVisibility(View.GONE);
            personSeekBar.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.GONE);
            toggleSwitch.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            musicSeekBar.setVisibility(View.GONE);
            labelTwo.setVisibility(View.VISIBLE);
            personSeekBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSwitchChecked() {
        return toggleSwitch.isChecked();
    }

    public void setSeekEnabled(boolean enabled) {
        // Stored alongside the bar's own enabled state, which is what actually blocks dragging.
        this.seekEnabled = enabled;

        if (enabled) {
            musicSeekBar.setEnabled(true);
            musicSeekBar.setProgressColor(Color.rgb(252, 62, 75));
            musicSeekBar.setThumbColor(Color.rgb(252, 62, 75));
        } else {
            musicSeekBar.setEnabled(false);
            // A disabled bar turns grey (rgb 102, 102, 102); enabling restores the red used at
            // construction.
            musicSeekBar.setProgressColor(Color.rgb(102, 102, 102));
            musicSeekBar.setThumbColor(Color.rgb(102, 102, 102));
        }
    }

    public float getPersonProgress() {
        return personSeekBar.getProgress() / (float) personSeekBar.getMax();
    }
}
