/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnCompletionListener); not the real library.
 * Written from the app's calls only.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
