/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnErrorListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
