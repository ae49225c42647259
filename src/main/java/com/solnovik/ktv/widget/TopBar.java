/*
 * A header view that inflates its own layout into itself and finds its children by numeric id. It
 * forwards clicks on three of them to one OnTopBarListener as back, menu and room-info events, and
 * its setters write room data into the child views.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.utils.CommonUtils;

/**
 * 顶部控制组件
 * 包括房间图标、房间ID、当前在线人数等
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {
    SimpleDraweeView roomIcon;
    TextView roomIdText;
    TextView onlineCountText;
    ImageView backButton;
    public ImageView menuButton;
    OnTopBarListener listener;

    /**
     * Only the (Context, AttributeSet) constructor exists, so the bar can only be created through
     * XML layout inflation.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the inflated views as children of this layout, so the lookups
        // below find them directly.
        LayoutInflater.from(getContext()).inflate(2131493192, this, true);
        roomIcon = findViewById(2131298243);
        roomIdText = findViewById(2131298244);
        onlineCountText = findViewById(2131297688);
        backButton = findViewById(2131296653);
        menuButton = findViewById(2131297624);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        findViewById(2131298129).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cases match the three ids registered in initView; when no listener is set the click
        // is dropped.
        switch (view.getId()) {
            case 2131296653:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case 2131297624:
                if (listener != null) {
                    listener.onMenuClick();
                }
                break;
            case 2131298129:
                if (listener != null) {
                    listener.onRoomInfoClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnTopBarListener(OnTopBarListener listener) {
        this.listener = listener;
    }

    public void setOnlineCount(int count) {
        // Concatenating with an empty string turns the count into decimal text; passing the int
        // itself would make setText treat it as a string resource id.
        onlineCountText.setText(count + "");
    }

    public void setRoomID(String roomID) {
        // A room id "1234" shows as "ID 1234".
        roomIdText.setText("ID " + roomID);
    }

    public void setRoomIcon(String iconUrl) {
        CommonUtils.loadImage(getContext(), roomIcon, iconUrl);
    }

    public interface OnTopBarListener {
        void onBackClick();

        void onMenuClick();

        void onRoomInfoClick();
    }
}
