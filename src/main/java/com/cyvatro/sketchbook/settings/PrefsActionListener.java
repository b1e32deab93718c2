/*
 * Callback that receives HelpEvent values from the reset buttons in the preferences content.
 */
package com.cyvatro.sketchbook.settings;

public abstract interface PrefsActionListener
{
  public abstract void onPrefsAction(HelpEvent helpevent);
}
