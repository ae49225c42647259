/*
 * Room top bar that inflates its layout into itself, finds its children by id, and routes clicks
 * on back, the user list and the alternate layout to one optional listener. Setters fill in the
 * room name, two head counts and a note marker. setUserListViewVisibility makes exactly one of the
 * two side layouts visible.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class XQTopbar extends RelativeLayout implements View.OnClickListener
{
    ImageView backButton;
    TextView roomNameText;
    RelativeLayout userListLayout;
    RelativeLayout alternateLayout;
    TextView userCountText;
    TextView groupCountText;
    View noteView;


    public XQTopbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        layoutInflater.inflate(2131493567, this, true);

        backButton = findViewById(2131296421);
        roomNameText = findViewById(2131298246);
        userListLayout = findViewById(2131297320);
        alternateLayout = findViewById(2131296711);
        userCountText = findViewById(2131298974);
        groupCountText = findViewById(2131298256);
        noteView = findViewById(2131298116);

        // The bar itself is the click listener for all three views, and onClick tells them apart
        // by id.
        userListLayout.setOnClickListener(this);
        alternateLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    OnTopBarListener topBarListener;

    @Override
    public void onClick(View v)
    {
        // With no listener set, clicks are dropped; the alternate layout's id maps to
        // onGroupClick.
        switch (v.getId())
        {
            case 2131296421:
                if (topBarListener != null)
                {
                    topBarListener.onBackClick();
                }
                break;
            case 2131297320:

                if (topBarListener != null)
                {
                    topBarListener.onUserListClick();
                }
                break;

            case 2131296711:
                if (topBarListener != null)
                {
                    topBarListener.onGroupClick();
                }
                break;
        }
    }

    /**
     * Appends the 人 suffix to the count; e.g. 12 shows "12人".
     */
    public void setDanshentuanUserCounts(int counts)
    {
        groupCountText.setText(counts + "人");
    }

    public void setOnTopBarListener(OnTopBarListener listener)
    {
        topBarListener = listener;
    }

    public interface OnTopBarListener
    {
        void onUserListClick();

        void onGroupClick();

        void onBackClick();
    }

    public void setRoomName(String roomName)
    {
        roomNameText.setText(roomName);
    }

    public void setShowNote(boolean status)
    {
        // INVISIBLE keeps the note's space, so hiding it does not shift neighboring views.
        noteView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    public void setUserCounts(int counts)
    {
        userCountText.setText(counts + "人");
    }

    /**
     * true shows the user list and removes the alternate layout with GONE; false does the reverse.
     */
    public void setUserListViewVisibility(boolean isRight)
    {
        if (isRight)
        {
            userListLayout.setVisibility(VISIBLE);
            alternateLayout.setVisibility(GONE);
        } else
        {
            userListLayout.setVisibility(GONE);
            alternateLayout.setVisibility(VISIBLE);
        }
    }
}
