/*
 * Exposes the app's R.style dialog animation id as a constant.
 */
package app;

import com.solnovik.heartfelt.R;

/**
 * 基础库使用的样式 id，取自应用的 R.style
 */
public final class StyleIds {
    public static final int li_AnimDialogLoading = R.style.li_AnimDialogLoading;

    private StyleIds() {
    }
}
