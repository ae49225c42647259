/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall.model.AppData); not the real library.
 * Written from the app's calls only.
 */
package com.fm.openinstall.model;

/** The channel and the custom data an install or wake-up link carried. */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel == null ? "" : channel;
        this.data = data == null ? "" : data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
