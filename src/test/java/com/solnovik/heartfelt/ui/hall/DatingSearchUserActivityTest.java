/*
 * Robolectric tests for finding people by id and for the 交朋友 screen, run against a local API
 * server. Before each test, setUp starts the server on a free port, points ApiHost.PROPERTY at it
 * and logs in user 100001; tearDown undoes all three. Each test builds its activity, then polls by
 * idling the main looper with short sleeps until the server's reply shows up. RecyclerViews are
 * measured and laid out at a fixed phone size before rows are read, because no child views exist
 * until then.
 */
package com.solnovik.heartfelt.ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.activity.XQRoomActivity;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Find people: searching a user by id (hall/dating/searchUser) lists that user, 进房 opens her dating room; an unknown id shows the no-result text; 交朋友 with location off; 交朋友's title bar. */
@RunWith(RobolectricTestRunner.class)
public class DatingSearchUserActivityTest {

    private ApiServer api;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port; getBaseUrl then carries whichever port it
        // got, so the property set next is how the app reaches it.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // A login with uid 100001 so every screen starts as a signed-in user; the searched and
        // nearby users are other ids seeded on the server.
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        // Cleared so a later test does not keep the URL of a server that is about to stop.
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void searchByIdListsTheUser() throws Exception {
        // setup() runs create, start and resume, so the layout is inflated and the views below can
        // be looked up.
        DatingSearchUserActivity activity = Robolectric.buildActivity(DatingSearchUserActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.edit_inputfriends_id);
        RecyclerView list = activity.findViewById(R.id.rview_mf_searchresult);
        TextView noResult = activity.findViewById(R.id.tv_nosearch_friends);

        input.setText("100002");
        // Fires the keyboard's search action as the IME would; the reply arrives later, so the
        // loop below waits for it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls for up to 10 seconds: idle() runs work posted to the main looper, such as the
        // reply's callback, and the sleep gives the request time; the loop stops once the list has
        // a row.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && list.getAdapter().getItemCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Exact 720x1280 specs give the list a phone-sized area; without measure and layout
        // getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        TextView nickname = list.getChildAt(0).findViewById(R.id.tv_nickname);
        assertEquals("小鹿斑比", nickname.getText().toString());
        assertEquals(View.GONE, noResult.getVisibility());
        list.getChildAt(0).findViewById(R.id.tv_enter_room).performClick(); // 进房: 她在相亲房的嘉宾位上
        // getNextStartedActivity hands back, and removes, the intent the click tried to start.
        assertEquals(XQRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        input.setText("999999");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        end = System.currentTimeMillis() + 10000;
        // Waits on the no-result view rather than the adapter, since the adapter may still hold
        // the earlier row until the new reply lands.
        while (System.currentTimeMillis() < end && noResult.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(noResult.getText().toString().contains("999999"));
    }

    /** 交朋友 with location off: the 开启定位 card heads the people nearby. */
    @Test
    public void makeFriendsWithLocationOffShowsTheLocationCard() throws Exception {
        MakeFriendsActivity activity = Robolectric.buildActivity(MakeFriendsActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real RecyclerView, whose adapter the loop reads.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptr_rcv_makefriends)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        // At least two rows: the location card plus one nearby person.
        while (System.currentTimeMillis() < end && list.getAdapter().getItemCount() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        TextView card = list.getChildAt(0).findViewById(R.id.turn_on_location);
        // A non-zero height proves the card was laid out with room, not only given text.
        assertTrue(card.getText().length() > 0 && card.getHeight() > 0);
        assertEquals("小鹿斑比", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** 交朋友's title bar: a tap on the back arrow goes back, a tap on 搜索歌友 opens the search. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字有宽度, 标题栏按真实位置排开
    public void makeFriendsBackArrowGoesBackAndSubtitleSearches() {
        MakeFriendsActivity activity = Robolectric.buildActivity(MakeFriendsActivity.class).setup().get();
        // Runs layout work posted during setup, so the toolbar's children have real bounds before
        // tap reads them.
        shadowOf(Looper.getMainLooper()).idle();
        View toolbar = activity.findViewById(R.id.toolbar);
        // A touch sent through the toolbar, not performClick, checks which child really takes a
        // tap at that point.
        tap(toolbar, activity.findViewById(R.id.subTitle));
        assertEquals(MakeFriendSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(toolbar, activity.findViewById(R.id.leftButton));
        assertTrue(activity.isFinishing());
        // Null because the search intent was already taken off the queue above, and the back tap
        // starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A finger down and up at the middle of the view, dispatched through the toolbar as the screen does. */
    private static void tap(View toolbar, View target) {
        // getLeft and getRight are in the parent's coordinates, so the point lands on target only
        // when its parent is the toolbar or sits at its origin; a view from 0 to 96 gives x = 48.
        float x = (target.getLeft() + target.getRight()) / 2f, y = (target.getTop() + target.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t, with the up 50 ms later, so the view sees one short press.
        toolbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        toolbar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click runs from work the view posts on the up event; idling runs it before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
