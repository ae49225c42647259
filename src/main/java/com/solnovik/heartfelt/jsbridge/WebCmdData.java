/*
 * One parsed bridge command: its numeric type and keyed string parameters.
 */
package com.solnovik.heartfelt.jsbridge;

import android.util.SparseArray;

public class WebCmdData {

    // 命令类型
    public int cmdType;

    // 参数列表
    public SparseArray<String> params;
}
