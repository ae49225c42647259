/*
 * Relays Rong IM connection status changes to its MessageManager: each change is logged, and
 * reaching the connected state asks the manager to refresh its current user.
 */
package com.solnovik.heartfelt.message;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public class ConnectionStatusListenerImpl implements RongIMClient.ConnectionStatusListener {

    final MessageManager manager;

    ConnectionStatusListenerImpl(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Log.e("MessageManager", "-------ConnectionStatus =  " + connectionStatus.getMessage() + " --- " + connectionStatus.getValue());
        if (connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
            this.manager.updateCurrentUser();
        }

    }
}
