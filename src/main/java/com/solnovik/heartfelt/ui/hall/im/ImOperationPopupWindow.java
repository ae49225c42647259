/*
 * Popup menu of message actions, built from a layout with four text items: all chat, views, delete
 * and focus. Each tap calls the matching OperationLister method, if a lister is set, and then
 * dismisses the popup. The caller sets whether the message is the user's own before showing it.
 * showAsDropDown then hides both separators and shows either the views item for others' messages
 * or the delete item for one's own; all chat and focus keep the layout's visibility.
 */
package com.solnovik.heartfelt.ui.hall.im;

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

public class ImOperationPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Read only in showAsDropDown, so it must be set before the popup is shown to take effect.
     */
    private boolean isOwnMessage;
    private Activity activity;
    private TextView topItemView;
    private TextView middleItemView;
    private View secondSeparator;
    private View firstSeparator;
    /**
     * Stays null until setOperationLister is called; taps still dismiss the popup without it.
     */
    private OperationLister operationLister;

    public ImOperationPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        EventBusHelper.getInstance().register(this);
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.im_operation_popup_message, null);
        // This local topItemView is the all chat item; the field of the same name holds the views
        // item. Both get this click listener.
        TextView topItemView = (TextView) view.findViewById(R.id.tv_all_chat);
        this.topItemView = (TextView) view.findViewById(R.id.tv_views);
        View bottomItemView = view.findViewById(R.id.tv_focus);
        middleItemView = (TextView) view.findViewById(R.id.tv_delete);
        firstSeparator = view.findViewById(R.id.first_separate);
        secondSeparator = view.findViewById(R.id.second_separate);
        topItemView.setOnClickListener(this);
        this.topItemView.setOnClickListener(this);
        middleItemView.setOnClickListener(this);
        bottomItemView.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, touchable outside and given a transparent background, so a touch outside
        // closes the popup without taking focus from the window beneath.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setOwnMessage(boolean ownMessage) {
        isOwnMessage = ownMessage;
    }

    @Override
    public void onClick(View view) {
        // Every item calls its listener method before dismiss, so the callback runs while the
        // popup is still showing.
        switch (view.getId()) {
            case R.id.tv_all_chat:
                if (operationLister != null) {
                    operationLister.onAllChatClick();
                }
                dismiss();
                break;
            case R.id.tv_focus:
                if (operationLister != null) {
                    operationLister.onFocusClick();
                }
                dismiss();
                break;
            case R.id.tv_views:
                if (operationLister != null) {
                    operationLister.onViewsClick();
                }
                dismiss();
                break;
            case R.id.tv_delete:
                if (operationLister != null) {
                    operationLister.onDeleteClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOperationLister(OperationLister lister) {
        this.operationLister = lister;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        {
            // Both separators are hidden on every show, whatever isOwnMessage is.
            firstSeparator.setVisibility(View.GONE);
            secondSeparator.setVisibility(View.GONE);
        }
        // Own message: views hidden and delete shown; someone else's message: the reverse.
        topItemView.setVisibility(isOwnMessage ? View.GONE : View.VISIBLE);
        middleItemView.setVisibility(isOwnMessage ? View.VISIBLE : View.GONE);
    }

    public interface OperationLister {
        void onFocusClick();

        void onDeleteClick();

        void onAllChatClick();

        void onViewsClick();
    }
}
