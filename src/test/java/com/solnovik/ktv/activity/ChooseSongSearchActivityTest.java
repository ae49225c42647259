/*
 * Checks the song search screen against a local API server, with a seed user logged in before each
 * test and logged out after it. The test types a query, then reads the result rows by laying out
 * the list and collecting its texts. It picks a song while reflection swaps the download task
 * list, so the download ends just as the song's row reads that list during binding. It then checks
 * that the pick still goes through and that the row redraws. Further steps cover rebinding a row
 * to another song while its download is held, a query with no result, and empty input showing the
 * kept keyword.
 */
package com.solnovik.ktv.activity;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.texts;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.DownloadTaskManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.adapter.SongSearchAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The KTV room's song search lists the server's songs as the user types; a chosen song's keyword goes to the history. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChooseSongSearchActivityTest {

    private ApiServer api;

    @Before
    public void start() {
        // Port 0 lets the server take any free port, and the system property points the app's API
        // host at it.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        // The login lives in UserManager's cache until stop clears it, so one test's user never
        // carries into the next.
        UserManager.setLogin(info);
    }

    @After
    public void stop() {
        // Undone in reverse order of start: the login is cleared first, then the host property,
        // then the server.
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so each call lays it out at
     * an exact 720x1200 and then collects the texts depth-first.
     */
    private static List<String> shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return texts(list, new ArrayList<>());
    }

    /**
     * Walks the views depth-first and returns the first TextView whose text equals the given text
     * exactly, or null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /**
     * As the download thread does when the accompaniment comes in while its row is being bound: the download waits
     * until a row being bound first looks at the download list, then runs to its end, and its task leaves the list
     * before that look returns.
     */
    private static void finishTheDownloadAsItsRowLooks(DownloadManager2 downloads) throws Exception {
        // The download thread is held by a runnable that blocks until a row being bound reads the
        // list.
        DownloadTaskManager tasks = taskManager(downloads);
        CountDownLatch looked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // The runnable waits on looked, so no task on the handler runs until toArray releases it.
        tasks.handler.post(() -> await(looked));
        java.lang.reflect.Field list = DownloadTaskManager.class.getDeclaredField("taskList");
        list.setAccessible(true);
        // The field is replaced with a copy of the current tasks, so tasks already queued are
        // kept.
        list.set(tasks, new ArrayList<DownloadTask>(tasks.getTasks()) {
            @Override
            public DownloadTask remove(int index) {
                DownloadTask task = super.remove(index);
                // Counting down left lets the waiting bind return only after the task is out of
                // the list.
                left.countDown();
                return task;
            }

            @Override
            public Object[] toArray() {
                Object[] seen = super.toArray();
                // The empty check, the count check and the stack check together make this fire
                // once, only for the first non-empty read made from bindData; any other read
                // passes straight through.
                if (seen.length > 0 && looked.getCount() > 0 && binding()) {
                    looked.countDown();
                    // seen was copied before the wait, so the bind still finds the task even
                    // though it has left the list by the time the call returns.
                    await(left);
                }
                return seen;
            }
        });
    }

    /** The download thread's task list and handler. */
    private static DownloadTaskManager taskManager(DownloadManager2 downloads) throws Exception {
        java.lang.reflect.Field manager = DownloadManager2.class.getDeclaredField("taskManager");
        manager.setAccessible(true);
        return (DownloadTaskManager) manager.get(downloads);
    }

    /**
     * True when any frame on the current stack is a method named bindData, whatever its class.
     */
    private static boolean binding() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getMethodName().equals("bindData"))
                return true;
        }
        return false;
    }

    private static void await(CountDownLatch latch) {
        try {
            // The 10-second limit keeps a missed signal from hanging the test; after a timeout,
            // execution simply goes on.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void typingSearchesChoosingKeepsTheKeyword() throws Exception {
        ChooseSongSearchActivity activity = Robolectric.buildActivity(ChooseSongSearchActivity.class).setup().get();
        EditText input = activity.mEditText;
        View list = activity.recyclerView;

        input.setText("幸运");
        assertTrue("result", waitFor(() -> shown(list).contains("小幸运") && shown(list).contains("田馥甄")));
        View choose = find(list, "点歌");
        // The matching text may have no click listener itself, so the loop climbs to the nearest
        // ancestor that has one.
        while (!choose.hasOnClickListeners())
            choose = (View) choose.getParent();
        // This must run before the click, so that the download the click starts meets the patched
        // list.
        finishTheDownloadAsItsRowLooks(DownloadManager2.getInstance(activity));
        choose.performClick();
        // The server's request log shows that the accompaniment file for song 3005 was asked for.
        assertTrue("download asked", waitFor(() -> api.getLog().toString().contains("/song/3005.m4a")));
        // the row saw the song downloading, then its task left the list: the pick goes through, nothing is thrown
        assertTrue("chosen", waitFor(() -> !DownloadManager2.getInstance(activity).isDownloading("3005") && shown(list).contains("小幸运")));
        assertTrue(ShadowToast.showedToast("正在下载，下载完成后可在已点列表点唱"));
        // the download has ended: the row shows 点歌 and the downloaded mark again, no longer the progress (0%) it showed
        assertTrue("the row still shows the progress", waitFor(() -> shown(list).contains("点歌") && list.findViewById(R.id.downloaded_icon).isShown()
                && !list.findViewById(R.id.progress_bar_text).isShown()));

        // 小幸运's row, downloaded, is bound again to 甜蜜蜜 while its download waits: the progress shows, the downloaded icon goes
        SongSearchAdapter adapter = activity.resultAdapter;
        // This holder is created apart from the list; binding it to position 0 gives it the
        // downloaded song's state before it is rebound later.
        BaseViewHolder<String> row = adapter.createViewHolder(activity.recyclerView.getmRecycler(), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        input.setText("邓丽君");
        assertTrue("result", waitFor(() -> shown(list).contains("甜蜜蜜")));
        CountDownLatch waiting = new CountDownLatch(1);
        // Blocking the download handler keeps song 3002's task in the list while the holder is
        // rebound to it.
        taskManager(DownloadManager2.getInstance(activity)).handler.post(() -> await(waiting));
        View sweet = find(list, "甜蜜蜜");
        // Climbs to the row's root, the recycler's direct child, so the lookup by id stays within
        // that row.
        while (sweet.getParent() != activity.recyclerView.getmRecycler())
            sweet = (View) sweet.getParent();
        sweet.findViewById(R.id.choose_song_text).performClick();
        // Rebinding the same holder from row 0 to row 1 checks that the downloaded state left over
        // from the earlier song is replaced.
        adapter.bindViewHolder(row, 1);
        assertEquals("甜蜜蜜", adapter.getItem2(1).songName);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.progress_bar_text).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.downloaded_icon).getVisibility());
        // Releasing the handler lets the held download finish, which the next wait checks.
        waiting.countDown();
        assertTrue("downloaded", waitFor(() -> !DownloadManager2.getInstance(activity).isDownloading("3002")));

        input.setText("没有这首歌");
        assertTrue("no result", waitFor(() -> String.join("|", shown(list)).contains("没有这首歌")));
        assertTrue(!shown(list).contains("小幸运"));

        input.setText(""); // 空输入: 搜索历史
        assertTrue("history", waitFor(() -> shown(list).contains("幸运")));
    }
}
