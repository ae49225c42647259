package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 房间里的新手引导气泡：一段提示文字，点一下或点外面就收起。
 */
public class RoomGuidePopup extends PopupWindow {

    /**
     * Builds a popup whose content is one white 13sp TextView on a translucent black rounded box;
     * tapping the text calls dismiss(), and since the popup is outside-touchable but not
     * focusable, a touch outside also closes it without taking focus from the screen below.
     */
    public RoomGuidePopup(Context context, CharSequence tip) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and corner radius scale with density: at density 2 the padding is 20 px and the
        // radius 12 px.
        int padding = (int) (10 * density);
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setTextColor(Color.WHITE);
        tipView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(6 * density);
        tipView.setBackground(background);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android releases; it is transparent so only the rounded box shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }
}
