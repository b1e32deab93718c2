/*
 * Stores the checkbox state under key "11" in the shared preferences and passes the same value to
 * UsageTracker.setTrackingEnabled, so each toggle updates both the stored value and the tracker.
 */
package com.cyvatro.sketchbook.settings;

import android.widget.CompoundButton;

import com.cyvatro.sketchbook.SketchBookHelp;
import com.cyvatro.sketchbook.util.UsageTracker;

class AllowCollectCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final GeneralPrefsContent owner;

  AllowCollectCheckedListener(GeneralPrefsContent generalprefscontent)
  {
    this.owner = generalprefscontent;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
  {
    // SketchBookHelp.instance is used as the Context, and if it is null, setBoolean writes
    // nothing.
    Preferences.getInstance().setBoolean("11", flag, SketchBookHelp.instance);
    UsageTracker.setTrackingEnabled(flag);
  }
}
