/*
 * Builds a splash screen in its constructor: a flat background, an image centred over the full
 * area, and a logo pinned to the bottom-right corner. onMeasure re-applies the centring rule on
 * the image after the normal measure pass, and clear removes both children and drops the
 * references to them.
 */
package com.cyvatro.sketchbook;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class SplashView extends RelativeLayout {

    private int backgroundColor = 0xfff0f0f0;
    /**
     * Zero keeps the centre image edge to edge horizontally; a positive value insets it equally on
     * left and right.
     */
    private int sideMargin = 0;

    private ImageView centerImage = null;
    private ImageView logoImage = null;

    /**
     * Creates a splash view
     *
     * @param context
     */
    public SplashView(Context context) {
        super(context);

        // draw background
        setBackgroundColor(backgroundColor);

        // add an image in the center of the splash screen
        centerImage = new ImageView(getContext());
        centerImage.setScaleType(ImageView.ScaleType.CENTER);
        centerImage.setImageResource(R.drawable.splash_mobile_image);
        // MATCH_PARENT with ScaleType.CENTER draws the picture at its own size in the middle of
        // the view, cropping rather than scaling it if it is larger.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(sideMargin, 0, sideMargin, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerImage, params);

        // add branding logo at the bottomRight corner of the the screen
        logoImage = new ImageView(getContext());
        logoImage.setScaleType(ImageView.ScaleType.CENTER);
        logoImage.setImageResource(R.drawable.splash_mobile_logo);
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Twenty, passed through DisplayUtils.dipToPixel, is used as both the right and the bottom
        // margin.
        int margin = DisplayUtils.dipToPixel(20);
        logoParam.setMargins(0, 0, margin, margin);
        addView(logoImage, logoParam);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public void clear() {
        removeAllViews();
        centerImage = null;
        logoImage = null;
    }
}
