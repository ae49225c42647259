/*
 * Builds a panel in code with two 0–100 sliders and a done button, over a BeautificationBean.Data
 * read from and written to shared preferences for each user. Moving a slider changes the in-memory
 * skin levels and passes the whole data to the renderer at once. Nothing is stored until done,
 * which hides the panel and then saves the data locally and to the server. refresh reloads the
 * stored data and overwrites unsaved slider changes; data is set only by refresh, so refresh runs
 * before slider changes can be applied.
 */
package com.solnovik.ktv.beauty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.BeautificationBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.SharedPrefsHelper;
import beauty.render.BeautyRenderer;

/**
 * 美颜面板: 美白 / 红润两个滑杆, 调整后交给 BeautyRenderer, 按 "完成" 收起并保存
 * (本地 jufan/beautification+uid, 与 MainHomeActivity 拉到的服务器配置同一处; 同时提交服务器).
 */
public class BeautyControlView extends LinearLayout {

    /**
     * The preference key joins KEY and the user id, so uid 123 gives beautification123 in table
     * jufan and each user has separate settings.
     */
    private static final String TABLE = "jufan";
    private static final String KEY = "beautification";

    private BeautyRenderer renderer;
    private BeautificationBean.Data data;
    private SeekBar colorSeekBar;
    private SeekBar redSeekBar;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        // 12 dp in pixels, used for the panel and button padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        colorSeekBar = addRow("美白");
        redSeekBar = addRow("红润");
        TextView done = new TextView(context);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setGravity(Gravity.CENTER);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> {
            setVisibility(View.GONE);
            save();
        });
        addView(done, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A clickable panel takes the touches made on it, so they do not reach the views beneath.
        setClickable(true);
        setVisibility(View.GONE);
    }

    private SeekBar addRow(String label) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(label);
        name.setTextColor(Color.WHITE);
        row.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        SeekBar seekBar = new SeekBar(getContext());
        // Progress 0..100 stands for a level of 0..1: 35 means 0.35.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags write back; the setProgress calls in refresh report fromUser as
                // false, so they do not loop into readSeekBars.
                if (fromUser) {
                    readSeekBars();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return seekBar;
    }

    /** 面板调整的美颜处理者, 设好后马上用已保存的参数 */
    public void setOnFUControlListener(BeautyRenderer renderer) {
        this.renderer = renderer;
        // Sets the sliders and hands the stored parameters to the new renderer straight away.
        refresh();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** 重新读保存的参数 (可能被 MainHomeActivity 用服务器的配置更新过), 交给美颜处理者 */
    public void refresh() {
        // Replaces data entirely, so slider changes not yet saved are lost.
        data = load();
        // A stored level of 0.35 puts the slider at 35.
        colorSeekBar.setProgress(Math.round(skin().getColor_level() * 100));
        redSeekBar.setProgress(Math.round(skin().getRed_level() * 100));
        if (renderer != null) {
            renderer.setBeautyParams(data);
        }
    }

    /** 回到页面时: 同 refresh */
    public void resume() {
        refresh();
    }

    private void readSeekBars() {
        skin().setColor_level(colorSeekBar.getProgress() / 100f);
        skin().setRed_level(redSeekBar.getProgress() / 100f);
        if (renderer != null) {
            // The renderer always gets the whole data object, not just the level that changed.
            renderer.setBeautyParams(data);
        }
    }

    private BeautificationBean.Data.BeautySkinBean skin() {
        // A stored config without a skin section gets an empty one, so the sliders always have a
        // place to write.
        if (data.getBeautySkin() == null) {
            data.setBeautySkin(new BeautificationBean.Data.BeautySkinBean());
        }
        return data.getBeautySkin();
    }

    private BeautificationBean.Data load() {
        String json = SharedPrefsHelper.getString3(getContext(), TABLE, KEY + UserManager.getUid2());
        BeautificationBean.Data loaded = null;
        // Empty or malformed JSON falls back to a new default Data instead of failing.
        if (!TextUtils.isEmpty(json)) {
            try {
                loaded = GsonInstance.INSTANCE.getInstance().fromJson(json, BeautificationBean.Data.class);
            } catch (RuntimeException e) {
                loaded = null;
            }
        }
        return loaded != null ? loaded : new BeautificationBean.Data();
    }

    private void save() {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        String json = gson.toJson(data);
        // The local copy is written first, then the same JSON is posted to the server.
        SharedPrefsHelper.putString2(getContext(), TABLE, KEY + UserManager.getUid2(), json);
        new SingRequest().postBeautyConfig(json);
    }
}
