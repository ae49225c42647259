/*
 * Extends HeaderLayout only to swap in a custom success message before each header state is
 * applied.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.text.TextUtils;

/**
 * 交友页的下拉刷新头部：即 HeaderLayout，刷新成功时显示 loadSuccessText。
 */
public class RefreshHeaderView extends HeaderLayout {

    /** 刷新成功后的文字，为空时用 HeaderLayout 的 successText */
    public String loadSuccessText;

    public RefreshHeaderView(Context context) {
        super(context);
    }

    @Override
    public void setRefreshState(int refreshState) {
        // State 1 is the success state here; once copied, the custom text stays in successText.
        if (refreshState == 1 && !TextUtils.isEmpty(loadSuccessText)) {
            successText = loadSuccessText;
        }
        super.setRefreshState(refreshState);
    }
}
