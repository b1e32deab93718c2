/*
 * Builds the about screen by inflating layout_about into this RelativeLayout, filling in the
 * version line and wiring three image buttons. Each button gets a listener that keeps a reference
 * to this view, reads a URL string resource and calls back into openUrl. openUrl hands that URL to
 * an ACTION_VIEW intent started from the hosting Activity.
 */
package com.cyvatro.sketchbook.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatro.sketchbook.SketchBookHelp;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

public class AboutView extends RelativeLayout
{
  private TextView titleText = null;
  private ImageButton flickrButton = null;
  private ImageButton askButton = null;
  private ImageButton sketchBookButton = null;
  /**
   * Font size for the title; setTextSize with a bare float reads it as scaled pixels (SP).
   */
  private float textSize = 16.0f;

  public AboutView(Context context)
  {
    super(context);
    setUpViews();
  }

  private void setUpViews()
  {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating into this view as the parent is what lets the findViewById calls below find the
    // inflated children.
    inflater.inflate(R.layout.layout_about, this);
    TextView ver = (TextView)findViewById(R.id.TextVersion);
    // Html.fromHtml turns the <b> tags into a bold span, so only the version name is bold and the
    // label before it stays plain.
    ver.setText(Html.fromHtml(StringUtils.getString(R.string.about_version) + " <b>" + SketchBookHelp.instance.getVersionName() + "</b>"));

    titleText = (TextView)findViewById(R.id.TextStatetitle);
    titleText.setTextSize(textSize);
    titleText.setTypeface(Typeface.DEFAULT_BOLD);

    flickrButton = (ImageButton)findViewById(R.id.ImageFlickr);
    askButton = (ImageButton)findViewById(R.id.ImageAskquestion);
    sketchBookButton = (ImageButton)findViewById(R.id.ImageSBpro);

    flickrButton.setImageResource(R.drawable.flickr_button);
    flickrButton.setOnClickListener(new FlickrClickListener(this));

    askButton.setImageResource(R.drawable.ask_button);
    askButton.setOnClickListener(new AskQuestionClickListener(this));

    sketchBookButton.setImageResource(R.drawable.sketchbook_button);
    sketchBookButton.setOnClickListener(new SketchBookProClickListener(this));
  }

  /**
   * Package-private so the click listeners in this package can call it.
   */
  final void openUrl(String url)
  {
    Uri uri = Uri.parse(url);
    // The context given to the constructor must be an Activity, or the cast on the next line
    // throws ClassCastException.
    Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
    ((Activity)getContext()).startActivity(intent);
  }
}
