/*
 * When clicked, opens the URL from the about_url_flickr string resource through AboutView.openUrl,
 * then logs "Website_FlickrGroup" with UsageTracker.
 */
package com.cyvatro.sketchbook.settings;

import android.view.View;

import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

class FlickrClickListener implements View.OnClickListener {
	final AboutView owner;

	FlickrClickListener(AboutView aboutview) {
		owner = aboutview;
	}

	public void onClick(View view) {
		String s = owner.getContext().getResources().getString(R.string.about_url_flickr);
		owner.openUrl(s);
		UsageTracker.logEvent("Website_FlickrGroup");
	}
}
