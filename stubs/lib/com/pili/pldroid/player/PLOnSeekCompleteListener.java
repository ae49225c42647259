/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnSeekCompleteListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
