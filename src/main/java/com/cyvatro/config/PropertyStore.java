/*
 * Process-wide singleton that maps string keys to arbitrary values and keeps a list of listeners
 * for each key. setValue stores the value before notifying, so a listener that reads getValue sees
 * the new value.
 */
package com.cyvatro.config;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyStore {
	public static String TRUE_VALUE = "true";
	public static String FALSE_VALUE = "false";

	private static PropertyStore instance = new PropertyStore();
	private HashMap values = null;
	/**
	 * Maps each key to an ArrayList of PropertyListener; adding the same listener twice makes it
	 * be called twice.
	 */
	private HashMap listeners = null;

	public static PropertyStore getInstance() {
		return instance;
	}

	private PropertyStore() {
        values = new HashMap();
        listeners = new HashMap();
	}

	public void setValue(String key, Object value) {
        values.put(key, value);

        if (listeners.containsKey(key)) {
                ArrayList list = (ArrayList)listeners.get(key);
                // Listeners are called in the order they were added; a key with no listeners is
                // only stored.
                for (int i = 0; i < list.size(); i++) {
                    PropertyListener l = (PropertyListener)list.get(i);
                    l.onValueChanged(key, value);
                }
        }
	}

	public Object getValue(String key) {
        return values.get(key);
	}

	public void addListener(String key, PropertyListener lsn) {
        if (listeners.containsKey(key)) {
            ArrayList list = (ArrayList)listeners.get(key);
            list.add(lsn);
        } else {
            ArrayList list = new ArrayList();
            list.add(lsn);
            listeners.put(key, list);
        }
	}

}
