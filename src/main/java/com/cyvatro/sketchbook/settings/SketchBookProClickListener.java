/*
 * When clicked, opens the URL from the about_url_sketchbookpro string resource through
 * AboutView.openUrl and then logs "Website_SketchBook" with UsageTracker.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

class SketchBookProClickListener implements View.OnClickListener
{
  final AboutView owner;

  SketchBookProClickListener(AboutView aboutview)
  {
    this.owner = aboutview;
  }

  public void onClick(View view)
  {
    String s = owner.getContext().getResources().getString(R.string.about_url_sketchbookpro);
    owner.openUrl(s);
    UsageTracker.logEvent("Website_SketchBook");
  }
}
