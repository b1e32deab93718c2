/*
 * Shows a content view in a PopupWindow beside, above or below an anchor view, with an arrow image
 * pointing at the anchor. showAnchoredTo wraps the content in a background frame, puts the arrow
 * next to it in a RelativeLayout, sizes the window from their measured sizes, and picks the
 * popup's screen position and arrow offset from where the anchor sits on screen. The arrow
 * direction set beforehand chooses a side arrow (1) or a top or bottom arrow (0). When the window
 * closes, PopupDismissListener detaches the content and runs the registered PopupCallback objects.
 */
package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

import java.util.ArrayList;

public class AnchoredPopup
{

	PopupWindow			window;	
	/**
	 * When true, the next dismissal skips the dismiss callbacks; PopupDismissListener sets it back
	 * to false after every dismissal.
	 */
	boolean suppressDismissCallbacks;
	/**
	 * Overlap between arrow and background, in dp; showAnchoredTo converts it to pixels as w.
	 */
	private final int margin = 5;
	/**
	 * Used directly as pixels: the smallest gap kept between the arrow and either end of the popup
	 * edge it sits on.
	 */
	private final int padding = 12;
	ArrayList dismissCallbacks = null;

	/**
	 * 1 puts the arrow on the left or right side, 0 on the top or bottom.
	 */
	private int arrowDirection = 1;

	/**
	 * Read by PopupDismissListener, which detaches it from its frame on dismissal.
	 */
	View contentView = null;

	public AnchoredPopup( Context context)
	{
		window = new PopupWindow( context);

		this.dismissCallbacks = new ArrayList();
	}

	public void setContentView( View view)
	{
		this.contentView = view;
	}

	public boolean isShowing()
	{
		return window.isShowing();
	}

	public void dismiss()
	{
		window.dismiss();

	}

	public void setArrowDirection( int direction)
	{
		arrowDirection = direction;
	}

	public void addDismissCallback( PopupCallback callback)
	{
		dismissCallbacks.add(callback);
	}

	@SuppressWarnings("deprecation")
	public void showAnchoredTo( View anchor)
	{
		// Nothing is shown without content or an anchor, so setContentView must be called first.
		if( contentView == null || anchor == null)
			return;

		Log.d("Sketchbook", "Anchor Pos : " + anchor.getLeft() + " " + anchor.getTop());

		Context ctx = anchor.getContext();
		Resources res = ctx.getResources();
		int w = DisplayUtils.dpToPx(margin);

		RelativeLayout relativeLayout = new RelativeLayout(ctx);
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure( View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED));

		BitmapFactory.Options inputImageOpt = new BitmapFactory.Options();
		// Reads only the image size without allocating a bitmap. The later decodes reuse these
		// options, so outWidth and outHeight end up holding the arrow's size, unscaled: in dp, as
		// the images are drawables of the default density, and converted to pixels below.
		inputImageOpt.inJustDecodeBounds = true;
		inputImageOpt.inScaled = false;
		BitmapFactory.decodeResource( res, R.drawable.popup_background_small, inputImageOpt);
		// Attach the content view to a background view
		FrameLayout background = new FrameLayout(ctx);
		// Ids 1 and 2 name the background and the arrow for the RIGHT_OF and BELOW rules set
		// further down.
		background.setId(1);
		background.setBackgroundResource( R.drawable.popup_background_small);
		background.addView( contentView, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayout.addView( background, bgParam);

		// Attach an arrow view
		ImageView arrow = new ImageView(anchor.getContext());
		arrow.setId(2);
		RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayout.addView(arrow, arrowParam);

		if( arrowDirection == 1)
		{
			BitmapFactory.decodeResource( res, R.drawable.popup_arrow_right, inputImageOpt);
		}
		else if( arrowDirection == 0)
		{
			BitmapFactory.decodeResource( res, R.drawable.popup_arrow_down, inputImageOpt);
		}
		int arrowSizeW = DisplayUtils.dpToPx( inputImageOpt.outWidth);
		int arrowSizeH = DisplayUtils.dpToPx( inputImageOpt.outHeight);

		background.measure( View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED));
		int backGroundWidth = background.getMeasuredWidth();
		int backGroundHeight = background.getMeasuredHeight();

		if( arrowDirection == 1)
		{
			// The window grows by the arrow size less the overlap w; at density 2, a 300 px
			// background, a 20 dp arrow and w of 5 dp give 300 + 40 - 10 = 330 px.
			backGroundWidth = backGroundWidth + arrowSizeW - w;
		}
		else if( arrowDirection == 0)
		{
			backGroundHeight = backGroundHeight + arrowSizeH - w;
		}

		int contentWidth = backGroundWidth  ;
		int contentHeight = backGroundHeight ;
		int contentX = 0;
		int contenty = 0;
		// Set up the popup window as an overlay window
		int[] location = new int[2];
		anchor.getLocationOnScreen( location);
		Log.d("Sketchbook", "Andhor Pos : " + location[0] + " " + location[1]);
		int width = anchor.getWidth();
		int height = anchor.getHeight();
		Log.d("Sketchbook", "Anchor Size : " + width + " " + height);

		WindowManager windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
		int screenW = windowManager.getDefaultDisplay().getWidth();
		int screenH = windowManager.getDefaultDisplay().getHeight();

		if( arrowDirection == 1)
		{
			// Anchor in the right half of the screen: the popup opens to its left, with the arrow
			// right of the background; otherwise the background is placed right of the arrow.
			// Either way the negative margin overlaps them by w.
			if( location[0] * 2 > screenW)
			{
				arrowParam.addRule( RelativeLayout.RIGHT_OF, 1);
				arrowParam.leftMargin = -w;

				arrow.setImageResource(R.drawable.popup_arrow_right);

				contentX = location[0] - contentWidth;
			}
			else
			{
				bgParam.addRule( RelativeLayout.RIGHT_OF, 2);
				bgParam.leftMargin = -w;

				arrow.setImageResource( R.drawable.popup_arrow_left);
				contentX = location[0] + width;
			}

			// The popup starts centered on screen, then moves so its top is not below the anchor's
			// top, or its bottom not above the anchor's bottom. Example: screen 1000, popup 400,
			// anchor at 100 and 50 high: the centered top of 300 is below 100, so the top becomes
			// 100.
			contenty = (screenH - contentHeight) / 2;
			int contentb = contenty + contentHeight;
			if( contenty >= location[1])
			{
				contenty = location[1];
				contentb = contenty + contentHeight;
			}
			else if( contentb <= (location[1] + height))
			{
				contenty = location[1] + height - contentHeight;
				contentb = contenty + contentHeight;
			}

			// Centers the arrow on the anchor, measured from the popup's top and clamped between
			// padding and contentHeight - padding - arrowSizeH; in the example above a 30 px arrow
			// gets 100 + 10 - 100 = 10, raised to 12.
			int arrowtoffset = location[1] + (height - arrowSizeH) / 2 - contenty;
			if( arrowtoffset <= padding)
				arrowtoffset = padding;
			else if( arrowtoffset >= (contentHeight - padding - arrowSizeH))
				arrowtoffset = contentHeight - padding - arrowSizeH;

			arrowParam.topMargin = arrowtoffset;
		}
		else if( arrowDirection == 0)
		{
			// Anchor in the lower half: popup above it with a down arrow below the background;
			// otherwise popup below it with an up arrow above the background.
			if( location[1] * 2 > screenH)
			{
				arrowParam.addRule( RelativeLayout.BELOW, 1);
				arrowParam.topMargin = -w;

				arrow.setImageResource(R.drawable.popup_arrow_down);
				contenty = location[1] - contentHeight;
			}
			else
			{
				bgParam.addRule( RelativeLayout.BELOW, 2);
				bgParam.topMargin = -w;

				arrow.setImageResource(R.drawable.popup_arrow_up);
				contenty = location[1] + height;
			}

			// Centered on the anchor, then moved left if its right edge reaches the screen width.
			// Example: screen 1080, anchor at 1000 and 80 wide, popup 400: 840 becomes 680, and a
			// 40 px arrow gets 1000 + 40 - 20 - 680 = 340, within the 348 limit.
			contentX = location[0] + width / 2 - contentWidth / 2;
			int contentRight = contentX + contentWidth;
			if( contentRight >= screenW)
			{
				contentX = screenW - contentWidth;
				contentRight = contentX + contentWidth;
			}

			int xarrowOff = location[0] + width / 2 - arrowSizeW / 2 - contentX;
			if( xarrowOff <= padding)
				xarrowOff = padding;
			else if( xarrowOff >= (contentWidth - padding - arrowSizeW))
				xarrowOff = contentWidth - padding - arrowSizeW;

			arrowParam.leftMargin = xarrowOff;
		}

		Log.d("Sketchbook", "Popup Pos : " + contentX + " " + contenty);
		Log.d("Sketchbook", "Content width : " + contentWidth);

		// Installed on each show because the listener clears itself after it fires.
		window.setOnDismissListener(new PopupDismissListener(this, background));
		window.setContentView(relativeLayout);

		window.setWidth(contentWidth);
		window.setHeight(contentHeight);
		window.setFocusable(true);
		// Focus, outside touches and a non-null background together let a tap outside the popup
		// dismiss it.
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		
		// With NO_GRAVITY, contentX and contenty count from the screen's top-left corner.
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, contentX, contenty);
	}
}
