/*
 * Keeps a registry of tools by name, filled by the ToolBase constructor, plus the current touch,
 * panel and toggle tools that their own activate methods install. applyAction looks a tool up by
 * name and routes by type code to a per-type helper that turns the apply flags into apply, update,
 * end, deactivate or a toggle. dispatchInput sends input to the first active one of touch, toggle
 * and panel. Both refresh the canvas through CanvasManager when CanvasState.dirty is set after the
 * tool runs.
 */
package com.cyvatro.sketchbook.commands;

import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.InputEvent;

import java.util.HashMap;

/**
 * Singleton that registers Tools and dispatches actions and input to them.
 * Tool types: 0 touch, 1 panel, 2 toggle, 3 command, 4 modal.
 */
public class ToolManager {

    private static ToolManager instance = null;
    private TouchTool touchTool = null;
    private PanelTool panelTool = null;
    private ToggleTool toggleTool = null;
    private InteractiveTool interactiveTool  = null;

    /**
     * The first registration of a name wins; later tools with that name stay out of the map.
     */
    private HashMap<String, ToolBase> toolsByName = new HashMap<String, ToolBase>();

    private ToolManager() {

    }

    public static ToolManager getInstance() {
        if (instance == null) {
            instance = new ToolManager();
        }

        return instance;
    }

    public ToolBase getTool(String name) {
        if (toolsByName.containsKey(name)) {
            return toolsByName.get(name);
        }

        return null;
    }

    public TouchTool getTouchTool() {
        return touchTool;
    }

    /**
     * Names are compared, not instances: a tool with the same name replaces the old one without
     * deactivating it, and a different name deactivates the old tool only if it is still active.
     */
    public void setTouchTool(TouchTool tool) {
        if ((touchTool != null) && (!touchTool.getName().contentEquals(tool.getName()))) {
            if (touchTool.isActive()) {
                touchTool.deactivate();
            }
        }

        touchTool = tool;
    }

    public PanelTool getPanelTool() {
        return panelTool;
    }

    /**
     * Same rule as setTouchTool, but the previous panel tool is ended.
     */
    public void setPanelTool(PanelTool tool) {
        if ((panelTool != null) && (!panelTool.getName().contentEquals(tool.getName()))) {
            if (panelTool.isActive()) {
                panelTool.end();
            }
        }

        panelTool = tool;
    }

    public ToggleTool getToggleTool() {
        return toggleTool;
    }

    /**
     * Because ToggleTool.activate calls this before setting its own flag, reactivating the current
     * toggle tool deactivates it and then marks it active again.
     */
    public void setToggleTool(ToggleTool tool) {
        // the previous toggle tool is always deactivated
        if (toggleTool != null) {
            toggleTool.deactivate();
        }

        toggleTool = tool;
    }

    public void registerTool(String toolName, ToolBase tool) {
        if (!toolsByName.containsKey(toolName)) {
            toolsByName.put(toolName, tool);
        }
    }

    // Dispatches input to the first active tool
    public void dispatchInput(InputEvent inputEvent) {
        // Order is touch, toggle, panel, so each event reaches at most one tool and a panel tool
        // gets nothing while a touch or toggle tool is active.
        if ((getTouchTool() != null) && (getTouchTool().isActive())) {
            getTouchTool().onTouch(inputEvent);
        }
        else if ((getToggleTool() != null) && (getToggleTool().isActive())) {
            getToggleTool().onTouch(inputEvent);
        }
        else if ((getPanelTool() != null) && (getPanelTool().isActive())) {
            getPanelTool().onTouch(inputEvent);
        }

        // The flag is read here but not cleared.
        if (CanvasState.dirty == true) {
            CanvasManager.getInstance().updateView(true);
        }
    }

    /**
     * Unknown names give false, as do command tools and any unlisted type code; the other types
     * report their own isActive.
     */
    public boolean isToolActive(String toolName) {
        boolean ret = false;

        ToolBase tool = getTool(toolName);

        if (tool != null) {
            if (tool.getType() == 3) {
                // command tool make no sense to the `active` concept
                ret = false;
            } else if (tool.getType() == 4) {
                ret = ((ModalTool) tool).isActive();
            } else if (tool.getType() == 0) {
                ret = ((TouchTool) tool).isActive();
            } else if (tool.getType() == 1) {
                ret = ((PanelTool) tool).isActive();
            } else if (tool.getType() == 2) {
                ret = ((ToggleTool) tool).isActive();
            }
        }

        return ret;
    }

    /**
     * Same priority as dispatchInput; modal and command tools are never returned, even when a
     * modal tool is active.
     */
    public ToolBase getActiveTool() {
        if ((getTouchTool() != null) && (getTouchTool().isActive())) {
            return getTouchTool();
        }

        if ((getToggleTool() != null) && (getToggleTool().isActive())) {
            return getToggleTool();
        }

        if ((getPanelTool() != null) && (getPanelTool().isActive())) {
            return getPanelTool();
        }

        return null;
    }

    /**
     * Executes a Tool by its <code>name</code> with flag 4.
     *
     * @param toolName       The name of the Tool to be applied.
     * @param toolActionName The name used when the Tool creates its arguments.
     */
    public void applyAction(String toolName, String toolActionName) {
        // Passes no args, so the chosen helper asks the tool to create them.
        applyAction(toolName, toolActionName, 4);
    }

    public void applyAction(String toolName, String toolActionName, int applyFlags) {
        applyAction(toolName, toolActionName, applyFlags, null);
    }

    /**
     * Unknown names and unlisted type codes do nothing, and the view refresh runs only for a
     * registered tool.
     */
    public void applyAction(String toolName, String toolActionName, int applyFlags, ToolArgs args) {
        ToolBase tool = getTool(toolName);

        if (tool != null) {
            switch (tool.getType()) {
                case 3:
                    applyCommand(toolName, toolActionName, (CommandTool) tool, applyFlags, args);
                    break;

                case 1:
                    applyPanel(toolName, toolActionName, (PanelTool) tool, applyFlags, args);
                    break;

                case 2:
                    applyToggle(toolName, toolActionName, (ToggleTool) tool, applyFlags, args);
                    break;

                case 0:
                    applyTouch(toolName, toolActionName, (TouchTool) tool, applyFlags, args);
                    break;

                case 4:
                    applyModal(toolName, toolActionName, (ModalTool) tool, applyFlags, args);
                    break;
            }

            if (CanvasState.dirty == true) {
                CanvasManager.getInstance().updateView(true);
            }
        }
    }

    /**
     * Flags are ignored; args come from createArgs only when the caller passed none.
     */
    private void applyCommand(String toolName, String toolActionName, CommandTool tool, int applyFlags, ToolArgs args) {
        if (args == null) {
            args = tool.createArgs(toolActionName);
        }

        tool.apply(args);
    }

    // flags 0 and 4 activate or update the tool, 1, 2 and 3 end it
    private void applyPanel(String toolName, String toolActionName, PanelTool tool, int applyFlags, ToolArgs args) {
        // Flags outside 0–4 match neither branch and do nothing. Example: flag 4 on an inactive
        // panel tool calls apply; a second flag 4 call, with the tool now active, calls update.
        if ((applyFlags == 0) || (applyFlags == 4)) {
            if (args == null) {
                args = tool.createArgs(toolActionName);
            }

            // An already active tool gets update, so apply runs only once per activation.
            if (tool.isActive()) {
                tool.update(args);
            } else {
                tool.apply(args);
            }
        } else if ((applyFlags == 1) || (applyFlags == 3) || (applyFlags == 2)) {
            tool.end();
        }
    }

    // flags 0 and 4 activate or update the tool, 3 ends it, 1 and 2 deactivate it
    private void applyTouch(String toolName, String toolActionName, TouchTool tool, int applyFlags, ToolArgs args) {
        if ((applyFlags == 0) || (applyFlags == 4)) {
            if (args == null) {
                args = tool.createArgs(toolActionName);
            }

            // An already active tool gets update, so apply runs only once per activation.
            if (tool.isActive()) {
                tool.update(args);
            } else {
                tool.apply(args);
            }
        } else if (applyFlags == 3) {
            tool.end();
        } else if ((applyFlags == 1) || (applyFlags == 2)) {
            tool.deactivate();
        }
    }

    /**
     * Flags are ignored; only the tool's own isActive picks update or apply.
     */
    private void applyModal(String toolName, String toolActionName, ModalTool tool, int applyFlags, ToolArgs args) {
        if (args == null) {
            args = tool.createArgs(toolActionName);
        }

        if (tool.isActive()) {
            tool.update(args);
        } else {
            tool.apply(args);
        }
    }

    /**
     * Flags and args are ignored; each call flips the tool's state.
     */
    private void applyToggle(String toolName, String toolActionName, ToggleTool tool, int applyFlags, ToolArgs args) {
        if (tool.isActive()) {
            tool.deactivate();
        } else {
            tool.activate();
        }
    }
}
