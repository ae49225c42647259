/*
 * Drives one repeating task on the main-thread handler. requestTask either sends the request or,
 * when canShow() refuses, reschedules itself. The response comes back through EventBus to
 * onEventSpeedDating, which opens the dialog or forwards the result and then schedules the next
 * request. schedule removes any pending task first, so at most one is queued. The loop stops on
 * cancel, cancelAllTask or destroy, or when the interval is not positive. Nothing is posted until
 * init has provided a context.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.ui.hall.SuPeiDialog;
import com.solnovik.ktv.event.RoomLogicEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.SharedPrefsHelper;

/**
 * 速配邀请的调度. 首页首次进入后等 home_dialog_delay 秒请求一次, 之后在房间外每隔
 * outside_dialog_interval 秒、房间内每隔 inside_dialog_interval 秒请求 speedDating/getSpeedDating
 * (间隔由 clientArgs 下发, 存在 jufan 里). 结果在房间外打开 SuPeiDialog, 在房间内交给房间页
 * (RoomLogicEvent.RoomSupei). 暂停、已有弹窗、页面拦截、"5分钟内不再弹出"、应用在后台时都不弹.
 */
public class SuPeiManager {

    private static final String TAG = "SuPeiManager";
    /**
     * With setLimitShow2(true) at time t, showing is blocked until t + 300000 ms.
     */
    private static final long LIMIT_SHOW_MILLIS = 5 * 60 * 1000L;

    /** 正在显示会被速配打断的页面时返回 true */
    public interface SupeiInteceptor {
        boolean shouldIntercept();
    }

    private static final SuPeiManager instance = new SuPeiManager();

    /** 为 true 时不请求也不弹出 (例如升级对话框显示时) */
    public volatile boolean paused;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SupeiInteceptor> interceptors = new CopyOnWriteArrayList<>();
    private Context context;
    private boolean inRoom;
    private boolean inRoomState;
    private long roomId;
    private boolean showingDialog;
    private long limitShowUntil;

    private final Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            if (canShow()) {
                new SingRequest().reqSpeedDating();
            } else {
                // While showing is blocked no request goes out, but polling continues at the
                // current in-room or out-of-room interval.
                scheduleNext();
            }
        }
    };

    public static SuPeiManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
    }

    public void scheduleFirstIn() {
        schedule(interval("home_dialog_delay"));
    }

    public void scheduleInRoom(long roomId) {
        inRoom = true;
        setRoomId(roomId);
        schedule(interval("inside_dialog_interval"));
    }

    public void scheduleOutRoom() {
        inRoom = false;
        roomId = 0;
        // Leaving a room keeps an already queued request and its timing rather than restarting the
        // countdown.
        if (!handler.hasCallbacks(requestTask)) {
            scheduleNext();
        }
    }

    private void scheduleNext() {
        schedule(interval(inRoom ? "inside_dialog_interval" : "outside_dialog_interval"));
    }

    /** 间隔秒数 (jufan 表); 还没 init 时没有 context, 为 0: 不排 */
    private int interval(String tag) {
        return context == null ? 0 : SharedPrefsHelper.getInt3(context, "jufan", tag);
    }

    private void schedule(int seconds) {
        handler.removeCallbacks(requestTask);
        // The seconds are converted to milliseconds as a long, so an interval of 90 posts the task
        // 90000 ms later.
        if (context != null && seconds > 0) {
            handler.postDelayed(requestTask, seconds * 1000L);
        }
    }

    /** 房间内的速配面板显示中 */
    public void setInRoomState(boolean inRoomState) {
        this.inRoomState = inRoomState;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setShowingDialog(boolean showingDialog) {
        this.showingDialog = showingDialog;
    }

    /** 5分钟内不再弹出 */
    public void setLimitShow2(boolean limit) {
        limitShowUntil = limit ? System.currentTimeMillis() + LIMIT_SHOW_MILLIS : 0;
    }

    public void addInterceptor(SupeiInteceptor interceptor) {
        // Duplicates are ignored. The copy-on-write list lets canShow iterate while interceptors
        // are added or removed.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(SupeiInteceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public void cancel() {
        handler.removeCallbacks(requestTask);
    }

    public void cancelAllTask() {
        cancel();
        inRoom = false;
        inRoomState = false;
        roomId = 0;
        // The five-minute limit and the room state are cleared, but paused, showingDialog and the
        // interceptors are kept.
        limitShowUntil = 0;
    }

    public void destroy() {
        cancelAllTask();
        interceptors.clear();
        EventBusHelper.getInstance().unregister(this);
        context = null;
    }

    /**
     * Every condition must pass. Interceptors are asked last, and one returning true is enough to
     * block.
     */
    private boolean canShow() {
        if (context == null || paused || showingDialog || inRoomState || !UserManager.isLoggedIn()
                || System.currentTimeMillis() < limitShowUntil || SingApplication.getInstance().isInBackground()) {
            return false;
        }
        for (SupeiInteceptor interceptor : interceptors) {
            if (interceptor.shouldIntercept()) {
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSpeedDating(RsSpeedDating rs) {
        // A result for the room the user is already in is dropped; outside a room roomId is 0.
        // canShow is checked again because the state may have changed while the request was in
        // flight.
        if (rs.isSuccess() && rs.hasData() && canShow() && rs.getData().getRoomId() != roomId) {
            Logger.log(TAG, "speed dating: room " + rs.getData().getRoomId() + (inRoom ? " (in room)" : ""));
            if (inRoom) {
                EventBusHelper.getInstance().post(new RoomLogicEvent.RoomSupei(rs));
            } else {
                Intent intent = new Intent(context, SuPeiDialog.class);
                intent.putExtra("speedDating", rs);
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // Runs after every response, whether or not it was shown or successful, which keeps
        // polling going.
        scheduleNext();
    }
}
