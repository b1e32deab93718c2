/*
 * Describes one named, categorized tool group with display data (icon ids, hint, flags) and fans
 * state changes out to its listeners. ToolGroupRegistry files it by name and category, and tools
 * such as ColorPickerTool call notifyListeners with their running state.
 */
package com.cyvatro.sketchbook.commands;

import java.util.ArrayList;

public class ToolGroup {
    private String category;
    private String name;

    private int icon = -1; // drawable resource ids, -1 for none
    private int activeIcon = -1;

    /**
     * Stored and returned as given; nothing here reads its bits.
     */
    private int flags;

    private String hint;

    private ArrayList<ToolGroupListener> listeners;

    public ToolGroup(String category, String name) {
        this.category = category;
        this.name = name;

        this.listeners = new ArrayList<ToolGroupListener>();
    }

    /* Getter / Setter Interfaces */

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setActiveIcon(int activeIcon) {
        this.activeIcon = activeIcon;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public int getIcon() {
        return icon;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * A listener already present, judged by equals, is not added again, so it gets one callback
     * per notification.
     */
    public void addListener(ToolGroupListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(boolean state) {
        // The size is read once, so a listener added during notification is not called in this
        // round.
        int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            listeners.get(i).onStateChanged(state, this);
        }
    }
}
