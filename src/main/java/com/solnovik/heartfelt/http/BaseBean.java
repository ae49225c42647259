/*
 * Base class for response beans. It holds the outer state and message, treats state 0 as success,
 * and lets subclasses turn the content text into fields by overriding specialParse or
 * specialErrorParse. The protected getters each read one key from a parsed JSON object. They fall
 * back to an empty string, 0, false or null when the object is null, the key is absent or the
 * value does not convert, so subclass parsers need no null checks of their own.
 */
package com.solnovik.heartfelt.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 所有接口返回 bean 的基类. SingResultParser 创建 bean 后写入 state/message/tag, 再经 EventBus 发出.
 * state 为 0 表示成功; 需要自己解析 content 的 bean 覆盖 specialParse / specialErrorParse.
 */
public class BaseBean implements Serializable {

    private int state;
    private String message;
    /**
     * Transient, so the tag is not written when the bean is Java-serialized and comes back null
     * after deserialization.
     */
    private transient Object tag;

    public BaseBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isSuccess() {
        return state == 0;
    }

    /**
     * 成功时的 content 由子类自己解析; 基类没有字段可填.
     */
    public void specialParse(String content) {
    }

    /**
     * 出错时服务器带回的 content (可能为 null), 需要的子类覆盖.
     */
    public void specialErrorParse(String content) {
    }

    // ---- 解析 content 时用的取值方法: 缺少的键返回默认值, 不抛异常 ----

    protected String getString(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        // Any value type becomes text through toString, so a number 12 comes back as "12" and a
        // nested object as its JSON text.
        Object value = json.get(key);
        return value == null ? "" : value.toString();
    }

    protected int getInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object value = json.get(key);
        // Parsed numbers are truncated by intValue, so 85.9 gives 85. Only text goes through
        // parseInt, where "85.5" fails and yields 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 和 getInt 一样, 但也接受 "85.5" 这样带小数的值 (取整数部分).
     */
    protected int getMyInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object value = json.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Text is parsed as a double first, so "85.5" becomes 85 where getInt would return 0.
            // "abc" still gives 0.
            return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected long getLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        Object value = json.get(key);
        // Decimal numbers are truncated by longValue. Text goes through parseLong, so "12.5" falls
        // to 0.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    protected double getDouble(JSONObject json, String key) {
        if (json == null) {
            return 0d;
        }
        Object value = json.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0d : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * true / "true" / 非 0 的数 都算 true.
     */
    protected boolean getBoolean(JSONObject json, String key) {
        if (json == null) {
            return false;
        }
        Object value = json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // The number is truncated to int before the test, so 0.5 becomes 0 and reads as false,
        // while 2 reads as true.
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value == null) {
            return false;
        }
        String s = value.toString().trim();
        // For text, only "true" in any letter case or exactly "1" counts as true. "yes", "2" and
        // the empty string give false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * 键不存在或不是数组时返回 null.
     */
    protected JSONArray getArray(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        Object value = json.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        // A string that holds a JSON array is parsed again, so "[1,2]" returns a two-element
        // array. Text that does not parse gives null.
        if (value instanceof String) {
            try {
                return JSONArray.parseArray((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
