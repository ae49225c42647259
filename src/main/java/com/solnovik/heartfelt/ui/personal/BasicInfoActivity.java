/*
 * Collects a user's nickname, sex and age, checks them, saves them to the server and then routes
 * the user onward. Taps go through onClick, and each server round trip is a SingRequest call whose
 * reply comes back as an EventBus event on the main thread. After btn_next passes the local
 * checks, the chain runs reqCheckName, CheckNickNameBean, reqSaveUserInfo, RsModifyUserInfo,
 * reqHomeUserInfo, HomeUserInfo. The fields nickname, sexType, age and birthday are shared across
 * these handlers. Female users then see a choice panel whose pick goes to reportNewGirl before
 * MainHomeActivity opens; others go straight there.
 */
package com.solnovik.heartfelt.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CheckNickNameBean;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.bean.RandomNickNameBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RequestModifyUserInfo;
import com.solnovik.heartfelt.http.rs.RsModifyUserInfo;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.wheel.ActionEnum;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.Validator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasicInfoActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.fl_random_name)
    FrameLayout flRandomName;
    @BindView(R.id.tv_personal_modify_zodiac)
    TextView tvPersonalModifyZodiac;
    @BindView(R.id.et_input_user_name)
    EditText etInputUserName;
    @BindView(R.id.rl_basic_info)
    RelativeLayout rlBasicInfo;
    @BindView(R.id.rl_girl_choice)
    RelativeLayout rlGirlChoice;
    @BindView(R.id.iv_girl_xq)
    ImageView ivGirlXQ;
    @BindView(R.id.iv_girl_matchmaker)
    ImageView ivGirlMatchmaker;
    @BindView(R.id.btn_girl_look_around)
    TextView btnGirlLookAround;
    @BindView(R.id.rl_girl_choice_result)
    RelativeLayout rlGirlChoiceResult;
    @BindView(R.id.btn_girl_start)
    TextView btnGirlStart;
    @BindView(R.id.iv_choice_result)
    ImageView ivChoiceResult;
    @BindView(R.id.layout_personal_modify_zodiac)
    View layoutPersonalModifyZodiac;

    /* 0:未选择;1:相亲;2:红娘;3:随便逛逛 */
    private int choiceType = 0;
    /* 0:未知;1:男;2:女 */
    private int sexType = 0;
    /**
     * birthday and age must both be set, with age at least 18, before btn_next goes on; both are
     * then copied into the save request.
     */
    String birthday;
    int constellation;
    int age;
    /** Display width of the nickname typed so far (Validator.getCharWidth); kept by NickNameWatcher, read by BasicInfoLengthFilter (max 20). */
    int ageFlag;
    /**
     * Shown while a random name or the save chain is in flight, and dismissed by the matching
     * event handler.
     */
    private Dialog loadingDialog;
    private SingRequest singRequest;
    /**
     * Captured on each btn_next tap; the later save request and the report actions use this copy
     * rather than the live EditText text.
     */
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        layoutPersonalModifyZodiac.setOnClickListener(this);
        flRandomName.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivGirlXQ.setOnClickListener(this);
        ivGirlMatchmaker.setOnClickListener(this);
        btnGirlLookAround.setOnClickListener(this);
        btnGirlStart.setOnClickListener(this);
        // singRequest and loadingDialog are built here, so the click and event handlers depend on
        // initView having run first.
        singRequest = new SingRequest();
        loadingDialog = CommonUtils.createDialog(activity);
        rgSex.setOnCheckedChangeListener(this);
        etInputUserName.addTextChangedListener(new NickNameWatcher(BasicInfoActivity.this));
        // Filters run in array order, each seeing the output of the one before; the three filter
        // fields already exist here because field initializers run when the activity is
        // constructed.
        etInputUserName.setFilters(new InputFilter[]{new BasicInfoLengthFilter(this),nickNameFilter,emojiFilter,spaceFilter});
    }
    @Override
    protected void onPreInit() {
        super.onPreInit();
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves sexType unchanged, and it stays 0 until one of the two buttons is
        // checked.
        switch (checkedId){
            case R.id.rb_boy:
                sexType = 1;
                break;
            case R.id.rb_girl:
                sexType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_random_name:
                // The random name is requested for a given sex, so there is nothing to ask for
                // until sexType is 1 or 2.
                if (sexType == 0) {
                    ToastUtils.showLongToast(BasicInfoActivity.this,"请选择性别");
                    return;
                }
                // The box is cleared first, and the dialog stays up until onEventRandomNickName
                // fills in the result or shows the error.
                etInputUserName.setText("");
                singRequest.getRandomNickName(sexType);
                loadingDialog.show();
                break;
            case R.id.btn_next:
                nickname = etInputUserName.getText().toString();
                // Checks stop at the first failure with a toast, in this order: empty name,
                // sensitive word, emoji or special characters, no sex, no age or birthday, then
                // under 18. For example, age 17 with a birthday set passes the missing-age check
                // and stops at the under-18 one.
                if (TextUtils.isEmpty(nickname)){
                    ToastUtils.showLongToast(BasicInfoActivity.this,"请填写昵称");
                    return;
                }
                boolean sensitive = SensitivewordFilter.getInstance().containsSensitiveWord(nickname);
                if (sensitive){
                    ToastUtils.showLongToast(BasicInfoActivity.this,getResources().getString(R.string.nick_name_tip));
                    return;
                }
                if (Validator.containsEmoji(nickname) || Validator.hasSpecialChars(nickname)) {
                    ToastUtils.showLongToast(BasicInfoActivity.this,"只能输入汉字、数字和英文字母哦");
                    return;
                }
                if (sexType == 0) {
                    ToastUtils.showLongToast(BasicInfoActivity.this,"请选择性别");
                    return;
                }
                if (age <= 0 || TextUtils.isEmpty(birthday)) {
                    ToastUtils.showLongToast(BasicInfoActivity.this,"请选择年龄");
                    return;
                }
                if (age < 18) {
                    ToastUtils.showLongToast(BasicInfoActivity.this,"用户未成年");
                    return;
                }
                // Only the nickname check is sent here; saving waits for its CheckNickNameBean
                // reply.
                singRequest.reqCheckName(nickname);
                break;
            case R.id.btn_girl_look_around:
                // Each of the three choice taps swaps the panels, records choiceType (1, 2 or 3)
                // and reports a matching action tagged with the nickname stored at btn_next.
                rlGirlChoice.setVisibility(View.GONE);
                rlGirlChoiceResult.setVisibility(View.VISIBLE);
                choiceType = 3;
                ivChoiceResult.setImageResource(R.drawable.img_look_around);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(nickname,"Click_to_Saunter",""
                        ,""));
                break;
            case R.id.btn_girl_start:
                // Sends whatever choiceType holds at this moment, then finishes so Back does not
                // return to this screen.
                singRequest.reportNewGirl(choiceType);
                startActivity(new Intent(BasicInfoActivity.this,MainHomeActivity.class));
                finish();
                break;
            case R.id.iv_girl_xq:
                rlGirlChoice.setVisibility(View.GONE);
                rlGirlChoiceResult.setVisibility(View.VISIBLE);
                choiceType = 1;
                ivChoiceResult.setImageResource(R.drawable.img_blind_date);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(nickname,"Click_to_BlindDate",""
                        ,""));
                break;
            case R.id.iv_girl_matchmaker:
                rlGirlChoice.setVisibility(View.GONE);
                rlGirlChoiceResult.setVisibility(View.VISIBLE);
                choiceType = 2;
                ivChoiceResult.setImageResource(R.drawable.img_matchmaker);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(nickname,"Click_to_MatchMaker",""
                        ,""));
                break;
            case R.id.layout_personal_modify_zodiac:
                // Runs the CHANGE_AGE action with an AgePickerCallback bound to this activity.
                ActionEnum.valueOf(ActionEnum.CHANGE_AGE.toString())
                        .carryOut(BasicInfoActivity.this,new AgePickerCallback(this),"");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhoneBindManager.getInstance().unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCheckNickNameBean(CheckNickNameBean event) {
        // On success the form values go out as strings; for example, sexType 2 and age 25 become
        // "2" and "25". The dialog then covers both the save and the user-info requests.
        if (event.isSuccess()){
            RequestModifyUserInfo data = new RequestModifyUserInfo();
            data.setNickname(nickname);
            data.setSex(sexType + "");
            data.setAge(age + "");
            data.setBirthday(birthday);
            singRequest.reqSaveUserInfo(data,1);
            loadingDialog.show();
        }else {
            ToastUtils.showLongToast(activity,event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRandomNickName(RandomNickNameBean event) {
        if (event.isSuccess()) {
            etInputUserName.setText(event.getRandomName());
            etInputUserName.setSelection(event.getRandomName().length());
        } else {
            ToastUtils.showLongToast(activity,event.getMessage());
        }
        // The dialog closes on both outcomes, matching the show in the random-name click.
        loadingDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUserInfo(RsModifyUserInfo event) {
        // A state of 0 counts as saved even when isSuccess is false, and the dialog stays open
        // through the user-info fetch that follows.
        if (event.isSuccess() || event.getState() == 0) {
            singRequest.reqHomeUserInfo(UserManager.getUid2(), "all");
        } else {
            loadingDialog.dismiss();
            // State 200300 closes the dialog without any toast; every other failure shows the
            // server message.
            if (event.getState() == 200300) {

            } else {
                ToastUtils.showLongToast(BasicInfoActivity.this, event.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(HomeUserInfo event) {
        // The dialog is closed before the branch, so both outcomes leave it hidden.
        loadingDialog.dismiss();
        if (event.isSuccess()) {
            UserManager.setUserInfo(event);
            // Female users stay on this screen with the form hidden and the choice panel shown;
            // everyone else goes to MainHomeActivity and this activity finishes.
            if (sexType == 2){
                rlBasicInfo.setVisibility(View.GONE);
                rlGirlChoice.setVisibility(View.VISIBLE);
            }else{
                startActivity(new Intent(BasicInfoActivity.this, MainHomeActivity.class));
                finish();
            }
        } else {
            ToastUtils.showLongToast(BasicInfoActivity.this, "登录失败，信息未获取");
        }
    }
    InputFilter nickNameFilter = new BasicInfoSpaceFilter(this);
    InputFilter emojiFilter = new EmojiFilter(this);
    InputFilter spaceFilter = new SymbolFilter(this);
}
