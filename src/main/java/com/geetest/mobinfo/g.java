/*
 * Static entry points. d and e forward a Context to x.a and x.b. a, b, c and f pass their
 * arguments unchanged to JniLib1557756502.cL, adding a fixed trailing integer that differs per
 * method (118 to 121), and cast the returned value to JSONObject.
 */
package com.geetest.mobinfo;

import android.content.Context;

import com.bangcle.andJni.JniLib1557756502;

import org.json.JSONObject;

public class g {
    public static String d(Context context) {
        return x.a(context);
    }

    public static String e(Context context) {
        return x.b(context);
    }

    public static JSONObject a(Context context, String first, String second, String third, String fourth, String fifth) {
        // A non-JSONObject result makes this cast throw ClassCastException, while null is returned
        // as null.
        return (JSONObject) JniLib1557756502.cL(context, first, second, third, fourth, fifth, 118);
    }

    public static JSONObject b(Context context, String first, String second, String third) {
        return (JSONObject) JniLib1557756502.cL(context, first, second, third, 119);
    }

    public static JSONObject c(String first, String second, String third, String fourth, String fifth, String sixth) {
        return (JSONObject) JniLib1557756502.cL(first, second, third, fourth, fifth, sixth, 120);
    }

    public static JSONObject f(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        return (JSONObject) JniLib1557756502.cL(context, first, second, third, fourth, fifth, sixth, seventh, 121);
    }
}
