/*
 * On click, reads the about_url_askquestion string resource, opens it through AboutView.openUrl
 * and then logs a "Website_AskQuestion" event.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

class AskQuestionClickListener implements View.OnClickListener
{
  final AboutView owner;

  AskQuestionClickListener(AboutView aboutview)
  {
    this.owner = aboutview;
  }

  public void onClick(View view)
  {
    String s = owner.getContext().getResources().getString(R.string.about_url_askquestion);
    owner.openUrl(s);
    // The event is logged after openUrl, so an exception while starting the activity means nothing
    // is logged.
    UsageTracker.logEvent("Website_AskQuestion");
  }
}
