/*
 * Declares no methods; Layer keeps an observer field of this type.
 */
package com.cyvatro.sketchbook.layereditor;

public interface LayerChangeListener
{

}
