/*
 * Builds a two-button alert dialog entirely in code from settings stored on a Builder. The
 * constructor creates the whole view tree, so the button getters work before the dialog is shown.
 * onCreate attaches that tree and sizes the window to 280dp wide. Any text row or button whose
 * text is empty is hidden. Button clicks go through onButtonClick, which reports to the click
 * listener and may then dismiss. Every dismissal, whatever its cause, reaches the dismiss
 * callback. Builder.create and show both construct and show a new dialog.
 */
package com.eldanex.live.lib.widget.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示对话框：标题（prefix）、正文（title）、副标题、可选图标和两个按钮。
 * 右按钮（第一个按钮，文字由 setMessage 设置）回调 BUTTON_POSITIVE，
 * 左按钮（第二个按钮，文字由 setPositiveText 设置）回调 BUTTON_NEGATIVE；文字为空的控件不显示。
 * 用 Builder 创建，create()/show() 都会显示对话框并返回它。
 */
public class DialogDismissCallBacks extends Dialog {

    /** 对话框关闭时回调 */
    public interface OnDialogDismissCallBack {
        void dismiss();
    }

    /**
     * Kept so click and dismiss handling read the listeners from the Builder at event time; later
     * text changes on the Builder do not reach views already built.
     */
    private final Builder builder;
    private final LinearLayout rootView;
    /**
     * Assigned in buildContent during construction, so both buttons are non-null once the
     * constructor returns.
     */
    private TextView leftButton;
    private TextView rightButton;

    DialogDismissCallBacks(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Must run before content is set; setContentView happens later in onCreate, so this call
        // is early enough.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built here rather than in onCreate, so the getters return real views right after
        // construction; it needs the builder field set just above.
        this.rootView = buildContent(builder.context);
        setCanceledOnTouchOutside(builder.cancelableOutside);
        // Fires on every dismissal, including back-key cancel and outside touches, not only button
        // clicks; the callback is looked up on the Builder at that moment.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DialogDismissCallBacks.this.builder.dismissCallBack != null) {
                    DialogDismissCallBacks.this.builder.dismissCallBack.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.rootView);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default window background with a GradientDrawable that has no color
            // set, so the only background drawn is the root's rounded white shape.
            window.setBackgroundDrawable(new GradientDrawable());
            // Fixed width of 280dp; the height fits the content.
            window.setLayout(dp(getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels with the display density and truncates; at density 2.75, 280dp
        // becomes 770px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Adds a centered, padded, full-width text row. Empty or null text sets the row to GONE, but
     * it is still added in its place in the order.
     */
    private static TextView addText(LinearLayout parent, CharSequence text, float sp, int color, boolean bold) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int pad = dp(parent.getContext(), 8);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        // The icon appears only when setShowIcon(true) is called and a nonzero resource id is
        // given.
        if (this.builder.showIcon && this.builder.iconId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(this.builder.iconId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(icon, lp);
        }
        // Rows are stacked in this order: icon, prefix (17sp bold), title (15sp), subtitle (13sp),
        // then the button row.
        addText(root, this.builder.prefix, 17, Color.BLACK, true);
        addText(root, this.builder.title, 15, Color.DKGRAY, false);
        addText(root, this.builder.subtitle, 13, Color.GRAY, false);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // positiveText labels the left button, which reports BUTTON_NEGATIVE; message labels the
        // right, red button, which reports BUTTON_POSITIVE. They are added left first, then right.
        this.leftButton = addButton(buttons, this.builder.positiveText, Color.GRAY, DialogInterface.BUTTON_NEGATIVE);
        this.rightButton = addButton(buttons, this.builder.message, Color.parseColor("#FC3E4B"), DialogInterface.BUTTON_POSITIVE);
        return root;
    }

    private TextView addButton(LinearLayout parent, CharSequence text, int color, final int which) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int pad = dp(parent.getContext(), 10);
        button.setPadding(pad, pad, pad, pad);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(which);
            }
        });
        // Zero width with weight 1, so two visible buttons split the row evenly and a single
        // visible one fills it.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** 没有设置点击回调时，点按钮总是关闭对话框 */
    private void onButtonClick(int which) {
        // The listener runs first with this dialog and the button's code. The dialog then closes
        // only if autoDismiss is set or there is no listener, so a listener with autoDismiss false
        // must close the dialog itself.
        if (this.builder.clickListener != null) {
            this.builder.clickListener.onClick(this, which);
        }
        if (this.builder.autoDismiss || this.builder.clickListener == null) {
            // The isShowing check avoids a second dismiss when the listener has already closed the
            // dialog.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /** 第一个按钮：右侧的确认按钮 */
    public View getFirstButton() {
        return this.rightButton;
    }

    /** 第二个按钮：左侧的取消按钮 */
    public View getSecondButton() {
        return this.leftButton;
    }

    /**
     * getLeftButton and getSecondButton return the same view, as do getRightButton and
     * getFirstButton.
     */
    public View getLeftButton() {
        return this.leftButton;
    }

    public View getRightButton() {
        return this.rightButton;
    }

    /**
     * Fields are package-private and read directly by the dialog; each setter returns the builder
     * for chaining.
     */
    public static class Builder {
        final Context context;
        CharSequence prefix;
        CharSequence title;
        CharSequence subtitle;
        CharSequence message;
        CharSequence positiveText;
        int iconId;
        boolean showIcon;
        /**
         * Defaults to false, so when a click listener is set the buttons do not close the dialog
         * on their own.
         */
        boolean autoDismiss;
        /**
         * Outside touches close the dialog by default; setCancelableOutside(false) turns this off.
         */
        boolean cancelableOutside = true;
        DialogInterface.OnClickListener clickListener;
        OnDialogDismissCallBack dismissCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPrefix(CharSequence prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        /** 点击按钮后是否自动关闭 */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnDialogDismissCallBack(OnDialogDismissCallBack dismissCallBack) {
            this.dismissCallBack = dismissCallBack;
            return this;
        }

        /** 创建并显示 */
        public DialogDismissCallBacks create() {
            // Each call builds and shows a new dialog from the same Builder, so calling it twice
            // puts two dialogs on screen.
            DialogDismissCallBacks dialog = new DialogDismissCallBacks(this);
            dialog.show();
            return dialog;
        }

        public DialogDismissCallBacks show() {
            // Alias of create, so it too returns a dialog that is already showing.
            return create();
        }
    }
}
