package com.solnovik.heartfelt.widget.sidebar;

/**
 * Told by the side bar which group was touched and where the finger is (screen coordinates).
 */
public interface SidebarListener {
    void scrollToGroup(int groupIndex);

    void updateDragPosition(int touchX, int touchY);
}
