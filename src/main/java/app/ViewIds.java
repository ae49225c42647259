/*
 * Mirrors the app's R.id values for the title bar and loading views as constants, so library code
 * can find these views without referencing R; the class cannot be instantiated.
 */
package app;

import com.solnovik.heartfelt.R;

/**
 * 基础库使用的控件 id，取自应用的 R.id
 */
public final class ViewIds {
    public static final int navigatebar = R.id.navigatebar;
    public static final int title_button_left = R.id.title_button_left;
    public static final int title_button_right = R.id.title_button_right;
    public static final int title_text = R.id.title_text;
    public static final int tv_loading_message = R.id.tv_loading_message;
    public static final int loading_pb = R.id.loading_pb;

    private ViewIds() {
    }
}
