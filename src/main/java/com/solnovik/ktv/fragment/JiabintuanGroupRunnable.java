/*
 * Reloads the first page of the dialog's friendsFragment; JiabintuanTabListener posts it 300 ms
 * after tab 1 is selected.
 */
package com.solnovik.ktv.fragment;

public class JiabintuanGroupRunnable implements Runnable {
    final  JiabintuanTabListener owner;


    JiabintuanGroupRunnable(JiabintuanTabListener JiabintuanTabListener) {
        this.owner = JiabintuanTabListener;
    }

    @Override
    public void run() {
        this.owner.fragment.friendsFragment.reloadFirstPage();
    }
}
