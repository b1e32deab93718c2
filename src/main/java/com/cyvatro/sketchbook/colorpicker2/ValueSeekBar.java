/*
 * A SeekBar that maps its integer progress to a float between minValue and maxValue, drawn as a
 * gray rounded track under a coloured fill clipped from the left, with a custom thumb. Progress
 * runs from 0 to maxValue × 100, and setValue and getValue convert linearly between the two
 * scales. setMinValue and setMaxValue must be called before setValue, with maxValue above
 * minValue.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.SeekBar;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class ValueSeekBar extends SeekBar{

	private Drawable blankLayer;
	private Drawable progressLayer;
	private Drawable grayTrack;
	
	private float minValue = 0.0f;
	private float maxValue = 0.0f; 
	
	public ValueSeekBar( Context context) { super(context);
		setupDrawables();
	}
		
	
	public void setMaxValue( float value)
	{
		maxValue = value;
		// Progress counts in hundredths of maxValue, cut to an int: 2.5 gives a maximum of 250.
		super.setMax( (int)( value * 100));
	}
	
	public void setMinValue( float value)
	{
		minValue = value;
	}
	
	public void setValue( float value)
	{
		// Maps minValue to 0 and maxValue to getMax(); over 0..1 with a maximum of 100, 0.5
		// becomes progress 50.
		int progress = (int)(( value - minValue) * super.getMax() / (maxValue - minValue));

		super.setProgress(progress);
	}
	
	public float getValue()
	{
		float fltValue;
		// Inverse of setValue: progress 25 of 100 over 0..1 gives 0.25; results at or below
		// minValue return minValue.
		fltValue = (float)super.getProgress() / (float)super.getMax() * (maxValue - minValue) + minValue;
		if(fltValue > minValue ){
			return fltValue;
			}
		else
			return minValue;
	}	
	
	private void setupDrawables()
	{
		createBlankLayer();
		createBaseTrack();
		createProgressLayer();
		applyThumb();
		// Layers draw bottom to top: transparent base, gray track, then the clipped fill.
		Drawable[] layers = new Drawable[3];
		layers[0] = blankLayer;
		layers[1] = grayTrack;
		layers[2] = progressLayer;
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		// Lets the thumb extend 10 dp past the ends of the track.
		super.setThumbOffset(DisplayUtils.dpToPx(10));
		super.setProgressDrawable(layerDrawable);
	}
	
	private void createBaseTrack()
	{
		float roundings[] = new float[] {
				5, 5,
				5, 5,
				5, 5, 
				5, 5};
		
		ShapeDrawable drawable = createRoundedDrawable( roundings);
		drawable.getPaint().setARGB( 255, 175, 175, 175);
		
		grayTrack = drawable;
	}
	
	private void createProgressLayer()
	{
		float roundings[] = new float[]
				{ 5, 5, 
				5, 5, 
				5, 5, 
				5, 5 };

		ShapeDrawable drawable = createRoundedDrawable( roundings);
		Paint paint = drawable.getPaint();
		paint.setARGB( 255, 249, 153, 21);
		paint.setColor(getContext().getResources().getColor(R.color.hightlight));
		// The ClipDrawable shows a left-anchored part of the fill sized by its level, which the
		// bar sets from progress.
		progressLayer = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
	}
	
	private void createBlankLayer()
	{
		float roundings[] = new float[] {
				0, 0,
				0, 0,
				0, 0, 
				0, 0};
		
		ShapeDrawable blankDrawable = createRoundedDrawable( roundings);
		// Alpha 0 keeps the bottom layer invisible.
		blankDrawable.getPaint().setARGB( 0, 0 ,0, 0);
		
		blankLayer = blankDrawable;
	}
	
	private void applyThumb()
	{
		Resources res = getContext().getResources();
		Drawable thumb = res.getDrawable(R.drawable.seek_thumb_normal);
		super.setThumb(thumb);
	}
	
	private ShapeDrawable createRoundedDrawable( float[] radius )
	{		
		RoundRectShape rc = new RoundRectShape( radius, null, null );

		ShapeDrawable drawable = new ShapeDrawable( rc );

		return drawable;
	}
	
}
