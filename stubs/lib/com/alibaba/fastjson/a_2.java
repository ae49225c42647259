// Stand-in for the short-named (renamed) JSON entry class that the app's beans call as
// com.alibaba.fastjson.a_2. Not the real library: it hands each call on to the real fastjson
// com.alibaba.fastjson.JSON, which is on the class path.
package com.alibaba.fastjson;

public abstract class a_2 {

    /** Parses any JSON text; an object comes back as JSONObject, an array as JSONArray. */
    public static Object parse(String text) {
        return JSON.parse(text);
    }

    /** Parses JSON text that must hold an object. */
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }
}
