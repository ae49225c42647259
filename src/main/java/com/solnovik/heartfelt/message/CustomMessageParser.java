/*
 * Turns a custom IM message's JSON text into the matching CustomMessage subclass. The integer
 * "messageType" field picks the class. The text is parsed once into a JsonObject, the type is read
 * from it, and the same object is then bound to the chosen class. Null comes back for empty input,
 * a missing type, an unlisted type, or any parse or conversion error.
 */
package com.solnovik.heartfelt.message;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.bean.im.CustomMessageAddFriendRsp;
import com.solnovik.heartfelt.bean.im.CustomMessageAddLikeRsp;
import com.solnovik.heartfelt.bean.im.CustomMessageGift;
import com.solnovik.heartfelt.bean.im.CustomMessageHundredResponse;
import com.solnovik.heartfelt.bean.im.CustomMessageKefu;
import com.solnovik.heartfelt.bean.im.CustomMessageMatchCity;
import com.solnovik.heartfelt.bean.im.CustomMessagePrompt;
import com.solnovik.heartfelt.bean.im.CustomMessageSystem;
import com.solnovik.ktv.bean.GsonInstance;

public class CustomMessageParser {
    public static CustomMessage parse(String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            // Parsing into a generic JsonObject first lets the type be read before the target
            // class is known. The same tree is reused below, so the text is parsed only once.
            JsonObject object = GsonInstance.INSTANCE.getInstance().fromJson(json, JsonObject.class);
            JsonElement typeElement = object.get("messageType");
            if(typeElement == null){
                return null;
            }
            // A non-numeric messageType makes getAsInt throw, which lands in the catch below and
            // yields null.
            int messageType = typeElement.getAsInt();
            Class<? extends CustomMessage> msgClass = null;
            switch (messageType){
                case 100:
                    msgClass = CustomMessageSystem.class;
                    break;
                case 1:
                    msgClass = CustomMessageGift.class;
                    break;
                case 2:
                    msgClass = CustomMessageAddFriendRsp.class;
                    break;
                case 3:
                    msgClass = CustomMessageAddLikeRsp.class;
                    break;
                case 5:
                    msgClass = CustomMessagePrompt.class;
                    break;
                case 6:
                    msgClass = CustomMessageHundredResponse.class;
                    break;
                case 7:
                    msgClass = CustomMessageMatchCity.class;
                    break;
                case 8:
                    msgClass = CustomMessageKefu.class;
                    break;

                // Values with no case, such as 4, leave msgClass null, so the method falls through
                // and returns null.
                default:
                    break;
            }
            if(msgClass != null) {
                // Binds the already-parsed tree, not the original string, to the chosen subclass.
                return GsonInstance.INSTANCE.getInstance().fromJson(object, msgClass);
            }
        }catch (Exception e){
            // Every failure, whether malformed JSON or a field type mismatch, is logged and
            // swallowed, so callers only ever see null.
            e.printStackTrace();
        }
        return null;
    }
}
