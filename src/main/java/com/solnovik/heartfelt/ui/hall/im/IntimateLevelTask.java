/*
 * Asks the fragment's request object for the intimate level, reading targetId when run, not when
 * built.
 */
package com.solnovik.heartfelt.ui.hall.im;

public class IntimateLevelTask implements Runnable {
    final ImConversationFragment fragment;
    IntimateLevelTask(ImConversationFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.request.getIntimateLevel(fragment.targetId);
    }
}
