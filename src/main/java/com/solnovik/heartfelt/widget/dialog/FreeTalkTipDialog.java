/*
 * Centered tip telling a new user how many free private chats they have. The count is read from
 * UserManager.messageCount when the dialog is created. The OK text dismisses it, and touches
 * outside are ignored.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;

/**
 * 新用户免费私聊次数提示，次数取 UserManager.messageCount（私聊参数接口下发）
 */
public class FreeTalkTipDialog extends Dialog implements View.OnClickListener {

    public FreeTalkTipDialog(Context context) {
        super(context, 2131821120);
    }

    @Override
    public void onClick(View v) {
        // Only the OK view is registered with this listener; the id check keeps any other view
        // from closing the dialog.
        if (v.getId() == R.id.tv_free_talk_ok) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A 20 dp side padding on the decor view, combined with the MATCH_PARENT width below,
        // leaves a 20 dp margin on each side of the screen.
        window.getDecorView().setPadding(CommonUtils.dp2px(20), 0, CommonUtils.dp2px(20), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_free_talk_tip);
        TextView tipView = findViewById(R.id.tv_free_talk_tip);
        // The count is read once per dialog instance, so a later change to messageCount does not
        // update an open dialog.
        tipView.setText("新用户福利：你有" + UserManager.messageCount + "次免费私聊机会，快去和喜欢的人打个招呼吧");
        findViewById(R.id.tv_free_talk_ok).setOnClickListener(this);
    }
}
