/*
 * Subclasses InputDialog only to preset the title text and hide the tip line.
 */
package com.solnovik.ktv.widget;

import android.content.Context;

/**
 * 歌房设置里输入房间密码的对话框，即带标题的 InputDialog；确定后由调用方读 getInputText()。
 */
public class RoomSetPage extends InputDialog {

    public RoomSetPage(Context context) {
        super(context);
        setTitle("请输入房间密码");
        setTipVisible(false);
    }
}
