package com.solnovik.heartfelt.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.adapter.recommend.HotMusicAdapter;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.bean.HotMusicList;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AllSingsOpusActivity_OpusItemClickListener;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.event.EventBusHelper;

/**
 * The program's start under Robolectric (its host). Not part of the test suite: run it as the README says,
 * {@code mvn -B test -Dtest=ProgramStart [-Dstart.activity=<class>] [-Dstart.extras="k=v;n:long=1"] [-Dstart.user=UID]}.
 * It starts the local API and socket servers (stubs/server) and points the app's hosts at them, creates the
 * Application from the manifest, launches the launcher activity (or the one named), runs the
 * main looper, follows each activity the app starts until the flow rests, and for each screen prints its class
 * and visible texts and writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProgramStart {

    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        // the local stand-ins of the app's servers; heartfelt.apiHost points the app's *.example hosts at them
        SocketServer.start();
        ApiServer api = ApiServer.start(Integer.getInteger("start.apiPort", 18080));
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        try {
            run();
        } finally {
            api.stop();
            SocketServer.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            logIn(Long.parseLong(user));
        }
        System.out.println("== application: " + app.getClass().getName());
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        addExtras(intent, System.getProperty("start.extras", ""));
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = launch(intent);
            settle();
            show(activity, screen);
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("   (started outside the app: " + intent + ")");
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /**
     * -Dstart.user=UID: logs in first as the start flow does for a saved login (the local server's seed users keep
     * the saved meck "seed-meck-UID"): the splash's device id (OAID) and IM service, then periodMeck, then the
     * user's info, both stored by the app's UserManager.
     */
    private static void logIn(long uid) throws InterruptedException {
        SingApplication.getInstance().initDeviceId(); // the uploads' oaid header
        SingApplication.getInstance().initMessageService(); // the IM and its user-info provider (names in 消息)
        LoginWaiter waiter = new LoginWaiter();
        EventBusHelper.getInstance().register(waiter);
        UserManager.getLoginInfo(); // as the splash reads it first, so that UserManager listens for the login
        new SingRequest().reqLogin(String.valueOf(uid), "seed-meck-" + uid, "1");
        waiter.await();
        for (int i = 0; i < 40 && !UserManager.isLoggedIn(); i++) {
            Thread.sleep(50); // UserManager stores the login on the same post, after or before this waiter
        }
        if (UserManager.isLoggedIn()) {
            new SingRequest().reqHomeUserInfo(uid, "all");
            waiter.await();
        }
        EventBusHelper.getInstance().unregister(waiter);
        System.out.println("== logged in: " + UserManager.isLoggedIn() + " as " + UserManager.getUserName());
    }

    public static class LoginWaiter {
        private volatile CountDownLatch latch = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onLogin(RsLogin rs) {
            latch.countDown();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onUserInfo(HomeUserInfo info) {
            if (info.isSuccess()) {
                UserManager.setUserInfo(info);
            }
            latch.countDown();
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                latch.await(50, TimeUnit.MILLISECONDS);
            }
            latch = new CountDownLatch(1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until it is idle and background work had time to post back. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.settleMillis", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the paused looper's clock keeps time
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "   ");
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
                System.out.println("   [dialog " + dialog.getClass().getName() + "]");
                printTexts(dialog.getWindow().getDecorView(), "      ");
            }
        }
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("screenshotDir", "target/screens"),
                String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   png: " + out.getPath());
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text.toString().replace('\n', ' '));
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * {@code key=value;key:int=1;key:long=2;key:bool=true}, and a SongInfo fetched from the local server and built
     * as the app's starters build it: {@code song_info:song=3001} a song of the hot list (as the hot list hands it
     * to SingActivity), {@code song_info:opus=7001} one of the user's works (as my works hands it to
     * WorksPlayActivity).
     */
    static void addExtras(Intent intent, String spec) throws InterruptedException {
        for (String pair : spec.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            String type = "string";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "list": intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.split(",")))); break;
                case "song": intent.putExtra(key, hotSong(Long.parseLong(value))); break;
                case "opus": intent.putExtra(key, myWork(Long.parseLong(value))); break;
                default: intent.putExtra(key, value);
            }
        }
    }

    private static SongInfo hotSong(long songId) throws InterruptedException {
        HotMusicList list = fetch(HotMusicList.class, () -> new SingRequest().reqHotMusicData(1, 100));
        for (HotMusicList.HotMusicBean bean : list.getHotMusicList()) {
            if (bean.songID == songId) {
                return HotMusicAdapter.toSongInfo(bean);
            }
        }
        throw new IllegalArgumentException("no hot song " + songId);
    }

    private static SongInfo myWork(long opusId) throws InterruptedException {
        HistoryOpusBean bean = fetch(HistoryOpusBean.class, () -> new SingRequest().reqUserOpusList(1, 100, 1));
        for (HistoryOpusBean.HistoryOpus opus : bean.getHistoryOpusList()) {
            if (opus.opusId == opusId) {
                return AllSingsOpusActivity_OpusItemClickListener.toSongInfo(opus);
            }
        }
        throw new IllegalArgumentException("no work " + opusId + " of the user");
    }

    /** Sends the app's request and waits for the bean of that class it posts. */
    private static <T> T fetch(Class<T> type, Runnable request) throws InterruptedException {
        BeanWaiter waiter = new BeanWaiter(type);
        EventBusHelper.getInstance().register(waiter);
        request.run();
        for (int i = 0; i < 200 && waiter.bean == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        EventBusHelper.getInstance().unregister(waiter);
        return type.cast(waiter.bean);
    }

    public static class BeanWaiter {
        private final Class<?> type;
        private volatile Object bean;

        BeanWaiter(Class<?> type) {
            this.type = type;
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(Object event) {
            if (type.isInstance(event)) {
                bean = event;
            }
        }
    }
}
