/*
 * Empty type; the editor only stores an instance of it through setListener.
 */
package com.cyvatro.sketchbook.coloreditor;

public interface ColorEditorCallback
{
}
