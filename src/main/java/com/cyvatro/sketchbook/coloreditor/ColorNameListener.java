package com.cyvatro.sketchbook.coloreditor;

/**
 * Receives the name picked in the complementary view.
 */
public interface ColorNameListener {
    void onNameChanged(String str);
}
