/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.g.c_2, a renamed class: the wake-up
 * adapter); not the real library. Written from the app's calls only.
 */
package com.fm.openinstall.g;

import com.fm.openinstall.model.AppData;

/** Told the data of the link that opened the app. */
public abstract class c_2 {
    public abstract void a(AppData appData);
}
