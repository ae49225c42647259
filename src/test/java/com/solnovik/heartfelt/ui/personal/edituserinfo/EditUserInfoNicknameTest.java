/*
 * Drives EditUserInfoActivity for user 100001 against a local ApiServer set as the API host. The
 * first test goes through the nickname dialog, saves the profile with a typed declaration, then
 * opens the screen again to read both back from the server's reply. The second edits the
 * declaration shown from the seed data. Replies arrive off the main thread, so each wait idles the
 * main looper every 50 ms for up to ten seconds.
 */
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
 * asking the server; a plain one passes the server's check and is kept (URL-encoded) for modifyUserInfo; saved with a
 * declaration, both come back as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoNicknameTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        // The app's requests go to this server through ApiHost.PROPERTY for the length of each
        // test.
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
        // Both tests open the screen with where set to 0; the first reuses this same intent for
        // its second screen.
        intent.putExtra("where", 0);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Called directly instead of tapping the row; the dialog it shows is then taken as the
        // latest dialog.
        activity.onNicknameClick();
        NicknameDialog dialog = (NicknameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView error = dialog.findViewById(R.id.tv_name_error);

        // An empty name is refused before any request: the error text shows, the dialog stays open
        // and UserInfoSettings still records no nickname change.
        dialog.nameInput.setText("");
        dialog.findViewById(R.id.btn_sing_out).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("昵称不能为空哦", error.getText().toString());
        assertTrue(dialog.isShowing());
        assertFalse(UserInfoSettings.getInstance().isNickNameChanged());

        dialog.nameInput.setText("阿杰");
        dialog.findViewById(R.id.btn_sing_out).performClick();
        // The plain name is checked by the server, so the dialog closes only after its reply; the
        // loop waits up to ten seconds for that.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(dialog.isShowing());
        assertTrue(UserInfoSettings.getInstance().isNickNameChanged());
        // UserInfoSettings keeps the nickname URL-encoded, not as typed.
        assertEquals("%E9%98%BF%E6%9D%B0", UserInfoSettings.getInstance().getNickName());

        // 交友宣言 typed in its row, then 保存: the server keeps both as typed
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // The 20000 px tall layout gives every row room, so the declaration row's holder exists
        // before the loop looks for it.
        activity.recyclerView.layout(0, 0, 720, 20000);
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            Object holder = activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
            if (holder instanceof EditUserInfoAdapter.friendDeclarationHolder) {
                ((EditUserInfoAdapter.friendDeclarationHolder) holder).editText.setText("周末一起唱歌");
            }
        }
        // Saving sends the kept fields; the wait ends when the screen finishes or after ten
        // seconds.
        activity.findViewById(R.id.save).performClick();
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A second screen built from the same intent loads the profile from the server again. Row
        // 2 of its adapter is polled until its userInfo carries the saved nickname as typed, not
        // encoded.
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        end = System.currentTimeMillis() + 10000;
        EditUserInfoAdapter.Model row = null;
        while (System.currentTimeMillis() < end && (row == null || row.userInfo == null || !"阿杰".equals(row.userInfo.nickName))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            row = again.adapter.getItemCount() > 2 ? (EditUserInfoAdapter.Model) again.adapter.getItem2(2) : null;
        }
        assertEquals("阿杰", row.userInfo.nickName);
        assertEquals("周末一起唱歌", row.userInfo.declar);
    }

    /** 交友宣言: text typed over a selection (as an input method's composing text is) replaces it, and the count follows. */
    @Test
    public void textTypedOverTheDeclarationReplacesTheSelection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("where", 0);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        EditUserInfoAdapter.friendDeclarationHolder declaration = null;
        long end = System.currentTimeMillis() + 10000;
        // The declaration row exists only after the profile reply arrives. So each round idles,
        // lays the list out again and keeps the holder it finds, until the seed's text is shown.
        while (System.currentTimeMillis() < end && (declaration == null || !declaration.editText.getText().toString().contains("周末常去爬山"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            activity.recyclerView.layout(0, 0, 720, 20000);
            for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
                Object holder = activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
                if (holder instanceof EditUserInfoAdapter.friendDeclarationHolder) {
                    declaration = (EditUserInfoAdapter.friendDeclarationHolder) holder;
                }
            }
        }
        // the seed's declaration is shown
        assertTrue(declaration.editText.getText().toString().contains("周末常去爬山"));

        // Editable.replace over a range stands in for composing text typed over a selection.
        declaration.editText.getText().replace(0, declaration.editText.length(), "周末一起唱歌");
        assertEquals("周末一起唱歌", declaration.editText.getText().toString());
        // Replacing characters 0 to 2 swaps only the first two, 周末, for 平日.
        declaration.editText.getText().replace(0, 2, "平日");
        assertEquals("平日一起唱歌", declaration.editText.getText().toString());
        // The counter follows the edit: 平日一起唱歌 has six characters, shown against the limit of 100.
        assertEquals(" 6/100", declaration.textNum.getText().toString());
    }
}
