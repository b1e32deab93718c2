/*
 * Two reset actions, passed as values rather than as separate callbacks.
 */
package com.cyvatro.sketchbook.settings;

/**
 * Reset requests sent from the preferences screen to its PrefsActionListener.
 */
public enum HelpEvent
{
  eResetBrush,
  eResetColors
}
