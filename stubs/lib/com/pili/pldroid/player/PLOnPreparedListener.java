/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnPreparedListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
