/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnInfoListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
