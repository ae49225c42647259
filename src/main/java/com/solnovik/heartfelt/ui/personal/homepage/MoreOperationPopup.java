/*
 * Drop-down popup that offers settings, delete, report and block actions for a user page. Callers
 * set selfMode and followed, then call showAsDropDown, which shows the window and chooses which
 * buttons are visible; settings always stays visible. Each button click goes through onClick to
 * the optional OperationLister, and then the popup dismisses itself.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

import app.event.EventBusHelper;

public class MoreOperationPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private TextView deleteButton;
    private TextView reportButton;
    private TextView blockButton;
    private View divider;
    private boolean selfMode;
    /**
     * Optional; when it is null, a button click only dismisses the popup.
     */
    private OperationLister operationLister;
    private boolean followed;

    public MoreOperationPopup(Activity context) {
        super(context);
        activity = context;
        EventBusHelper.getInstance().register(this);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's wrap-content size set below decides how large it
        // is.
        View view = inflater.inflate(R.layout.popup_more_operation, null);
        TextView settingsButton = view.findViewById(R.id.user_settings);
        deleteButton = view.findViewById(R.id.user_delete);
        divider = view.findViewById(R.id.separator_delete);
        reportButton = view.findViewById(R.id.user_report);
        blockButton = view.findViewById(R.id.user_block);
        reportButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left unfocusable, so the popup does not take key focus from the window underneath.
        setFocusable(false);
        // 如果要点击其他地方关闭界面，必须设置window背景，没有的话不能点击其他地方关闭界面。
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Read only inside showAsDropDown; true hides report and shows block, false does the reverse.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Read only inside showAsDropDown; true shows delete together with its divider.
     */
    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    @Override
    public void onClick(View v) {
        // Each of the four known buttons notifies the listener if one is set and then dismisses,
        // so the popup closes even with no listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.user_settings: {
                if (operationLister != null) {
                    operationLister.onSettingsClick();
                }
                dismiss();
                break;
            }
            case R.id.user_delete: {
                if (operationLister != null) {
                    operationLister.onDeleteClick();
                }
                dismiss();
                break;
            }
            case R.id.user_report: {
                if (operationLister != null) {
                    operationLister.onReportClick();
                }
                dismiss();
                break;
            }
            case R.id.user_block: {
                if (operationLister != null) {
                    operationLister.onBlockClick();
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Receives the four menu actions. The popup calls exactly one method for each click and
     * dismisses itself afterwards, so implementations do not need to close it.
     */
    public interface OperationLister {

        void onSettingsClick();

        void onBlockClick();

        void onReportClick();

        void onDeleteClick();
    }

    public void setOperationLister(OperationLister operationLister) {
        this.operationLister = operationLister;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Visibility is applied after the window is shown, using selfMode and followed as they are
        // at this moment, so the setters must be called before each show. Example: selfMode true
        // and followed false show the divider, delete and report, and hide block.
        super.showAsDropDown(anchor);
        divider.setVisibility(selfMode ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(selfMode ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(followed ? View.GONE : View.VISIBLE);
        blockButton.setVisibility(followed ? View.VISIBLE : View.GONE);
    }
}
