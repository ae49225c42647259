/*
 * Dialog that shows an avatar and one line of text. showUserInfo calls show first, which runs
 * onCreate and finds the views on first use, then loads the image and sets the text. The close
 * view dismisses it through DismissClickListener, and a touch outside cancels it.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.ImageUtils;

public class UserInfoDialog extends Dialog {

    private ImageView avatarView;
    private TextView infoText;

    private Context context;
    public UserInfoDialog(Context context) {
        super(context, 2131821124);
        this.context = context;
    }

    public void showUserInfo(String avatarUrl,String infoText,String from){
        show();
        // The image is skipped when the URL is null or empty; both views are null-checked in case
        // onCreate has not set them.
        if(avatarView != null && !TextUtils.isEmpty(avatarUrl)){
            ImageUtils.loadImage(context,avatarUrl,avatarView);
        }
        if(this.infoText != null){
            // Text and source are joined with '*'; for example, "Lv3" and "room" give "Lv3*room".
            this.infoText.setText(infoText+"*"+from);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493440);
        setCanceledOnTouchOutside(true);
        findViewById(2131297691).setOnClickListener(new DismissClickListener(this));

        avatarView = (ImageView) findViewById(2131297216);
        infoText = (TextView) findViewById(2131298665);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if(window == null)
            return;
        // The animation style is set after super.show, on every show, and only when a window
        // exists.
        window.setWindowAnimations(2131821112);
    }
}
