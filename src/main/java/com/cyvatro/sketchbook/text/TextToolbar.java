/*
 * Lays out a fixed-height toolbar for the text tool, with a font button, a color button and an
 * opacity slider. Each control has a small listener class that calls back into this view. A click
 * opens the font or color dialog, each built on first use. Releasing the slider sends the new
 * opacity to the native text interface as a percentage. The constructor sends the slider's
 * starting opacity once, so the native state matches the control before any touch, and touches
 * that reach the toolbar itself are consumed.
 */
package com.cyvatro.sketchbook.text;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyvatro.sketchbook.nativeinterface.TextInterface;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class TextToolbar extends ViewGroup {
	/**
	 * In dip, converted to pixels in onMeasure.
	 */
	private final int toolbarHeight = 44;
	private final int padding = 4;
	
	TextStyleListener listener;
	
	private boolean initialized = false;
	
	private SeekBar opacitySlider;
	private ImageButton textButton;
	private ImageButton colorButton;
	
	private TextInputDialog fontDialog = null;
	private TextColorDialog colorDialog = null;
	String lastText = "SketchBook";
	
	public TextToolbar(Context context) {
		super(context);

		colorButton = new ImageButton(context);
        addView(colorButton);  
        colorButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
        colorButton.setImageResource(R.drawable.color_wheel);
        colorButton.setScaleType(ImageView.ScaleType.CENTER);
        colorButton.setOnClickListener(new ColorButtonListener(this));        
		
        textButton = new ImageButton(context);
        addView(textButton);
        textButton.setScaleType(ImageView.ScaleType.CENTER);
        textButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
        textButton.setImageResource(R.drawable.text_white);
        textButton.setOnClickListener(new TextButtonListener(this));
        
        // Initialize the opacity slider control
        opacitySlider = new SeekBar(getContext());
        opacitySlider.setThumbOffset(DisplayUtils.dipToPixels(8));        
        // Range 0..255 starting at full, so the applyOpacity call below sends 100.
        opacitySlider.setMax(255);
        opacitySlider.setProgress(opacitySlider.getMax());
        // a new text draws at the opacity the new slider shows
        applyOpacity();
        
        // Setup the custom progress display
        setupOpacitySlider();
        
        // Attached after the progress is set, so setup does not trigger it, and it sends opacity
        // only when a drag ends.
        opacitySlider.setOnSeekBarChangeListener(new OpacitySeekListener(this));        
        
        addView(opacitySlider);   
        
        applyBackground();
	}
	
	public void setListener(TextStyleListener l)
	{
		listener = l;
	}
	public void openFontDialog() {
		showFontDialog();
	}
	
	protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);       
                
        // Keeps the measured width but forces the height to 44 dip, whatever height spec the
        // parent offers.
        setMeasuredDimension(getMeasuredWidth(),DisplayUtils.dipToPixels(toolbarHeight));        
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Claims every touch on the toolbar itself, so the event stops here instead of passing on
		// to other views.
		return true;
	}
	/**
	 * The dialog is built once and reused. Its text is seeded from lastText only on the first
	 * open.
	 */
	final void showFontDialog() {
        if (fontDialog == null) {
            fontDialog = new TextInputDialog(getContext());
            fontDialog.setListener(new TextInputListener(this));
            fontDialog.setText(lastText);
        }
        
        fontDialog.show();
    }
	final void showColorDialog() {
		if (colorDialog == null) {
            colorDialog = new TextColorDialog(getContext());
        }
        
        // The color dialog gets a new adapter on every open, while the font dialog's listener is
        // set only once, when it is created.
        colorDialog.setColorChangeListener(new ColorChangeAdapter(this));
        colorDialog.show();
	}
	final void applyOpacity() {
		// Maps the 0..255 slider to a 0..100 percentage, truncated: 255 gives 100, 128 gives 50
		// (from 50.2), and 1 gives 0.
		TextInterface.setOpacity((int)(opacitySlider.getProgress() * 100.0f / 255));
	}
	
	/**
	 * Splits the width into four equal slots: the text button goes in the first, the color button
	 * in the second, and the slider across the last two. With width 800 and height 88, slotWidth
	 * is 200, controlWidth 115 and buttonSize 57. The text button spans 57..143 and the color
	 * button 257..343. The slider starts at 457 and would be 333 wide before the 270dip cap.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childHeight = bottom - top;
        int slotWidth = width / 4;
        
        int controlWidth = slotWidth - childHeight + 3;
        int buttonSize = controlWidth / 2;
        
        int slotStart = 0;
                        
        // Position the text button
        textButton.layout(slotStart + buttonSize, 3, slotStart + (slotWidth - buttonSize), childHeight);
        slotStart += slotWidth;

        // Position the color button
        colorButton.layout(slotStart + buttonSize, 3, slotStart + (slotWidth - buttonSize), childHeight);
        slotStart += slotWidth;
        
        // Position the opacity slider
        opacitySlider.measure(width, childHeight);
        childHeight = opacitySlider.getMeasuredHeight();
                
        int top2 = (bottom - top - childHeight) / 2;
        int controlXStart = slotStart + buttonSize;
        
        controlWidth = slotWidth * 2 - 10 - buttonSize;
        if (controlWidth > DisplayUtils.dipToPixels(270)) {
        	controlWidth = DisplayUtils.dipToPixels(270);
        }
        
        opacitySlider.layout(controlXStart, top2, controlXStart + controlWidth, top2 + childHeight);
   
    }
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// Private methods    
    private void applyBackground() {
       this.setBackgroundResource(R.drawable.toolbar_text_bkg);
    }
	private void setupOpacitySlider() {
		// The guard means the progress drawable is built only once per toolbar, even if this
		// method is called again.
		if (!initialized) {
			// Construct the progress fill
			ShapeDrawable progressFill = createRoundedDrawable(new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f });
			// The opacity image is tiled in both directions across the rounded fill.
			progressFill.getPaint().setShader(new BitmapShader(
					BitmapFactory.decodeResource(getResources(), R.drawable.opacity_slider),
					Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT));
            		
			// Create a transparent background 
            ShapeDrawable transparent = createRoundedDrawable(new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f });
            // Alpha 0 makes the bottom layer invisible.
            transparent.getPaint().setARGB(0, 0, 0, 0);
            
            // Now compose these pieces together to form the progress bar
            Drawable[] layers = new Drawable[] {
            		transparent,
            		progressFill,
            		progressFill
            };          
            
            LayerDrawable progress = new LayerDrawable(layers);            
            opacitySlider.setProgressDrawable(progress);
                    
            initialized = true;
		}
	}
	
	/**
	 * Unlike the helper of the same name in TextEntryView, this sets no paint color or style, so
	 * the caller styles the paint.
	 */
	private ShapeDrawable createRoundedDrawable(float[] shape) {
        RoundRectShape rect = new RoundRectShape(shape, null, null);
        ShapeDrawable d = new ShapeDrawable(rect);        
        return d;
    }
}
