/*
 * Polls a DownloadThread every 50 ms while it is running and unfinished, and reports its
 * downloaded byte count, together with the task and thread index, to that thread's listener.
 */
package com.solnovik.heartfelt.entity;

public class ProgressThread extends Thread {
    final DownloadThread player;

    ProgressThread(DownloadThread player) {
        super();
        this.player = player;
    }

    @Override
    public void run() {
        while (player.running&&!player.finished) {
            synchronized (this){
                int downloadedBytes=player.getDownloadedBytes();
                if(player.listener!=null&&!player.finished)player.listener.onThreadProgress(player.task,player.threadIndex,downloadedBytes);
                try {
                    this.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt is only printed. The loop keeps going until the running or
                    // finished flag changes.
                    e.printStackTrace();
                }
            }
        }
    }
}
