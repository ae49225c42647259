/*
 * Parses side information carried in received media streams. The manager reads a type integer and,
 * for text type 1001, a string whose keyword prefix selects which callBack method gets the number
 * after it.
 */
package com.solnovik.ktv.live;

import android.text.TextUtils;

import app.util.Logger;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;

import java.nio.ByteBuffer;

public class ZegoMediaSideCallback implements IZegoMediaSideCallback{

    final ZegoRoomManager manager;

    ZegoMediaSideCallback(ZegoRoomManager manager){
        this.manager = manager;
    }


    @Override
    public void onRecvMediaSideInfo(String streamID, ByteBuffer data, int dataLen) {
        int mediaType =  manager.readInt(data, dataLen);
        Logger.log("zego", "mediaType:" + mediaType);
        // only text messages (type 1001) are handled
        if (1001 != mediaType) return;
        String message =  manager.readString(data, dataLen);
        Logger.log("zego", "onRecvMediaSideInfo:" + message);
        if(TextUtils.isEmpty(message)) return;
        if(message.equals("playStart")){
            if (manager.callBack != null){
                manager.callBack.onLoadComplete();
            }
        }
        // Prefixes are tested independently, not as an else chain. "sign1500" strips the
        // four-letter prefix and passes 1500 to onTimeUpdate.
        if(message.startsWith("sign")){
            if (manager.callBack != null){
                String s = message.substring(4);
                manager.callBack.onTimeUpdate(Long.valueOf(s));
            }
        }
        // "progress" values go to onDurationUpdate and "duration" values go to onPositionUpdate.
        // Both prefixes are eight characters, so "duration240000" yields 240000.
        if(message.startsWith("progress")){
            if (manager.callBack != null){
                String s = message.substring(8);
                manager.callBack.onDurationUpdate(Long.valueOf(s));
            }
        }
        if(message.startsWith("duration")){
            if (manager.callBack != null){
                String duration = message.substring(8);
                manager.callBack.onPositionUpdate(Long.valueOf(duration));
            }
        }
        // "score" is five characters, so "score85" gives 85 as an int. Any suffix that does not
        // parse throws NumberFormatException from this callback.
        if(message.startsWith("score")){
            if (manager.callBack != null){
                String score = message.substring(5);
                manager.callBack.onPlayStateChanged(Integer.valueOf(score));
            }
        }

    }
}
