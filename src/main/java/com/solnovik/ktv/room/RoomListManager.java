/*
 * Keeps the paged list of rooms a swipeable pager shows, as one shared instance. setData or
 * setRoomsData seeds the list and starts a ten-minute refresh timer. requestRooms asks the server
 * for a page of 20, and the answer arrives later as an RsXqRoomsOfRoom event on the main thread.
 * That handler merges the page, drops repeated room ids and rooms whose type is not 1, then calls
 * the DataCallBack. onViewPagerChanged turns pager positions into list indexes and asks for the
 * next page when fewer than ten rooms remain from the current one to the end.
 */
package com.solnovik.ktv.room;

import android.os.CountDownTimer;
import android.util.Log;

import app.util.Logger;
import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsXqRoomsOfRoom;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListManager {
    /**
     * Last page merged and the server's page count; reset puts them back to 1 and 0, so no next
     * page is asked for until a response sets totalPage.
     */
    protected int curPage = 1;
    protected int totalPage = 0;
    private DataCallBack dataCallBack;
    /**
     * Rooms in pager order, with no two sharing a room id after a merge; getRooms hands out this
     * same list, not a copy.
     */
    ArrayList<XqRoom> rooms = new ArrayList<>();
    /**
     * Set by requestRooms and cleared by every response, failed ones included; only
     * onViewPagerChanged reads it, to avoid a second page request while one is pending.
     */
    private boolean loading;
    /**
     * Index into rooms for the room on screen, derived from the pager position in
     * onViewPagerChanged.
     */
    int currentPosition;
    /**
     * Room to keep at the front when page 1 is reloaded; set by setData and by the refresh timer,
     * and left untouched by reset.
     */
    XqRoom currentRoom;

    protected SingRequest singRequest = new SingRequest();

    String logTag="RoomDataManager";

    private RoomListManager() {
        EventBusHelper.getInstance().register(this);
    }


    CountDownTimer refreshTimer;

    private void notifyCallBack() {
        // refresh is true when the list holds at most one room, e.g. right after setData seeds a
        // single room, and false once more have arrived.
        boolean refresh = rooms.size() > 1 ? false : true;
        if (dataCallBack != null) {
            dataCallBack.onRoomsChanged(refresh);
        }
    }

    /**
     * 记录数据重置时 ViewPager 的位置
     */
    int lastRestDataPosition;
    /**
     * Last pager position seen; reset sets it to -1 so the first onViewPagerChanged call is never
     * skipped as a repeat.
     */
    int viewpagerPosition;

    void restartRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Counts ten minutes in one-minute ticks; RoomRefreshTimer.onFinish reloads page 1 and
        // calls back here, so the refresh repeats until reset or release cancels it.
        refreshTimer = new RoomRefreshTimer(this, 10 * 60 * 1000, 60 * 1000).start();
    }

    /**
     * Keeps the first room with each id and drops later ones, so a room already in the list, such
     * as the cloned current room at index 0, wins over the copy a new page brings.
     */
    private void removeDuplicateRooms() {
        ArrayList<XqRoom> newList = (ArrayList<XqRoom>) rooms.clone();
        HashSet<Integer> goodsDes = new HashSet<>();
        Iterator<XqRoom> dataIterator = newList.iterator();
        while (dataIterator.hasNext()) {
            XqRoom bean = dataIterator.next();
            if (goodsDes.contains(bean.getRoomId())) {
                Logger.log(logTag, "--重复--room id-----:" + bean.getRoomId());
                dataIterator.remove();
            } else {
                goodsDes.add(bean.getRoomId());
            }
        }
        rooms.clear();
        rooms.addAll(newList);
    }

    public XqRoom getCurrentRoom() {
        if (rooms.size() == 0) {
            return null;
        }
        Log.i(logTag, "getRoomInfo currentPosition:" + currentPosition);
        // An index left past the end by a shrinking list falls back to the first room instead of
        // throwing.
        if (currentPosition >= rooms.size()) {
            currentPosition = 0;
        }
        Log.i(logTag, "getRoomInfo currentPosition2:" + currentPosition);
        return rooms.get(currentPosition);
    }

    public ArrayList<XqRoom> getRooms() {
        return rooms;
    }

    /**
     * Also clears the shared instance, so the next getInstance builds a fresh manager that
     * registers for events again.
     */
    public void release() {
        reset();
        EventBusHelper.getInstance().unregister(this);
        if (dataCallBack != null) {
            dataCallBack = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Empties the list and paging state and stops the refresh timer, but keeps currentRoom and the
     * callback.
     */
    public void reset() {
        lastRestDataPosition = 0;
        viewpagerPosition=-1;
        rooms.clear();
        curPage = 1;
        totalPage = 0;
        currentPosition = 0;
        loading = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Held around list changes in the response handler and removeRoom; the other methods here
     * change rooms without taking it.
     */
    public final Object lock = new Object();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXqRoomsOfRoom(RsXqRoomsOfRoom event) {
        loading = false;
        if (event.isSuccess()) {
            Logger.log(logTag, "---新获取数据--curPage:" + event.getPage() + "  totalPage:" + event.getTotalPage() + "  currentPosition:" + currentPosition + "  rooms size:" + (event.getData() == null ? 0 : event.getData().size()));
            // A page 1 response replaces the list: it is emptied and refilled with a clone of
            // currentRoom, so the room on screen stays at index 0; if cloning fails the list
            // starts empty.
            if (event.getPage() <= 1) {
                curPage = 1;
                // Pager positions keep growing after the list is replaced, so the position at the
                // moment of the reset becomes the new origin for currentPosition.
                lastRestDataPosition = viewpagerPosition;
                Logger.log(logTag, "--lastRestDataPosition-:" + lastRestDataPosition);
                synchronized (lock) {
                    rooms.clear();
                    XqRoom cloneRoom = null;
                    if (currentRoom != null) {
                        try {
                            cloneRoom = (XqRoom) currentRoom.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (cloneRoom != null) {
                        rooms.add(0, cloneRoom);
                    }
                }
            } else {
                curPage = event.getPage();
            }
            totalPage = event.getTotalPage();
            if (event.getData() != null && event.getData().size() > 0) {
                synchronized (lock) {
                    rooms.addAll(event.getData());
                    // Dedupe and filter run after each append, so the clone at index 0 survives
                    // only if its type is 1.
                    removeDuplicateRooms();
                    filterRoomsByType();
                }
                Logger.log(logTag, "--更新后数据-data size " + rooms.size());
            }
            notifyCallBack();
        } else {
            Log.i("dev", "-----房间列表获取失败-----");
        }
    }

    /**
     * Starts from one known room: it is shown at once as a one-item list, page 1 is then
     * requested, and the refresh timer restarts.
     */
    public void setData(XqRoom room) {
        reset();
        Logger.log(logTag, "-setData---curPage:" + curPage + "  totalPage:" + totalPage + "  currentPosition:" + currentPosition + "room id:" + room.getRoomId());
        rooms.add(room);
        currentRoom = room;
        viewpagerPosition = 0;
        notifyCallBack();
        requestRooms(1);
        restartRefreshTimer();
    }

    public void setDataCallBack(DataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    private static RoomListManager instance;

    public static RoomListManager getInstance() {
        if (instance == null) {
            instance = new RoomListManager();
        }
        return instance;
    }

    public void setRoomsData(ArrayList<XqRoom> roomList, int curPage, int totalPage, int currentPosition) {
        rooms.clear();
        rooms.addAll(roomList);
        filterRoomsByType();
        // The currentPosition argument is looked up as a room id in the filtered list; no match
        // gives index 0.
        currentPosition = indexOfRoom(currentPosition);
        Logger.log(logTag, "--setData---curPage:" + curPage + "  totalPage:" + totalPage + "  currentPosition:" + currentPosition + "  rooms size:" + rooms.size());
        loading = false;
        this.curPage = curPage;
        this.totalPage = totalPage;
        this.currentPosition = currentPosition;
        viewpagerPosition = this.currentPosition;
        lastRestDataPosition = 0;
        notifyCallBack();
        restartRefreshTimer();

        // Fetches the next page at once when the start index is near the end, e.g. 25 rooms and
        // index 18, since 18 > 15.
        if (curPage < totalPage && this.currentPosition > rooms.size() - 10) {
            requestRooms(curPage + 1);
        }
    }

    /**
     * Ignores repeats of the same position and any call made while the list is empty.
     */
    public void onViewPagerChanged(int position) {
        if (viewpagerPosition == position || rooms.size() == 0) {
            return;
        }
        viewpagerPosition = position;
        Logger.log(logTag, "----viewpagerPosition-----:" + position);
        Logger.log(logTag, "---Math.abs(position-lastRestDataPosition)----:" + Math.abs(position - lastRestDataPosition));
        // Example: the reset happened at pager position 5, the pager is now at 7, and 20 rooms are
        // held: |7-5| % 20 = 2. The modulo wraps positions past the end back to the start.
        currentPosition = Math.abs(position - lastRestDataPosition) % rooms.size();
        Logger.log(logTag, "--currentPosition-:" + currentPosition);
        if (loading) {
            return;
        }
        // With 20 rooms, index 11 > 10 triggers the next page; curPage moves ahead before the
        // response arrives.
        if (curPage < totalPage && currentPosition > rooms.size() - 10) {
            curPage++;
            requestRooms(curPage);
        }

    }

    /**
     * Only sends the request; the rooms come back through onEventXqRoomsOfRoom, which clears
     * loading.
     */
    public void requestRooms(int page) {
        loading = true;
        singRequest.reqRoomsDate(page, 20);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Removes every room with this id while holding lock, and calls back once per removal.
     */
    public void removeRoom(long roomId) {
        Logger.log(logTag, "----currentPosition-----:" + roomId);
        synchronized (lock) {
            Iterator<XqRoom> dataIterator = rooms.iterator();
            while (dataIterator.hasNext()) {
                XqRoom bean = dataIterator.next();
                if (roomId == bean.getRoomId()) {
                    Logger.log(logTag, "-removeCurrentData-room id-----:" + bean.getRoomId());
                    dataIterator.remove();
                    notifyCallBack();
                }
            }
        }
    }

    /**
     * Removes every room whose type is not 1, in place; callers run it after each list fill.
     */
    public void filterRoomsByType() {
        Iterator<XqRoom> dataIterator = rooms.iterator();
        while (dataIterator.hasNext()) {
            XqRoom bean = dataIterator.next();
            if (bean.getRoomType() != 1) {
                dataIterator.remove();
            }
        }
    }

    /**
     * Returns the first matching index, or 0 when nothing matches, so a miss looks the same as a
     * match on the first room.
     */
    public int indexOfRoom(int roomId) {
        int result = 0;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getRoomId() == roomId) {
                result = i;
                break;
            }
        }
        return result;
    }

    public interface DataCallBack {
        void onRoomsChanged(boolean refresh);
    }
}
