/*
 * Exposes the app's R.layout ids as constants for library code; the private constructor prevents
 * instances.
 */
package app;

import com.solnovik.heartfelt.R;

/**
 * 基础库使用的布局 id，取自应用的 R.layout
 */
public final class LayoutIds {
    public static final int gg_title_view = R.layout.gg_title_view;
    public static final int head_upload_layout = R.layout.head_upload_layout;

    private LayoutIds() {
    }
}
