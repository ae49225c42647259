/*
 * Privacy screen that shows and toggles one address-book authorization flag held on the server.
 * initData creates the request object and asks for the setting list. The list reply sets
 * authorized and builds a one-item action sheet, and tapping the row shows that sheet with a label
 * matching the current state. Choosing the item sends the opposite state, and the setting reply
 * updates the label and flag from the value that was sent.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.SettingListBean;
import com.solnovik.heartfelt.http.rs.SettingResultBean;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingSecretActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_address_book)
    TextView tvAddressBook;
    /**
     * Stays null until a successful list reply, so taps on the row before then do nothing.
     */
    private ActionSheetDialog sheetDialog;
    private SingRequest request;
    private boolean authorized;//是否授权
    /**
     * Holds the value last sent; onEventSetting reads it to set the label, so it is assigned
     * before each send.
     */
    private int authState = 0;//1授权,0.不授权

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_secret;
    }

    private void initLoadingHelper() {
        request.getSettingList();
    }

    @OnClick({R.id.tv_address_book})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_book:
                if (sheetDialog == null) {
                    break;
                }
                if (authorized) {
                    sheetDialog.setFirstItemText("取消授权");
                    sheetDialog.show();
                } else {
                    sheetDialog.setFirstItemText("授权");
                    sheetDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvAddressBook and routes its click to onClick; the field is null before this call.
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetting(SettingResultBean settingR) {
        if (settingR.isSuccess()) {
            if (authState == 1) {
                tvAddressBook.setText("已授权");
                authorized = true;
            } else {
                tvAddressBook.setText("未授权");
                authorized = false;
            }
        } else {
            ToastUtils.showLongToast(this, "设置失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingList(SettingListBean settingList) {
        if (settingList.isSuccess()) {
            // Only 1 counts as authorized; otherwise the text is left as the layout set it.
            authorized = settingList.isAuthAddress == 1;
            if (authorized) {
                tvAddressBook.setText("已授权");
            }

            ActionSheetDialog dialog = new ActionSheetDialog(this.activity);
            dialog.builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.addItem(authorized ? "取消授权" : "授权", ActionSheetDialog.SheetItemColor.Blue,
                            new MySheetItemClickListener());
            sheetDialog = dialog;
        } else {
            // A failed list reply issues the request again, with no limit on retries.
            initLoadingHelper();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("隐私");
        request = new SingRequest();
        initLoadingHelper();
    }

    private class MySheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {
        @Override
        public void onClick(int which) {
            // Acts only when which is 1. authState is flipped relative to authorized and sent as a
            // decimal string; for example, authorized true sends "0".
            if (which == 1) {
                if (authorized) {
                    authState = 0;
                    request.setSettingData("" + authState);
                } else {
                    authState = 1;
                    request.setSettingData("" + authState);
                }
            }
        }
    }
}
