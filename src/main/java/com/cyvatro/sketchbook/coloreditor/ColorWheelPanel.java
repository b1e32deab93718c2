/*
 * Lays out and drives a color editing page: a color wheel, a two-sided preview, and two slider
 * sets (RGB, and hue, saturation and lightness) that share the same three rows, with only one set
 * visible according to rgbMode. The constructor builds the children, seeds the wheel, the preview
 * and both slider sets from the ColorManager singleton's current color, and then applies the mode.
 * A slider change goes through onComponentChanged, which uses onSliderChanged to compute the new
 * color and refresh the sibling sliders, then moves the wheel and the preview's right half to that
 * color. updateColor pushes an outside color the other way, into the preview, the wheel and both
 * slider sets. The preview's left half keeps the starting color and is replaced only by
 * loadColorFromManager or setColor.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.colorpicker2.ColorChannel;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class ColorWheelPanel extends ViewGroup 
{
	/**
	 * Owning editor: set by the constructor, used by notifyDismiss to switch to page 0, and
	 * cleared by release.
	 */
	ColorEditorView callback = null;
	
	private ImageView wheelIcon = null;
	private ImageView pickerIcon = null;
	
	TextView rgbLabel = null;
	TextView hsbLabel = null;
	
	ColorWheel wheel = null;
	
	private ColorComponentView rgbRedSlider = null;
	private ColorComponentView rgbGreenSlider = null;
	private ColorComponentView rgbBlueSlider = null;
	
	private ColorComponentView hueSlider = null;
	private ColorComponentView saturationSlider = null;
	private ColorComponentView lightnessSlider = null;
	
	/**
	 * Two-color preview: the left color is the color the panel started from, and the right color
	 * follows every edit.
	 */
	ColorPreviewView indicator = null;
	
	final private String rgbTitle = "RGB";
	final private String hsbTitle = "HSB";
		
	/**
	 * Shared by all six sliders; the update methods detach it and reattach it around programmatic
	 * changes.
	 */
	private ComponentForwarder sliderListener = null;
	private ColorChangeListener wheelListener = null;
	
	/**
	 * Shared value listener for all six sliders; unlike sliderListener, it stays attached during
	 * programmatic updates.
	 */
	private ComponentValueForwarder sliderReleaseListener = null;

	/**
	 * Used as dp: it is converted with DisplayUtils.dp wherever it becomes a margin.
	 */
	final private int padding = 10;
	final private int iconWidth = 45;
	final private int iconHeight = 45;
	
	// extra margin around the sliders that still counts as a touch on them
	final private int touchMargin = 10;
	
	/**
	 * Read only in onLayout, so a change shows after the next layout pass.
	 */
	private boolean pickerEnabled = true;
	
	/**
	 * Starts false, so the HSB sliders are shown first; updateMode must be called after this
	 * changes.
	 */
	boolean rgbMode = false;
	
	int currentColor = Color.BLACK;
	
	public ColorWheelPanel(Context context, ColorEditorView view)
	{
		super(context);
		
		callback = view;
		
		// Default size of 300 by 400; onMeasure still reports whatever sizes the parent's specs
		// give.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(300, 400);
		setLayoutParams(params);
		
		// The order matters: the children must exist before the color is loaded into them, and
		// updateMode reads the preview's right color that loadColorFromManager has just set.
		initViews();		
		loadColorFromManager();		
		updateMode();
	}
	
	
	public void setPickerEnabled(boolean enabled)
	{
		this.pickerEnabled = enabled;
	}
	
	private void initViews()
	{
		wheel = new ColorWheel(getContext());
		addView(wheel);		
		
		indicator = new ColorPreviewView(getContext());		
		addView(indicator);		
		
		wheelIcon = new ImageView(getContext());
		wheelIcon.setImageResource(R.drawable.color_editor_wheel);
		addView(wheelIcon);
		
		wheelIcon.setOnClickListener(new DismissClickListener(this));
		
		rgbLabel = new TextView(getContext());
		rgbLabel.setText(rgbTitle);
		addView(rgbLabel);
		rgbLabel.setOnClickListener(new HsbModeClickListener(this));
		rgbLabel.setVisibility(View.VISIBLE);
		
		hsbLabel = new TextView(getContext());
		hsbLabel.setText(hsbTitle);
		addView(hsbLabel);
		hsbLabel.setOnClickListener(new RgbModeClickListener(this));
		rgbLabel.setVisibility(View.INVISIBLE);
		
		pickerIcon = new ImageView(getContext());
		pickerIcon.setImageResource(R.drawable.color_picker);
		addView(pickerIcon);
		
		pickerIcon.setOnClickListener(new BackToCanvasListener(this));
		
		rgbRedSlider = new ColorComponentView(getContext(), ColorChannel.kRGB_R);
		rgbRedSlider.setLabel("R");
		addView(rgbRedSlider);
		
		rgbGreenSlider = new ColorComponentView(getContext(), ColorChannel.kRGB_G);
		rgbGreenSlider.setLabel("G");
		addView(rgbGreenSlider);
		
		rgbBlueSlider = new ColorComponentView(getContext(), ColorChannel.kRGB_B);
		rgbBlueSlider.setLabel("B");
		addView(rgbBlueSlider);
		
		wheelListener = new ColorChangeListener(this);		
		wheel.setOnColorChangedListener(wheelListener);
		
		wheel.setOnColorCommitListener(new WheelCommitForwarder(this));
	
		sliderListener = new ComponentForwarder(this);
		rgbRedSlider.setComponentListener(sliderListener);
		rgbGreenSlider.setComponentListener(sliderListener);
		rgbBlueSlider.setComponentListener(sliderListener);
				
		sliderReleaseListener = new ComponentValueForwarder(this);
		rgbRedSlider.setValueListener(sliderReleaseListener);
		rgbGreenSlider.setValueListener(sliderReleaseListener);
		rgbBlueSlider.setValueListener(sliderReleaseListener);
		
		hueSlider = new ColorComponentView(getContext(), ColorChannel.kHSL_H);
		hueSlider.setLabel("H");
		addView(hueSlider);
		
		saturationSlider = new ColorComponentView(getContext(), ColorChannel.kHSL_S);
		saturationSlider.setLabel("S");
		addView(saturationSlider);
		
		lightnessSlider = new ColorComponentView(getContext(), ColorChannel.kHSL_L);
		// The lightness slider is labeled B to match the HSB title, although its channel is
		// kHSL_L.
		lightnessSlider.setLabel("B");
		addView(lightnessSlider);
		
		hueSlider.setComponentListener(sliderListener);
		saturationSlider.setComponentListener(sliderListener);
		lightnessSlider.setComponentListener(sliderListener);
		
		hueSlider.setValueListener(sliderReleaseListener);
		saturationSlider.setValueListener(sliderReleaseListener);
		lightnessSlider.setValueListener(sliderReleaseListener);
		
	}
	
	/**
	 * Frees the wheel and preview bitmaps and detaches every child; notifyDismiss must not be
	 * called afterwards, because callback is then null.
	 */
	public void release()
	{
		wheel.recycleBitmaps();
		indicator.recycleBitmap();
		
		callback = null;
		
		removeAllViews();
	}
	
	final void notifyDismiss()
	{
		callback.setCurrentPage(0);
	}
	
	/**
	 * Resets both halves of the preview, so the starting-color side is replaced too; the wheel and
	 * sliders are not touched.
	 */
	public void setColor(int color)
	{
		indicator.setRightColor(color);
		indicator.setLeftColor(color);
	}
	
	/**
	 * Applies an outside color to the edit side only: the preview's left color stays. Both slider
	 * sets are refreshed even though one is hidden, so switching mode shows current values.
	 */
	public void updateColor(int color)
	{
		indicator.setRightColor(color);
		wheel.setColor(color);
		
		updateRgbSliders(color);
		updateHslSliders(color);
	}
	
	/**
	 * Seeds currentColor, both preview halves, the wheel and both slider sets from the one color
	 * the singleton holds at this moment.
	 */
	private void loadColorFromManager()
	{
		ColorManager manager = ColorManager.getInstance();
		
		int color = manager.getColor();
		currentColor = color;
		
		indicator.setLeftColor(color);
		indicator.setRightColor(color);
		wheel.setColor(color);
		
		updateRgbSliders(color);
		updateHslSliders(color);
	}
	
	/**
	 * Hides the other slider set with INVISIBLE, so it keeps its layout slot. The shown set is
	 * refreshed from the preview's right color, because edits made on the other set only refresh
	 * that set.
	 */
	final void updateMode()
	{
		if(rgbMode)
		{
			rgbRedSlider.setVisibility(View.VISIBLE);
			rgbGreenSlider.setVisibility(View.VISIBLE);
			rgbBlueSlider.setVisibility(View.VISIBLE);
		
			hueSlider.setVisibility(View.INVISIBLE);
			saturationSlider.setVisibility(View.INVISIBLE);
			lightnessSlider.setVisibility(View.INVISIBLE);
			
			updateRgbSliders(indicator.getRightColor());
		}
		else
		{
			rgbRedSlider.setVisibility(View.INVISIBLE);
			rgbGreenSlider.setVisibility(View.INVISIBLE);
			rgbBlueSlider.setVisibility(View.INVISIBLE);
		
			hueSlider.setVisibility(View.VISIBLE);
			saturationSlider.setVisibility(View.VISIBLE);
			lightnessSlider.setVisibility(View.VISIBLE);
			
			updateHslSliders(indicator.getRightColor());
		}		
	}
	
	/**
	 * The listener is detached around setColor so that any notification raised by these
	 * programmatic changes does not reach sliderListener.
	 */
	final void updateRgbSliders(int color)
	{
		rgbRedSlider.setComponentListener(null);
		rgbGreenSlider.setComponentListener(null);
		rgbBlueSlider.setComponentListener(null);
		
		rgbRedSlider.setColor(color);
		rgbGreenSlider.setColor(color);
		rgbBlueSlider.setColor(color);
		
		rgbRedSlider.setComponentListener(sliderListener);
		rgbGreenSlider.setComponentListener(sliderListener);
		rgbBlueSlider.setComponentListener(sliderListener);
	}
	
	private void updateHslSliders(int color)
	{
		hueSlider.setComponentListener(null);
		saturationSlider.setComponentListener(null);
		lightnessSlider.setComponentListener(null);
		
		float hsl[] = new float[3];
		
		hsl[0] = hueSlider.getColorValue();
		hsl[1] = saturationSlider.getColorValue();
		hsl[2] = lightnessSlider.getColorValue();
		
		// The sliders are left alone when their current triple already converts to color: several
		// triples can give one RGB value, and rebuilding them from RGB could move sliders the user
		// had set.
		if(ColorUtils.hslToRgb(hsl) != color)
		{
			hueSlider.setColor(color);
			saturationSlider.setColor(color);
			lightnessSlider.setColor(color);
		}
		
		hueSlider.setComponentListener(sliderListener);
		saturationSlider.setComponentListener(sliderListener);
		lightnessSlider.setComponentListener(sliderListener);
	}
	
	/**
	 * Sets all three HSL sliders from explicit integers, and each slider receives the whole
	 * triple. Nothing changes when the values already equal the sliders' current ones, and
	 * sliderListener is detached meanwhile.
	 */
	final void setHslValues(int hue, int saturation, int lightness)
	{
		hueSlider.setComponentListener(null);
		saturationSlider.setComponentListener(null);
		lightnessSlider.setComponentListener(null);
		
		float hsl[] = new float[3];
		
		hsl[0] = hueSlider.getColorValue();
		hsl[1] = saturationSlider.getColorValue();
		hsl[2] = lightnessSlider.getColorValue();
		
		if(hue != hsl[0] || saturation != hsl[1] || lightness != hsl[2])
		{
			hueSlider.setHue(hue, saturation, lightness);
			saturationSlider.setSaturation(hue, saturation, lightness);
			lightnessSlider.setLightness(hue, saturation, lightness);
		}
		
		hueSlider.setComponentListener(sliderListener);
		saturationSlider.setComponentListener(sliderListener);
		lightnessSlider.setComponentListener(sliderListener);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the spec sizes as they are for the panel and measures only the six sliders, at
		// full width less dp(padding) on each side and with the height left to the slider; the
		// other children are laid out but not measured here.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		
		int wSpec = MeasureSpec.makeMeasureSpec(w -  2 * DisplayUtils.dp(padding), MeasureSpec.EXACTLY);
		int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		rgbRedSlider.measure(wSpec, hSpec);
		rgbGreenSlider.measure(wSpec, hSpec);
		rgbBlueSlider.measure(wSpec, hSpec);
		
		hueSlider.measure(wSpec, hSpec);
		saturationSlider.measure(wSpec, hSpec);
		lightnessSlider.measure(wSpec, hSpec);
		
		setMeasuredDimension(w, h);
	}
		
	@Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) 
	{
		int width = r - l;
		int height = b - t;
		int center = (r - l) / 2;
		int diff = (r - l);
		
        // The wheel is a square three fifths of the height, shrunk to fit the width less two
        // padding. For example, 300 x 400 gives 240, while a width of 200 gives 200 - 20 = 180.
        int wheelSize = (int)(height * 3 / 5.0f);
        if(width - 2 * padding < wheelSize)
        {
        	wheelSize = width - 2 * padding;
        }
        
        // The wheel's size-only layout call runs only when isLayoutValid rejects the new square
        // size; the four-argument positioning below runs every time.
        if(!wheel.isLayoutValid(wheelSize, wheelSize))
        {
        	wheel.layout(wheelSize, wheelSize);
        }
        
        int iconW = DisplayUtils.dp(iconWidth);
        int iconH = DisplayUtils.dp(iconHeight);
        int margin = DisplayUtils.dp(padding);
        
        int layoutTop = 0;
        int layoutBottom = 0;
        int layoutLeft = 0;
        int layoutRight = 0;
               
        // Top row: the wheel icon at top-left and the preview at top-right, each iconW x iconH.
        layoutTop = margin;
        layoutBottom = layoutTop + iconH;
        layoutLeft = margin;
        layoutRight = layoutLeft + iconW;
        wheelIcon.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        
        layoutTop = margin;
        layoutBottom = layoutTop + iconH;
        layoutLeft = diff - margin - iconW;
        layoutRight = diff - margin;
        indicator.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        
        // The wheel sits two margins from the top, centered horizontally, so its bottom edge is
        // wheelSize + 2 * margin, reused below as wheelBottom.
        layoutTop = 2 * margin;
        layoutBottom = wheelSize + layoutTop;
        layoutLeft = center - wheelSize / 2;
        layoutRight = center + wheelSize / 2;
        wheel.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
		
        int wheelBottom = wheelSize + margin * 2;
		layoutLeft = margin;
		layoutRight = layoutLeft + iconW;
        // The RGB and HSB labels share one box at the left, half an icon tall, ending half a
        // margin above the wheel's bottom.
        layoutTop = wheelBottom - margin / 2 - iconH / 2;
        layoutBottom = wheelBottom - margin / 2;
        rgbLabel.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        hsbLabel.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        
        // Visibility is decided here during layout, so setPickerEnabled alone does not show or
        // hide the icon until the next layout.
        if(pickerEnabled)
        {
        	pickerIcon.setVisibility(View.VISIBLE);
        	pickerIcon.layout(diff - margin - iconW, wheelBottom - iconH, 
            		diff - margin, wheelBottom);
        }
        else
        {
        	pickerIcon.setVisibility(View.INVISIBLE);
        }
        
        // The sliders start three margins under the wheel, and the rest of the height is split
        // into three equal rows. At density 1, with height 400 and wheelSize 240, sliderTop is 290
        // and each row is 110 / 3 = 36 pixels; sliderWidth runs to the right edge.
        int sliderTop = wheelBottom + margin * 3;
        int sliderLeft = margin * 2;
        int segmentHeight = (height - sliderTop) / 3;
        int sliderWidth = width - sliderLeft;
        
        // Only the red slider is re-measured, with the row height as a hint; its measured height m
        // is then used for all six sliders.
        rgbRedSlider.measure(MeasureSpec.makeMeasureSpec(sliderWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(segmentHeight, MeasureSpec.UNSPECIFIED));
        int m = rgbRedSlider.getMeasuredHeight();
        
        Log.d("ColorWheelPanel", String.format("Slider height : %d", m));
        
        // Centers each slider in its row: a 30-pixel slider in a 36-pixel row gets an offset of 3,
        // and a slider taller than its row gives a negative offset.
        int offset = (segmentHeight - m) / 2;
        
        sliderTop += offset;
        rgbRedSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
        // The RGB and HSL sliders of a row get identical bounds, which is why updateMode only
        // toggles visibility.
        hueSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
        
        sliderTop += segmentHeight;
        rgbGreenSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
        saturationSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
        
        sliderTop += segmentHeight;
        rgbBlueSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
        lightnessSlider.layout(sliderLeft, sliderTop, sliderLeft + sliderWidth, sliderTop + m);
    }
	
	
	/**
	 * Claims the touch only over the slider area. By Android's touch dispatch, returning false for
	 * the down event sends the rest of that gesture elsewhere.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Point p = new Point();
		p.x = (int)event.getX();
		p.y = (int)event.getY();
		
		return isTouchInside(p);
	}
	
	private boolean isTouchInside(Point p)
	{
		Rect bound = new Rect();
		
		// The area spans the higher top and the lower bottom of the two slider sets, widened by
		// touchMargin raw pixels. The horizontal extent comes from rgbBlueSlider, whose left and
		// right match every other slider.
		bound.top = rgbRedSlider.getTop() < hueSlider.getTop() ? rgbRedSlider.getTop() : hueSlider.getTop();
		bound.top -= touchMargin;
		
		bound.bottom = rgbBlueSlider.getBottom() > lightnessSlider.getBottom() ? rgbBlueSlider.getBottom() : lightnessSlider.getBottom();
		bound.bottom += touchMargin;
		
		bound.left = rgbBlueSlider.getLeft() - touchMargin;
		bound.right = rgbBlueSlider.getRight() + touchMargin;
		
		return bound.contains(p.x, p.y);
	}
	
	
	
	/**
	 * Returns the color produced by the changed slider and refreshes the other two sliders of the
	 * same set; the other set is not touched. For RGB channels, the slider's getColor is taken as
	 * the whole color. For HSB channels, val replaces that one component before hslToRgb. An
	 * unknown channel leaves color at 0.
	 */
	final int onSliderChanged(int val, ColorChannel channel)
	{		
		int color = 0;
		
		switch(channel)
		{
		case kRGB_R:
			// For the RGB channels val is not used: the moved slider's own color is taken, and the
			// other two sliders keep their values while receiving the new color.
			color = rgbRedSlider.getColor();
			rgbGreenSlider.setProgressAndColor(rgbGreenSlider.getColorValue(), color);
			rgbBlueSlider.setProgressAndColor(rgbBlueSlider.getColorValue(), color);
			break;
		case kRGB_G:
			color = rgbGreenSlider.getColor();
			rgbRedSlider.setProgressAndColor(rgbRedSlider.getColorValue(), color);
			rgbBlueSlider.setProgressAndColor(rgbBlueSlider.getColorValue(), color);
			break;
		case kRGB_B:
			color = rgbBlueSlider.getColor();
			rgbRedSlider.setProgressAndColor(rgbRedSlider.getColorValue(), color);
			rgbGreenSlider.setProgressAndColor(rgbGreenSlider.getColorValue(), color);
			break;
		case kHSL_H:
			// hsl is declared in this case, but the switch body is one scope, so the cases below
			// reuse the variable by assigning fresh arrays.
			float hsl[] = new float[3];
			
			hsl[0] = val;
			hsl[1] = saturationSlider.getColorValue();
			hsl[2] = lightnessSlider.getColorValue();
			color = ColorUtils.hslToRgb(hsl);
			
			saturationSlider.setProgressAndColor(saturationSlider.getColorValue(), color);
			lightnessSlider.setProgressAndColor(lightnessSlider.getColorValue(), color);
			break;
		case kHSL_S:
			hsl = new float[3];
			hsl[0] = hueSlider.getColorValue();
			hsl[1] = val;
			hsl[2] = lightnessSlider.getColorValue();
			color = ColorUtils.hslToRgb(hsl);
			
			hueSlider.setProgressAndColor(hueSlider.getColorValue(), color);
			lightnessSlider.setProgressAndColor(lightnessSlider.getColorValue(), color);
			break;
		case kHSL_L:
			hsl = new float[3];
			hsl[0] = hueSlider.getColorValue();
			hsl[1] = saturationSlider.getColorValue();
			hsl[2] = val;
			color = ColorUtils.hslToRgb(hsl);
			
			hueSlider.setProgressAndColor(hueSlider.getColorValue(), color);
			saturationSlider.setProgressAndColor(saturationSlider.getColorValue(), color);
			break;
		default:
			assert false;		
		}
		
		return color;
	}
	
	/**
	 * HSL edits reach the wheel as the three slider integers, while RGB edits pass the color
	 * itself. In both cases the result becomes the preview's right color and currentColor;
	 * ColorManager is not updated here.
	 */
	final void onComponentChanged(int val, ColorChannel channel)
	{
		int color = onSliderChanged(val, channel);		
		
		if(channel == ColorChannel.kHSL_H || channel == ColorChannel.kHSL_S || channel == ColorChannel.kHSL_L)
		{
			int h = hueSlider.getColorValue();
			int s = saturationSlider.getColorValue();
			int l = lightnessSlider.getColorValue();
			
			wheel.setHslColor(h, s, l);
		}
		else
		{
			wheel.setColor(color);
		}
		
		indicator.setRightColor(color);
		currentColor = color;
	}
}
