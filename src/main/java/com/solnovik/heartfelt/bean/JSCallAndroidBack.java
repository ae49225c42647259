/*
 * Carries a type code, a method name and an argument string, all given to the only constructor and
 * changeable later through setters. The class adds no parsing of its own, and there is no
 * no-argument constructor.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class JSCallAndroidBack extends BaseBean {

    private int type;  //0:登陆失败，1：登陆成功，-1：token过期请重新登陆

    private String method;

    private String arge;

    public JSCallAndroidBack(int type, String method, String arge) {
        this.type = type;
        this.method = method;
        this.arge = arge;
    }

    public String getArge() {
        return arge;
    }

    public String getMethod() {
        return method;
    }

    public int getType() {
        return type;
    }

    public void setArge(String arge) {
        this.arge = arge;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setType(int type) {
        this.type = type;
    }

}
