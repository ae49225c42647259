/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.g.a_2, a renamed class: the install
 * adapter); not the real library. Written from the app's calls only.
 */
package com.fm.openinstall.g;

import com.fm.openinstall.model.AppData;

/** Told the data of the link the app was installed from. */
public abstract class a_2 {
    public abstract void a(AppData appData);
}
