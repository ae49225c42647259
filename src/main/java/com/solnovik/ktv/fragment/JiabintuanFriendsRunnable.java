/*
 * Reloads the Jiabintuan dialog's danshentuanFragment; JiabintuanTabListener posts it 300 ms after
 * tab 2 is selected.
 */
package com.solnovik.ktv.fragment;

public class JiabintuanFriendsRunnable implements Runnable {
    final  JiabintuanTabListener owner;


    JiabintuanFriendsRunnable(JiabintuanTabListener JiabintuanTabListener) {
        this.owner = JiabintuanTabListener;
    }

    @Override
    public void run() {
        this.owner.fragment.danshentuanFragment.reload();
    }
}
