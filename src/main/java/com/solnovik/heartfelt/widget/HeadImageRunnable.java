/*
 * Runnable that posts a HeadImageShowRunnable wrapping itself onto the handler's view, which gives
 * that runnable the handler and the user.
 */
package com.solnovik.heartfelt.widget;

import com.solnovik.heartfelt.bean.GuardUserBean;

public
class HeadImageRunnable implements Runnable {
    final HeadImageHandler handler;
    final GuardUserBean user;
    
    HeadImageRunnable(HeadImageHandler handler, GuardUserBean user) {
      this.handler = handler;
      this.user = user;
    }
  
    public void run() {
      this.handler.view.post(new HeadImageShowRunnable(this));
    }
  }
