/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.listener.AppInstallAdapter); not the real
 * library. Written from the app's calls only.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Told the data of the link the app was installed from. */
public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
