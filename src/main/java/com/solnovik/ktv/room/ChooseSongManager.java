/*
 * Keeps the room's song queue in step with the room server. Queue messages arrive on an EventBus
 * background thread, are applied to songList under lock, and each change is rebroadcast as a
 * RoomLogicEvent for other listeners. sendChooseSongOpt builds and sends the outgoing requests,
 * whose results come back through the same handler. localSongs counts songs the user has picked
 * locally toward the per-user limit checked by canAddSong. The connection and room ID must be
 * supplied through setmKtvRoomServer and setRoomId first; without a connection requests return
 * silently, and unregister drops the queue, the playing song and the local picks.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneRoomChooseSong_pb;
import guagua.RedtoneRoomChooseSong_pb.ChooseSongInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSongManager extends BaseRoomManager {
    /**
     * Built eagerly and shared by every caller of getInstance, so its state carries over between
     * rooms unless unregister clears it.
     */
    private static ChooseSongManager instance = new ChooseSongManager();

    /**
     * Set by setmKtvRoomServer; sendChooseSongOpt does nothing while it is null, and isRoomValid
     * also checks its released flag.
     */
    RoomServerConnection ktvRoomServer;

    private ChooseSongManager() {
    }

    public static ChooseSongManager getInstance() {
        return instance;
    }

    /**
     * Drops repeated entries keyed by song user ID joined with song ID. Walking from the end means
     * removal by index never shifts the lower indices still to be visited, and the latest copy of
     * each key is kept: [A, B, A2] with A2 matching A becomes [B, A2]. Callers hold lock.
     */
    private void removeDuplicateSongs() {
        HashSet<String> uniqueSongs = new HashSet<>();
        for (int i = songList.size() - 1; i >= 0; i--) {
            RedtoneRoomChooseSong_pb.ChooseSongInfo favorite = songList.get(i);
            if (uniqueSongs.contains(favorite.getSongUserId() + "" + favorite.getSongId())) {
                songList.remove(i);
            } else {
                uniqueSongs.add(favorite.getSongUserId() + "" + favorite.getSongId());
            }
        }
    }


    private SingRequest singRequest = new SingRequest();
    /**
     * Writes from the event handler are made while holding lock; getSongList hands out copies.
     */
    private ArrayList<RedtoneRoomChooseSong_pb.ChooseSongInfo> songList = new ArrayList<>();//服务器发过来的钉歌包列表
    private RedtoneRoomChooseSong_pb.ChooseSongInfo playingSong;//当前唱的歌曲
    private ArrayList<SongInfo> localSongs = new ArrayList<>();//本地选歌列表
    /**
     * Sent as roomId64 in every request, and isRoomValid treats 0 as no room; unregister leaves it
     * set.
     */
    private long roomId;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void removeLocalSong(SongInfo song) {
        localSongs.remove(song);
    }

    /**
     * Clears the queue, playing song and local picks after the base unregister; the connection and
     * room ID stay until set again.
     */
    @Override
    protected void unregister() {
        super.unregister();
        songList.clear();
        playingSong = null;
        localSongs.clear();
    }

    /**
     * 登录房间成功后才有房间连接和房间 ID；连接释放(离开、被踢、断线)后不能再点歌。
     */
    public boolean isRoomValid() {
        return ktvRoomServer != null && !ktvRoomServer.released && roomId != 0;
    }

    /**
     * Counts the current user's entries in the server queue plus every local pick, and allows
     * another only while the total is below 5: 3 queued plus 1 local gives 4 and returns true, 4
     * plus 1 gives 5 and returns false.
     */
    public boolean canAddSong() {
        long uid = UserManager.getUid2();
        int serverCount = 0;
        for (RedtoneRoomChooseSong_pb.ChooseSongInfo song : songList) {
            if (song.getSongUserId() == uid) {
                serverCount++;
            }
        }
        return serverCount + localSongs.size() < 5;
    }

    public ChooseSongInfo getPlayingSong() {
        return playingSong;
    }

    public ArrayList<RedtoneRoomChooseSong_pb.ChooseSongInfo> getSongList() {
        synchronized (lock) {
            // Shallow copy taken under lock so callers can iterate while the background handler
            // keeps changing songList; the ChooseSongInfo elements themselves are shared.
            return (ArrayList<RedtoneRoomChooseSong_pb.ChooseSongInfo>) songList.clone();
        }
    }

    public boolean isMyPlayingSong() {
        // A song user ID of 0 never counts as the current user's, even if getUid2 returns 0.
        return (playingSong != null &&
                playingSong.getSongUserId() != 0 &&
                playingSong.getSongUserId() == UserManager.getUid2());
    }
    private final Object lock = new Object();
    /**
     * Total queue length reported by the last queue message; volatile so a write from the
     * background handler thread is seen by other threads.
     */
    private volatile int songerCount = 0;

    /**
     * Runs on an EventBus background thread for each room message; only commands 1010 and 1009 are
     * acted on, and all others fall through.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRoomMicUsers(ServerMessage.RoomMsg roomMsg) {

        switch (roomMsg.getCmd()) {
            case 1010: // 选歌操作响应
                RedtoneRoomChooseSong_pb.ResponseChooseSongOpt rspChooseSongOpt =
                        (RedtoneRoomChooseSong_pb.ResponseChooseSongOpt) roomMsg.getMessage();
                Logger.info("tcp", "-----1010---------" + rspChooseSongOpt.toString());
                // A nonzero result is only logged, and the success branch only logs the operation
                // type, so this response never changes the queue; queue changes arrive through
                // 1009.
                if (rspChooseSongOpt.getOptResult() != 0){
                    Logger.info("tcp", "-------操作结果-------" + rspChooseSongOpt.getOptResult());
                }else {
                    switch (rspChooseSongOpt.getUserOptType()){
                        case 1:
                            Logger.info("tcp", "-------添加成功-------");
                            break;
                        case 2:
                            Logger.info("tcp", "-------删除成功-------");
                            break;
                        case 3:
                            Logger.info("tcp", "-------查询成功-------");
                            break;
                        case 4:
                            Logger.info("tcp", "-------置顶成功-------");
                            break;
                        case 5:
                            Logger.info("tcp", "-------清空成功-------");
                            break;
                        case 6:
                            Logger.info("tcp", "-------递麦成功-------");
                            break;
                        case 7:
                            Logger.info("tcp", "-------切歌成功-------");
                            break;
                        case 8:
                            Logger.info("tcp", "-------音量控制-------");
                            break;
                        case 9:
                            Logger.info("tcp", "-------原唱-------");
                            break;
                        case 10:
                            Logger.info("tcp", "-------去掉蒙版的包-------");
                            break;
                        case 11:
                            Logger.info("tcp", "-------唱完-------");
                            break;
                    }
                }
                break;
            case 1009: // 选歌操作消息
                RedtoneRoomChooseSong_pb.MessageChooseSongOpt chooseSongOpt =
                        (RedtoneRoomChooseSong_pb.MessageChooseSongOpt) roomMsg.getMessage();
                // Read before the operation switch so every broadcast below carries the server's
                // total, not songList.size().
                songerCount = chooseSongOpt.getSongerListLen();
                Logger.info("tcp", "-----1009---------" + chooseSongOpt.getUserOptType());
                switch (chooseSongOpt.getUserOptType()) {
                        case 3://查询
                            // A query result may arrive split over several messages: each part is
                            // appended and deduplicated, and the playing song is chosen only once
                            // the list reaches the announced total.
                            synchronized (lock) {
                                songList.addAll(chooseSongOpt.getChooseSongInfoList());
                                removeDuplicateSongs();
                                Logger.debug("shell", "-----1009--------- 查询歌曲包" + songList.size());
                            }
                            // Example: with a total of 8, a first part of 5 entries skips this
                            // block and only broadcasts the change, and a second part of 3 brings
                            // the size to 8 and picks the playing song. If no entry has
                            // isStartSong 1, playingSong keeps its previous value.
                            if (songList.size() >= chooseSongOpt.getSongerListLen()) {
                                for (int i = 0; i < songList.size(); i++) {
                                    if (songList.get(i).getIsStartSong() == 1) {
                                        playingSong = songList.get(i);
                                        RoomUserManager.getInstance().setSinger(playingSong.getSongUserId());
                                        break;
                                    }
                                }
                                EventBusHelper.getInstance().post(new RoomLogicEvent.PullSongList());
                            }
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                        case 1://添加
                            synchronized (lock) {
                                // Added songs are appended at the end without deduplication.
                                songList.addAll(chooseSongOpt.getChooseSongInfoList());
                                Logger.debug("shell", "-----1009--------- 添加歌曲包" + songList.size());
                            }
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                        case 2://删除
                            synchronized (lock) {
                                removeSongs(chooseSongOpt.getChooseSongInfoList());
                            }
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                        case 4://置顶
                            synchronized (lock) {
                                // Removing first keeps the song from appearing twice; reinserting
                                // at index 1 leaves the entry at index 0 in place.
                                removeSongs(chooseSongOpt.getChooseSongInfoList());
                                //插入第二个位置
                                songList.addAll(1, chooseSongOpt.getChooseSongInfoList());
                            }
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                        case 6:
                            synchronized (lock) {
                                removeSongs(chooseSongOpt.getChooseSongInfoList());
                                //递麦插入第一个位置
                                songList.addAll(0, chooseSongOpt.getChooseSongInfoList());
                                Logger.debug("shell", "-----1009--------- 递麦歌曲包" + songList.size());
                            }
                            // Announces the message's first entry as the next song, with false;
                            // the cut-song branch sends null with true instead.
                            EventBusHelper.getInstance().post(new RoomLogicEvent.NextSongCallBack(chooseSongOpt.getChooseSongInfoList().get(0), false));
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                        case 7://切歌
                            synchronized (lock) {
                                removeSongs(chooseSongOpt.getChooseSongInfoList());
                                Logger.debug("shell", "切歌包回调 mSongList.size()==" + songList.size());
                                // Only an emptied queue posts NextSongCallBack; otherwise just the
                                // change broadcast follows. Operation type 5 and unknown types are
                                // ignored by this switch.
                                if (songList.size() == 0) {
                                    EventBusHelper.getInstance().post(new RoomLogicEvent.NextSongCallBack(null, true));
                                }
                            }
                            EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(songerCount));
                            break;
                    }


                break;
        }
    }

    public void setPlayingSong(ChooseSongInfo playingSong) {
        this.playingSong = playingSong;
    }


    public void setmKtvRoomServer(RoomServerConnection ktvRoomServer) {
        this.ktvRoomServer = ktvRoomServer;
    }

    @Override
    protected void register() {
        super.register();
    }

    public void sendChooseSongOpt(
            int userOptType,
            RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo) {
        if (ktvRoomServer == null) {
            return;
        }
        RedtoneRoomChooseSong_pb.RequestChooseSongOpt.Builder builder =
                RedtoneRoomChooseSong_pb.RequestChooseSongOpt.newBuilder();
        // Each request carries the session key from tryHeartbeat, the current user as operator,
        // the real ID in roomId64 and roomId fixed at -1.
        builder.setSessionKey(ktvRoomServer.tryHeartbeat());
        builder.setOptUserId(UserManager.getUid2());
        builder.setUserOptType(userOptType);
        builder.setRoomId64(roomId);
        builder.setRoomId(-1);
        // A null song is allowed; RoomUserManager2 passes null with type 3 to query the whole
        // queue.
        if (chooseSongInfo != null) {
            builder.addChooseSongInfo(0, chooseSongInfo);
        }
        ktvRoomServer.sendPack(
                (short) 1008,
                builder.build());
    }

    /**
     * Matches each incoming entry to the first queue entry with the same song ID and song user ID,
     * then removes all matches in one removeAll after the scan so indices do not shift during it.
     * removeAll drops every element equal to a collected one. The method takes no lock itself; the
     * handler calls it while holding lock.
     */
    public void removeSongs(List<ChooseSongInfo> chooseSongInfoList) {
        List<ChooseSongInfo> itemsToRemove = new ArrayList<>();
        for (int j = 0; j < chooseSongInfoList.size();j++){
            ChooseSongInfo info = chooseSongInfoList.get(j);
            for (int i = 0; i < songList.size(); i++) {
                if (info.getSongId() == songList.get(i).getSongId()
                        && info.getSongUserId() == songList.get(i).getSongUserId()) {
                    itemsToRemove.add(songList.get(i));
                    break;
                }
            }
        }
        if (itemsToRemove.size() > 0) {
            songList.removeAll(itemsToRemove);
        }
    }


    /**
     * Adds to the local picks counted by canAddSong and reports the song ID, as a string, through
     * SingRequest.reportHotMusic.
     */
    public void addLocalSong(final SongInfo song) {
        localSongs.add(song);
        singRequest.reportHotMusic(song.getSongId() + "", "2");
    }

}
