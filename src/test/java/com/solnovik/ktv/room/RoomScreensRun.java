/*
 * Runs one room screen by hand against the local API and socket servers and dumps what it shows.
 * It logs in a seed user, builds an intent carrying room_params and drives the activity through
 * setup. It then lets the paused main looper run for about three seconds and prints the visible
 * texts, plus an optional view tree. It also draws the decor view into a PNG and lists the user
 * ids the socket server holds for the room. Both servers are stopped in the finally block, even
 * when a step fails.
 */
package com.solnovik.ktv.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.RoomParams;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Runs one room screen as RoomNavigator starts it (a room_params extra, which ProgramStart's extras cannot carry), logged in
 * as seed user 100001, against the local servers; prints its texts and writes target/screens/room-&lt;screen&gt;.png.
 * Not part of the suite: {@code mvn -B test -Dtest=RoomScreensRun -Dsurefire.failIfNoSpecifiedTests=false
 * [-Droom.activity=com.solnovik.ktv.activity.XQRoomActivity -Droom.type=4] [-Droom.id=100002] [-Droom.tree=true]}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomScreensRun {
    @Test
    public void run() throws Exception {
        com.solnovik.ktv.activity.KtvRoomActivityTest.startSocketServer();
        ApiServer api = ApiServer.start(0);
        // The API base URL goes into the ApiHost property before the login and the activity start,
        // so both see the local server.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        try {
            RsLogin.LoginInfo info = new RsLogin.LoginInfo();
            info.setUid(100001);
            // The meck and the web token carry the same seed value.
            info.setMeck("seed-meck-100001");
            info.setWebToken("seed-meck-100001");
            info.setLoginType("1");
            UserManager.setLogin(info);
            com.solnovik.heartfelt.logic.SuPeiManager.getInstance().init(RuntimeEnvironment.getApplication());
            RoomParams p = new RoomParams();
            // Long.getLong and Integer.getInteger read system properties. With no -D options, the
            // run opens KtvRoomActivity for room 100002 as type 3.
            p.roomId = Long.getLong("room.id", 100002);
            p.casaddr = SocketServer.HOST;
            p.casport = SocketServer.ROOM_PORT;
            p.type = Integer.getInteger("room.type", 3);
            p.roomName = "娱乐交友";
            p.anchor_url = api.getBaseUrl() + "/files/face/100002.png";
            p.isFirstEnter = true;
            String cls = System.getProperty("room.activity", "com.solnovik.ktv.activity.KtvRoomActivity");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
            intent.putExtra("room_params", p);
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // In paused looper mode, main-thread tasks run only when the looper is idled. Each
            // pass advances the looper clock 50 ms and also sleeps 50 ms of real time, so socket
            // and HTTP threads can post their replies. That gives about 60 passes in 3000 ms.
            while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
            System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " finishing" : ""));
            print(a.getWindow().getDecorView(), "  ");
            if (Boolean.getBoolean("room.tree")) tree(a.getWindow().getDecorView(), "");
            View decor = a.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor still
            // gets a 1x1 bitmap.
            Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            // The white fill makes transparent areas come out white in the PNG.
            Canvas c = new Canvas(b); c.drawColor(Color.WHITE); decor.draw(c);
            File out = new File("target/screens/room-" + a.getClass().getSimpleName() + ".png");
            // mkdirs creates target/screens on the first run.
            out.getParentFile().mkdirs();
            try (FileOutputStream s = new FileOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, s); }
            // This list shows whether the screen actually logged in to the room on the local
            // socket server.
            System.out.println("users in room: " + SocketServer.get().getRoomUserIds(p.roomId));
        } finally {
            api.stop();
            SocketServer.stop();
        }
    }

    /**
     * Prints views whatever their visibility, with the id in hex when positive, visibility,
     * position, size and background. The indent grows by two per level and recursion stops once it
     * reaches 16 characters, so views down to depth 8 are printed but their children are not.
     */
    private static void tree(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? Integer.toHexString(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " bg=" + v.getBackground());
        if (v instanceof ViewGroup && ind.length() < 16) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static void print(View v, String ind) {
        // A view that is invisible or gone hides its whole subtree from the text dump.
        if (v.getVisibility() != View.VISIBLE) return;
        // The indent is never deepened, so the output is a flat list of non-empty texts in tree
        // order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(ind + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind);
    }
}
