// Stand-in for AndPermission 2.0.x: the callback a permission request calls with the
// permissions concerned. Not the real library.
package com.yanzhenjie.permission;

public interface Action<T> {

    void onAction(T data);
}
