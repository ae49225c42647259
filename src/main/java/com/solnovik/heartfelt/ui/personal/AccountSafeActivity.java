/*
 * Screen that shows the masked bound phone and opens the bind, change or real-name flows. onResume
 * asks request.reqThirdInfo for the current state. onEventThirdInfo stores the phone in boundPhone
 * and updates tvSafePhone. onViewClicked reads boundPhone to choose the next screen, so until the
 * first answer arrives it acts as if no phone is bound.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号安全：绑定手机号（未绑定去绑定，已绑定去更换，红娘账号不能自行更换）和实名认证。
 * 回到本页时重新取绑定的手机号。
 */
public class AccountSafeActivity extends BaseActivity {

    TextView tvSafePhone;

    private SingRequest request;
    /** 当前绑定的手机号，空表示未绑定 */
    private String boundPhone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("账号安全");
        request = new SingRequest();
        // The "未绑定" placeholder stays until onEventThirdInfo reports a phone.
        tvSafePhone.setText("未绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        request.reqThirdInfo();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_safe_phone:
                // Order matters: binding is offered first, and the matchmaker check applies only
                // to accounts that already have a phone.
                if (TextUtils.isEmpty(boundPhone)) {
                    PhoneBindActivity.launch(this, false);
                } else if (UserManager.getUserInfo().isMathMaker()) {
                    DeviceUtils.handleMatchMaker(this);
                } else {
                    Intent intent = new Intent(this, ChangePhoneActivity.class);
                    // ChangePhoneActivity 用同一个 key 读当前号码
                    intent.putExtra("phone_num_key", boundPhone);
                    startActivity(intent);
                }
                break;
            case R.id.rl_safe_real_name:
                // Passes boundPhone as it stands, which is "" before any answer arrives or when no
                // phone is bound.
                AuthInfoEditActivity.start(this, boundPhone);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThirdInfo(ThirdInfoBean data) {
        // Same filter as AccountManagementActivity: failed answers and answers for another uid are
        // ignored.
        if (!data.isSuccess() || data.uid != UserManager.getUid2()) {
            return;
        }
        boundPhone = data.phone == null ? "" : data.phone;
        // Masking reuses AccountManagementActivity.maskPhone, so 13900001111 shows as 139****1111.
        tvSafePhone.setText(TextUtils.isEmpty(boundPhone) ? "未绑定" : AccountManagementActivity.maskPhone(boundPhone));
    }
}
