/*
 * Non-cancelable centered dialog that shows another user's room invitation and lets the user
 * accept or reject it. showInvite calls show first, which on the first call runs onCreate and
 * finds the views, then stores the invite fields and fills the views. Accepting queries the room
 * through RoomNavigator and reports Invite_Accept. Rejecting, unless throttled, reports
 * Invite_Reject. Both paths dismiss the dialog.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bun.miitmdid.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

public class InviteDialog extends Dialog implements View.OnClickListener {


    TextView titleText;
    TextView messageText;
    TextView tagText;
    ImageView rejectView;
    ImageView acceptView;
    SimpleDraweeView avatarView;

    /**
     * Invite data set by showInvite and read by fillData and onClick; gender widens from the int
     * parameter to long.
     */
    private long roomId;
    private String userName;
    private String avatarUrl;
    private long gender;
    private int relation;

    private Context context;
    public InviteDialog(Context context) {
        super(context, 2131821120);
        this.context = context;
    }

    public boolean showing;
    public void showInvite(long roomId,String userName,String avatarUrl,int gender,int relation){
        show();
        this.roomId = roomId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.relation = relation;
        fillData();
    }


    @Override
    public void dismiss() {
        // The flag is cleared before dismissing, and any exception from super.dismiss is
        // swallowed, so this dismiss never throws.
        showing=false;
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 2131296378:
                // The source label depends on relation: 1 selects the friend wording, any other
                // value the group-member wording.
                RoomNavigator.queryRoomInfo(getContext(),roomId,21,(relation == 1 ? "好友" :"单身团成员")+"邀请");
                // The accept path has no click throttle, unlike reject.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),"Invite_Accept",roomId+""));
                dismiss();
                break;
            case 2131296558:
                // A rapid repeat click returns without reporting or dismissing.
                if (ClickThrottle.isRapidClick(2131296561))
                    return;
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),"Invite_Reject",roomId+""));
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window set up before setContentView: transparent background, centered, sized to content,
        // dimmed at 0.4, and raised 50dp through a negative y offset from center.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = 2131820544;
        params.dimAmount = .4f;
        params.y = -DensityUtils.dpToPx(context,50);
        window.setAttributes(params);
        // Neither an outside touch nor the back key closes it, so only the two buttons or a direct
        // dismiss call do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(2131493157);

        // These lookups only work after setContentView, which is why showInvite shows the dialog
        // before fillData reads them.
        titleText = (TextView) findViewById(2131298986);
        messageText = (TextView) findViewById(R.id.message);
        tagText = (TextView) findViewById(2131297579);
        rejectView = (ImageView) findViewById(2131296558);
        acceptView = (ImageView) findViewById(2131296378);
        avatarView = (SimpleDraweeView) findViewById(2131298976);

        rejectView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    private void fillData(){
        // Uri.parse needs a non-null avatarUrl.
        avatarView.setImageURI(Uri.parse(avatarUrl));
        // gender 1 gets one tag text, every other value the other.
        if(gender == 1){
            tagText.setText("月老");
        }else {
            tagText.setText("红娘");
        }
        messageText.setText("邀请您免费进房");
        // The title is the user name followed by the relation in parentheses; for example,
        // relation 1 gives "name (好友)".
        titleText.setText(userName+" ("+(relation == 1 ? "好友" :"已加团")+")");
    }
}
