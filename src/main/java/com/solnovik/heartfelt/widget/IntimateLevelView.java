/*
 * Row of five level icons. XML attributes choose the icon size, the spacing and the alignment, and
 * setLevel chooses the pictures. Levels below 2, and exactly 32, fill one row with a uniform icon.
 * Other levels add an overlay row above the main row: the overlay shows a single full icon at an
 * index taken from level mod 5. In the main row, icons up to that index use one color and the rest
 * use the color tier picked by level range. Icons appear only after setLevel is called.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.R;

import app.util.ScreenUtils;

public class IntimateLevelView extends RelativeLayout {
    /**
     * Built in setLevel and shared by every icon in both rows, so all icons get identical size and
     * end margin.
     */
    private LinearLayout.LayoutParams iconParams;
    private ViewGroup.LayoutParams containerParams;
    private Context context;
    // 图标尺寸档位
    private int level;
    // icon之间间距
    private int marginEnd;
    // 图标大小
    private int iconHeight;
    private int iconWidth;
    // View默认居中显示
    private int gravity;
    /**
     * Number of icons in each row.
     */
    private final int iconCount = 5;
    // icon主要容器
    private LinearLayout mainLayout;
    // 叠加在主容器上的icon容器
    private LinearLayout secondLayout;

    public IntimateLevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        // Both attributes default to 1, which means the medium icon size and centered placement.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.IntimateLevelStyle);
        level = ta.getInt(R.styleable.IntimateLevelStyle_level, 1);
        gravity = ta.getInt(R.styleable.IntimateLevelStyle_gravity, 1);
        ta.recycle();
        // Runs after context is stored, because dpToPx needs it, and before any setLevel, which
        // builds iconParams from these sizes.
        applyGravityAndSizes();
        mainLayout = new LinearLayout(context);
        // Wrap width and match height. The same params are reused for the overlay row so that it
        // lines up with the main row.
        containerParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setLayoutParams(containerParams);
        mainLayout.setGravity(Gravity.CENTER);
        this.addView(mainLayout);
    }

    /**
     * Fills the main row, with pickIconDrawable choosing each icon by its index relative to
     * editIndex.
     */
    private void addIconViews(int level, int editIndex) {
        for (int i = 0; i < iconCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(pickIconDrawable(level, editIndex, i));
            imageView.setLayoutParams(iconParams);
            mainLayout.addView(imageView);
        }
    }

    private void applyGravityAndSizes() {
        // 0 aligns the rows left, 1 centers them, and 2 aligns them right, all vertically
        // centered. Other values leave gravity untouched.
        switch (gravity) {
            case 0:
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 1:
                this.setGravity(Gravity.CENTER);
                break;
            case 2:
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
        // Tier 0 is 24x20dp with a 6dp gap, and each higher tier adds 10dp to the size and 3dp to
        // the gap. Values outside 0 to 2 leave the size and gap at 0.
        switch (level) {
            case 0:
                marginEnd = ScreenUtils.dpToPx(context, 6);
                iconHeight = ScreenUtils.dpToPx(context, 20);
                iconWidth = ScreenUtils.dpToPx(context, 24);
                break;
            case 1:
                marginEnd = ScreenUtils.dpToPx(context, 9);
                iconHeight = ScreenUtils.dpToPx(context, 30);
                iconWidth = ScreenUtils.dpToPx(context, 34);
                break;
            case 2:
                marginEnd = ScreenUtils.dpToPx(context, 12);
                iconHeight = ScreenUtils.dpToPx(context, 40);
                iconWidth = ScreenUtils.dpToPx(context, 44);
                break;
        }
    }

    public void setLevel(int level) {
        int editIndex;
        // 判断level的大小
        mainLayout.removeAllViews();
        if (secondLayout != null) {
            secondLayout.removeAllViews();
        }

        iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.setMarginEnd(marginEnd);
        // Level 0 uses the selected icon. Level 1, and any negative level, uses yellow.
        if (level < 2) {
            for (int i = 0; i < iconCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getDrawable(level == 0 ? R.drawable.level_item_selected
                        : R.drawable.level_item_yellow));
                imageView.setLayoutParams(iconParams);
                mainLayout.addView(imageView);
            }
        } else if(level == 32) {
            for (int i = 0; i < iconCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getDrawable(R.drawable.level_item_pink));
                imageView.setLayoutParams(iconParams);
                mainLayout.addView(imageView);
            }
        }else {
            // Maps the level to a split index equal to (level + 3) mod 5. Levels 2 to 6 give 0 to
            // 4, and level 7 wraps to 0, which matches the next color tier in pickIconDrawable.
            // For example, level 13 gives index 1.
            int offset = level % 5;
            switch (offset) {
                case 0:
                    editIndex = 3;
                    addSplitViews(level, editIndex);
                    break;
                case 1:
                    editIndex = 4;
                    addSplitViews(level, editIndex);
                    break;
                case 2:
                    editIndex = 0;
                    addSplitViews(level, editIndex);
                    break;
                case 3:
                    editIndex = 1;
                    addSplitViews(level, editIndex);
                    break;
                case 4:
                    editIndex = 2;
                    addSplitViews(level, editIndex);
                    break;
            }
        }
    }

    /**
     * The overlay's other image views have no drawable but keep iconParams, so the full icon sits
     * exactly over position in the main row.
     */
    private void addSplitViews(int imacyLevel, int position) {
        secondLayout = new LinearLayout(context);
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);
        secondLayout.setLayoutParams(containerParams);
        secondLayout.setGravity(Gravity.CENTER);
        this.addView(secondLayout);

        for (int i = 0; i < iconCount; i++) {
            ImageView imageView = new ImageView(context);
            if (i == position) {
                imageView.setImageDrawable(context.getDrawable(R.drawable.level_item_full));
            }
            imageView.setLayoutParams(iconParams);
            secondLayout.addView(imageView);
        }
        addIconViews(imacyLevel, position);
    }

    /**
     * 根据亲密度等级，当前位置，亲密度新状态确定drawable类型
     */
    private Drawable pickIconDrawable(int intimacyLevel, int editIndex, int current) {
        // Tiers run from 6 and below, then 7 to 11, 12 to 16, 17 to 21, 22 to 26, and above 26.
        // For level 13, icons 0 and 1 are deep blue and icons 2 to 4 are purple.
        if (intimacyLevel > 26) {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_pink
                    : R.drawable.level_item_blue);
        } else if (intimacyLevel > 21) {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_blue
                    : R.drawable.level_item_blue_medium);
        } else if (intimacyLevel > 16) {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_blue_medium
                    : R.drawable.level_item_blue_deep);
        } else if (intimacyLevel > 11) {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_blue_deep
                    : R.drawable.level_item_purple);
        } else if (intimacyLevel > 6) {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_purple
                    : R.drawable.level_item_red);
        } else {
            return context.getDrawable(current <= editIndex ? R.drawable.level_item_red
                    : R.drawable.level_item_yellow);
        }
    }
}
