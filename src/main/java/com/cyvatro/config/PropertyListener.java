/*
 * Callback that PropertyStore calls with the key and its new value each time that key is set.
 */
package com.cyvatro.config;

public interface PropertyListener {
    void onValueChanged(String key, Object value);
}
