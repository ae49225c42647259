/*
 * Edits either a KTV room announcement or a room name on one screen, chosen by the integer
 * "dataType" extra: 0 shows the announcement layout, and any other value shows the name layout.
 * initData reads the extras and then calls initView, which attaches length and content filters
 * plus a shared text watcher to the visible field. In name mode it also requests random titles
 * from HallApi. Replies reach onEventRoomTitle, which fills the list that the random button
 * samples. Saving, reached through the right title button after a network check, rejects flagged
 * words and returns the text with result code 100 (extra "data") or 101 (extra "roomName").
 */
package com.solnovik.ktv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.WordChecker;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.manager.HallApi;
import com.solnovik.ktv.bean.KTVRoomTitleBean;
import com.solnovik.ktv.widget.NullMenuEditText;

import app.dialog.toast.ToastHelper;
import app.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomBradcastEditActivity extends BaseActivity {

    @BindView(R.id.et_broadcast_input)
    EditText mEditText;
    @BindView(R.id.tv_name)
    LinearLayout focusLayout;
    @BindView(R.id.tv_count)
    TextView mCountTV;
    private TextView saveTv;
    @BindView(R.id.text_edit_layout)
    RelativeLayout infoEditLayout;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.et_personal_room_edit)
    NullMenuEditText etPersonalRoomEdit;

    @BindView(R.id.tv_ktv_room_random)
    ImageView tvKtvRoomRandom;
    @BindView(R.id.personal_room_info_edit_layout)
    RelativeLayout roomInfoEditLayout;
    /**
     * Mode flag read once in initData; 0 is announcement mode, every other value is name mode, and
     * a missing extra gives 0.
     */
    private int dataType;
    /**
     * Starts as "", and initData turns a missing extra back into "", so the length arithmetic in
     * initView never sees null.
     */
    private String broadcastText = "";
    /**
     * Filled from the "roomName" extra and stays null when the caller omits it; saveAndFinish
     * overwrites it with the trimmed field text.
     */
    private String roomName;

    /**
     * Candidate random titles; empty until a successful reply with data arrives in
     * onEventRoomTitle, and kept unchanged when a later reply has no data.
     */
    private List<KTVRoomTitleBean.DataBean> roomTitles = new ArrayList<>();

    /**
     * Character cap given to the platform LengthFilter on the announcement field.
     */
    int maxRoomNameLength = 200;

    /**
     * Feeds only the counter text in initView.
     */
    int maxBroadcastLength = 100;


    /**
     * The announcement field gets charFilter, symbolFilter and digitFilter; the name field gets
     * charFilter, symbolFilter and phoneFilter, so the same instances serve both modes.
     */
    InputFilter charFilter = new RoomBroadcastLengthFilter(this);
    InputFilter symbolFilter = new BroadcastSymbolFilter(this);
    InputFilter phoneFilter = new BroadcastTextFilter(this);
    InputFilter digitFilter = new BroadcastTextFilterTwo(this);
    /**
     * One watcher instance, attached only to the field that initView sets up for the current mode.
     */
    private TextWatcher textWatcher = new RoomBroadcastTextWatcher(this);

    /**
     * Depends on initData having bound the views and set dataType, broadcastText and roomName
     * first.
     */
    private void initView() {
        if (dataType == 0) {
            mEditText.setText(broadcastText);
            mEditText.addTextChangedListener(textWatcher);
            // setFilters replaces the whole filter array, so the LengthFilter must be listed here
            // together with the custom filters or the cap would be lost.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxRoomNameLength), charFilter, symbolFilter, digitFilter});
            // Puts the cursor after the prefilled text; the null check places it at 0 when there
            // is no text.
            mEditText.setSelection(mEditText.getText() == null ? 0 : mEditText.getText().length());
            mEditText.setFocusable(true);
            mEditText.requestFocus();
            CommonUtils.toggleKeyboard(this);
            // The counter shows remaining characters over the cap: a 30-character announcement
            // gives 100 - 30 = 70, shown as 70/100. It is computed once here from the initial
            // text.
            mCountTV.setText(maxBroadcastLength - broadcastText.length() + "/" + maxBroadcastLength);
        } else {
            // The request only starts the fetch. Titles become available later through
            // onEventRoomTitle, so a tap on the random button before that reply finds an empty
            // list.
            HallApi hall=new HallApi();
            hall.requestRandomRoomTitle();

            etPersonalRoomEdit.setText(roomName);
            // The name is capped at 20 characters, the same limit RoomSetActivity puts on its own
            // name field.
            etPersonalRoomEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), charFilter, symbolFilter, phoneFilter});
            etPersonalRoomEdit.addTextChangedListener(textWatcher);
            etPersonalRoomEdit.setSelection(etPersonalRoomEdit.getText() == null ? 0 : etPersonalRoomEdit.getText().length());
            etPersonalRoomEdit.setFocusable(true);
            etPersonalRoomEdit.requestFocus();
            CommonUtils.toggleKeyboard(this);
        }
    }

    /**
     * Returns a uniformly random entry: with 3 titles, nextInt(3) yields 0, 1 or 2. With no titles
     * it shows a toast and returns "", which onViewClicked then writes into the field, clearing
     * it.
     */
    private String initLoadingHelper() {
        Random random = new Random();
        int ks = 0;
        if (roomTitles.size() > 0) {
            //将随机数控制在返回范围内
            ks = random.nextInt(roomTitles.size());
        } else {
            ToastHelper.showToast(BaseApplication.getInstance(), "无法随机标题");
            return "";
        }
        return roomTitles.get(ks).getRoom_title();
    }


    /**
     * Both fields are read and trimmed whatever the mode, but only the one for dataType is
     * validated and returned. Any rejection shows a toast and returns before setResult, leaving
     * the screen open.
     */
    private void saveAndFinish() {
        ToastUtils.cancelToast();
        clearAllFocus();
        broadcastText = mEditText.getText().toString().trim();
        roomName = etPersonalRoomEdit.getText().toString().trim();
        // When no checker is available, the word checks are skipped and the text is accepted.
        WordChecker filter = SensitivewordFilter.getWordChecker();
        if (dataType == 0) {
            if (null != filter && filter.check(broadcastText)) {
                ToastUtils.showLongToast(this, "歌房公告含违禁词汇");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("data", broadcastText);
            // RoomSetActivity.onActivityResult matches on this result code, not on its request
            // code, so 100 must stay paired with the announcement and 101 with the name.
            setResult(100, intent);
        } else {
            // An announcement may be saved empty, but a name that is empty after trimming is
            // refused.
            if (TextUtils.isEmpty(roomName)) {
                ToastUtils.showLongToast(this, "请输入歌房昵称");
                return;
            }
            if (null != filter && filter.check(roomName)) {
                ToastUtils.showLongToast(this, "歌房名称含违禁词汇");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("roomName", roomName);
            setResult(101, intent);
        }
        // Makes the save button ignore further taps while the activity is finishing.
        saveTv.setClickable(false);
        finish();
    }

    /**
     * Clears focus from both fields and hands it to focusLayout, so no edit field holds focus when
     * the result is built.
     */
    private void clearAllFocus() {
        mEditText.clearFocus();
        etPersonalRoomEdit.clearFocus();
        focusLayout.requestFocus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        saveTv = setSubTitle("保存");
        dataType = getIntent().getIntExtra("dataType", 0);
        if (dataType == 0) {
            infoEditLayout.setVisibility(View.VISIBLE);
            broadcastText = getIntent().getStringExtra("data");
            if (broadcastText == null) {
                broadcastText = "";
            }
            setTitle("歌房公告");
        } else {
            roomName = getIntent().getStringExtra("roomName");
            roomInfoEditLayout.setVisibility(View.VISIBLE);
            setTitle("歌房名字");
        }
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_bradcast_edit;
    }


    /**
     * Runs on the main thread. The payload's contentJson is parsed into a fresh bean, and the list
     * is replaced only when that bean carries at least one title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomTitle(final KTVRoomTitleBean contact) {
        if (contact.isSuccess()) {
            KTVRoomTitleBean bean = new Gson().fromJson(contact.getContentJson(), KTVRoomTitleBean.class);
            if (bean.getData() != null && bean.getData().size() > 0) {
                roomTitles.clear();
                roomTitles.addAll(bean.getData());
            }
        } else {
            ToastHelper.showToast(BaseApplication.getInstance(), "网络错误");
        }
    }

    @Override
    public void onRightBtnClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showBottomResToast(this, R.string.string_network_available);
            return;
        }
        saveAndFinish();
    }

    @OnClick(R.id.tv_ktv_room_random)
    public void onViewClicked() {
        String s = initLoadingHelper();
        etPersonalRoomEdit.setText(s);
        etPersonalRoomEdit.setSelection(etPersonalRoomEdit.getText().toString().length());
    }
}
