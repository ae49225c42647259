/*
 * Smoothly scrolls the panel's messageList to its last message. The size check skips the scroll
 * when there are no messages.
 */
package com.solnovik.ktv.widget;

public class MessagePanelScrollTask implements Runnable {
  final XQMessagePanel panel;
  MessagePanelScrollTask(XQMessagePanel panel) {
    this.panel = panel;
  }
  @Override
  public void run() {
    if (this.panel.messages.size() >= 1) {
      this.panel.messageList.smoothScrollToPosition(this.panel.messages.size() - 1);
    }
  }
}
