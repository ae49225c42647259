package com.solnovik.heartfelt.ui.personal.edituserinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.widget.NicknameDialog;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing the profile's nickname: the nickname dialog of EditUserInfoActivity refuses an empty nickname before
 * asking the server; a plain one passes the server's check and is kept (URL-encoded) for modifyUserInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoNicknameTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void emptyNicknameIsRefusedAndAPlainOneKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("where", 0);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onNicknameClick();
        NicknameDialog dialog = (NicknameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView error = dialog.findViewById(R.id.tv_name_error);

        dialog.nameInput.setText("");
        dialog.findViewById(R.id.btn_sing_out).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("昵称不能为空哦", error.getText().toString());
        assertTrue(dialog.isShowing());
        assertFalse(UserInfoSettings.getInstance().isNickNameChanged());

        dialog.nameInput.setText("阿杰");
        dialog.findViewById(R.id.btn_sing_out).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(dialog.isShowing());
        assertTrue(UserInfoSettings.getInstance().isNickNameChanged());
        assertEquals("%E9%98%BF%E6%9D%B0", UserInfoSettings.getInstance().getNickName());
    }
}
