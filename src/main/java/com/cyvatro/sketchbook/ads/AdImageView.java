package com.cyvatro.sketchbook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** This class shows a single advertisement image. */
public class AdImageView extends FrameLayout {

	private ImageView imageView = null;
	/**
	 * Passed to AdManager both to select the ad and to look up its image.
	 */
	private int adIndex = 0;
	
	/**
	 * Creates an ad image view
	 * 
	 * @param context
	 * @param adIndex This is to identify the ad
	 */
	public AdImageView(Context context, int adIndex) {
		super(context);
		
        setBackgroundColor(Color.BLACK);
        // Order matters: the index is stored and the ad selected before setup() reads both.
        this.adIndex = adIndex;
        
        // select image
        AdManager.getInstance().selectAd(adIndex);
        
        // setup view
        setup();
	}
	
	/** Creates image view child */
	private void setup() {
		// add an image view
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Shows the image of the ad just selected, or the "ad01" fallback resource.
		imageView.setImageResource(AdManager.getInstance().getImageResource(adIndex));
		addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
