/*
 * Indexes ToolGroup objects by name and by category in one lazily created singleton. register
 * fills both maps, and getGroup and getGroups read them, giving null for anything never
 * registered.
 */
package com.cyvatro.sketchbook.commands;

import java.util.HashMap;
import java.util.LinkedList;

public class ToolGroupRegistry {
    private static ToolGroupRegistry instance = null;
    private HashMap<String, LinkedList<ToolGroup>> groupsByCategory = new HashMap<String, LinkedList<ToolGroup>>();
    private HashMap<String, ToolGroup> groupsByName = new HashMap<String, ToolGroup>();

    public static ToolGroupRegistry getInstance() {
        if (instance == null) {
            instance = new ToolGroupRegistry();
        }

        return instance;
    }

    /**
     * The name decides: a name already present makes the whole call a no-op, even for a different
     * group, so no category list changes either.
     */
    public void register(String groupName, ToolGroup toolGroup) {
        if (!groupsByName.containsKey(groupName)) {
            groupsByName.put(groupName, toolGroup);

            if (!groupsByCategory.containsKey(toolGroup.getCategory())) {
                LinkedList<ToolGroup> toolGroups = new LinkedList<ToolGroup>();
                toolGroups.add(toolGroup);

                groupsByCategory.put(toolGroup.getCategory(), toolGroups);
            }
            else {
                LinkedList<ToolGroup> toolGroups = groupsByCategory.get(toolGroup.getCategory());
                // Keeps one group from appearing twice in a category: register("a", g) then
                // register("b", g) maps both names to g but lists g once.
                if (!toolGroups.contains(toolGroup)) {
                    toolGroups.add(toolGroup);
                }
            }
        }
    }

    public ToolGroup getGroup(String groupName) {
        if (groupsByName.containsKey(groupName)) {
            return groupsByName.get(groupName);
        }

        return null;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in the registry.
     */
    public LinkedList<ToolGroup> getGroups(String category) {
        if (groupsByCategory.containsKey(category)) {
            return groupsByCategory.get(category);
        }

        return null;
    }
}
