/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnBufferingUpdateListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
