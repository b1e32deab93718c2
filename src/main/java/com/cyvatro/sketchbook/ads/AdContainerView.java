/*
 * Black full-size frame that stacks an ad image, built for index 0 through AdImageView and
 * AdManager, under a close button in its top-right corner. The parent wires behaviour afterwards
 * with setClickListener.
 */
package com.cyvatro.sketchbook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sketchbool.app.R;

/** This class is for advertisement view. */
public class AdContainerView extends FrameLayout {
	
	private AdImageView adView = null;
	private ImageView closeButton = null;
	
	/** creates an advertisement view */
	public AdContainerView(Context context) {
		super(context);
		
		setBackgroundColor(Color.BLACK);
		
		layoutViews();
	}
	
	/** Used by parent to set onClickListener. */
	public void setClickListener(View.OnClickListener listener, int target) {
		// Target 1 selects the close button and 2 the ad image; any other value attaches nothing.
		if(target == 1) {
			closeButton.setOnClickListener(listener);
		}
		if(target == 2) {
			adView.setOnClickListener(listener);
		}
	}
	
	/** private layout function */
	private void layoutViews() {
		
		// ad view
		adView = new AdImageView(getContext(), 0);
		addView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// add a close button
		closeButton = new ImageView(getContext());
		closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		closeButton.setImageResource(R.drawable.ads_close_button);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		addView(closeButton, params);
	}
}
