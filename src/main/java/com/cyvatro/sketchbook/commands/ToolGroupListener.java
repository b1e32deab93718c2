/*
 * Callback that ToolGroup.notifyListeners calls with the new state and the group itself.
 */
package com.cyvatro.sketchbook.commands;

public interface ToolGroupListener {
    void onStateChanged(boolean state, ToolGroup toolGroup);
}
