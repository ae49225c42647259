/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.listener.AppWakeUpAdapter); not the real
 * library. Written from the app's calls only.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Told the data of the link that opened the app. */
public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
