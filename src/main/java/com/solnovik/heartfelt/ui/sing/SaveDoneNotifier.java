/*
 * Hides the loading view once an upload response arrives; SaveUploadCallback posts it for
 * successful and unsuccessful responses alike.
 */
package com.solnovik.heartfelt.ui.sing;

public class SaveDoneNotifier implements Runnable {


    final SaveUploadCallback owner;

    SaveDoneNotifier(SaveUploadCallback owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.loading_view.hide();
    }
}
