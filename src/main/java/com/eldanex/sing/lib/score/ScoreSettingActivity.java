/*
 * Holds the pitch tolerance used by ScoreCalculator.hits in a static field backed by
 * SharedPreferences, and shows a code-built screen with a seek bar to change it. load and save
 * keep the field and the stored value in step, both clamped to 0..3. Scoring reads the field
 * directly, so load must run before scoring for a stored value to apply.
 */
package com.eldanex.sing.lib.score;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 打分设置：音准容差(唱的音与音准线相差多少个半音仍算唱中，0..3)。
 * 设置保存在 sing_score_setting 里，ScoreCalculator 打分时读取。界面由代码搭建，不依赖应用的布局。
 */
public class ScoreSettingActivity extends Activity {

    static final String PREFS = "sing_score_setting";
    static final String KEY_TOLERANCE = "tolerance";
    static final int DEFAULT_TOLERANCE = 1;
    static final int MAX_TOLERANCE = 3;

    /**
     * volatile so that a value written on one thread is seen by scoring running on another.
     */
    private static volatile int tolerance = DEFAULT_TOLERANCE;

    private TextView valueText;

    /** 当前容差(半音) */
    public static int getTolerance() {
        return tolerance;
    }

    /** 从设置里读出容差 */
    public static void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Stored values outside 0..3 are clamped as they are read.
        tolerance = clamp(sp.getInt(KEY_TOLERANCE, DEFAULT_TOLERANCE));
    }

    /** 保存容差 */
    public static void save(Context context, int value) {
        tolerance = clamp(value);
        // The field changes at once; apply writes the preference in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TOLERANCE, tolerance).apply();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_TOLERANCE, value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the seek bar is built so the bar starts at the saved value.
        load(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("打分设置");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        valueText = new TextView(this);
        valueText.setPadding(0, pad, 0, pad / 2);
        root.addView(valueText);

        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(MAX_TOLERANCE);
        // Set before the listener is attached, so the initial position does not trigger a save.
        seekBar.setProgress(tolerance);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Saves on every change, whether dragged by the user or not.
                save(ScoreSettingActivity.this, progress);
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        root.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(done);

        showValue();
        setContentView(root);
    }

    private void showValue() {
        String[] names = {"严格", "标准", "宽松", "很宽松"};
        // names has one entry for each value 0..3, and clamp keeps tolerance within that range.
        valueText.setText("音准容差：" + names[tolerance] + "（" + tolerance + " 个半音）");
    }
}
