package com.cyvatro.sketchbook.colorpicker2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.cyvatro.sketchbook.coloreditor.ColorUtils;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

import java.util.ArrayList;

/**
 * This class implements a SeekBar whose track is drawn as a gradient of colors. The gradient in question is an RGB or
 * HSL color space along a single channel. For example, we might generate a color gradient by varying the red component
 * of an RGB color, hence, a gradient that progresses from RGB color (0, 128, 192) to RGB color (255, 128, 192). Or
 * generate a gradient that progresses with the hue component of an HSL color, to simulate a "rainbow" style gradient.
 * 
 * To accomplish this, we create a ColorSeekBar instance once for each channel: varying the red part of an RGB
 * color, varying the green part of an RGB color, varying blue... saturation of an HSL color, hue of an HSL color,
 * lightness of an HSL color.
 * 
 * The seek track drawable used has a layered format. The bottom is a transparent background layer. The middle is the
 * gradient. The top is a transparent layer clipped to the progress of the seekbar.
 */
public class ColorSeekBar extends SeekBar
{
    // The channel this seek bar varies, the range of the stop positions and the span of the hue.
    private ColorChannel _e_mode = ColorChannel.kRGB_R;
    /**
     * Stop positions run from 0.0 to 1.0; interpolateColor divides by their difference, so the two
     * values must stay distinct.
     */
    private final double _kd_startValue = 0.0;
    private final double _kd_endValue = 1.0;
    /**
     * Hue values are wrapped against this span in setHue and scaled by it in interpolateColor and
     * updateGradient.
     */
    private final float _kf_hueSpan = 360.0f;

    // Our current color stops. We represent these as color values and then use a Shader to
    // generate RGB colors for each intervening value.
    private ArrayList _o_stops;
    /**
     * Starts at 0, so the setColor call in initialize always differs from it and runs the full
     * update.
     */
    private int _i_color = 0;
    private Drawable _o_trackGradient;
    private Drawable _o_progressFill;
    private Drawable _o_background;
    /**
     * Stays 0 until onLayout, so any gradient built before layout spans zero pixels.
     */
    private int _i_width = 0;
    /**
     * Set on touch down and cleared on touch up; moves are ignored while it is false.
     */
    private boolean _b_beingDragged = false;

    /**
     * Create a seek bar whose gradient varies the given channel.
     */
    public ColorSeekBar(Context theContext, ColorChannel eMode)
    {
        super(theContext);

        _i_width = 0;

        // The maximum must be set before initialize, whose setColor scales the progress by getMax.
        setMode(eMode);
        initialize();
    }

    /**
     * Sets the progress as given rather than deriving it from the color, and rebuilds even when
     * the color is unchanged.
     */
    public void setValueAndColor(int progress, int color)
    {
        setProgress(progress);
        _i_color = color;

        updateStopColors();
        updateGradient();

        invalidate();
    }

    /**
     * Set the current HSL color of the slider. That is, the Hue to display, the Saturation of that hue, and the Lightness
     * of that hue.
     * 
     * We compute the RGB color from all 3 channels, and the progress is set from the hue.
     */
    public void setHue(int i_hue, int i_saturation, int i_lightness)
    {
        // The color is built from the values as passed; only the progress below is clamped.
        float[] f_hsl = { (float) i_hue, (float) i_saturation, (float) i_lightness };
        _i_color = ColorUtils.hslToRgb(f_hsl);

        updateStopColors();

        if (i_hue < 0)
        {
            i_hue = 0;
        }
        else if (i_hue > _kf_hueSpan)
        {
            // Hue above 360 wraps: 370 becomes 10 and 720 becomes 0, while exactly 360 is kept as
            // the maximum. Negative hue is clamped to 0, not wrapped.
            i_hue = (int) (i_hue % _kf_hueSpan);
        }
        setProgress(i_hue);
        updateGradient();

        invalidate();
    }

    /**
     * Set the current HSL color of the slider. That is, the Hue to display, the Saturation of that hue, and the Lightness
     * of that hue.
     * 
     * We compute the RGB color from all 3 channels, and the progress is set from the saturation.
     */
    public void setSaturation(int i_hue, int i_saturation, int i_lightness)
    {
        float[] f_hsl = { (float) i_hue, (float) i_saturation, (float) i_lightness };
        _i_color = ColorUtils.hslToRgb(f_hsl);

        updateStopColors();

        // Clamped to 0..100 to match the maximum set for saturation.
        if (i_saturation < 0)
        {
            i_saturation = 0;
        }
        else if (i_saturation > 100)
        {
            i_saturation = 100;
        }

        setProgress(i_saturation);
        updateGradient();

        invalidate();
    }

    /**
     * Set the current HSL color of the slider. That is, the Hue to display, the Saturation of that hue, and the Lightness
     * of that hue.
     * 
     * We compute the RGB color from all 3 channels, and the progress is set from the lightness.
     */
    public void setLightness(int i_hue, int i_saturation, int i_lightness)
    {
        float[] f_hsl = { (float) i_hue, (float) i_saturation, (float) i_lightness };
        _i_color = ColorUtils.hslToRgb(f_hsl);

        updateStopColors();

        // Clamped to 0..100 to match the maximum set for lightness.
        if (i_lightness < 0)
        {
            i_lightness = 0;
        }
        else if (i_lightness > 100)
        {
            i_lightness = 100;
        }

        setProgress(i_lightness);
        updateGradient();

        invalidate();
    }

    public void setColor(int i_RGBColor)
    {
        // An equal color returns at once, with no progress or gradient update.
        if (i_RGBColor != _i_color)
        {
            // Store and use the RGB color and set the appropriate progress value.
            _i_color = i_RGBColor;

            updateStopColors();

            // Unlike the HSL setters, the progress here is derived back from the color through the
            // stops.
            double d_colorPos = colorToFraction(_i_color);
            double d_startPos = 0.0;
            double d_endPos = 0.0;
            // With fewer than two stops both positions stay 0.0 and the progress becomes 0.
            if (_o_stops.size() > 1)
            {
                ColorStop o_startStop = (ColorStop) _o_stops.get(0);
                d_startPos = o_startStop._d_position;

                ColorStop o_endStop = (ColorStop) _o_stops.get(_o_stops.size() - 1);
                d_endPos = o_endStop._d_position;
            }

            // Guards the division below when both stops share one position.
            if (Double.compare(d_startPos, d_endPos) == 0)
            {
                setProgress(0);
            }
            else
            {
                double d_progNumer = d_colorPos - d_startPos;
                double d_progDenom = d_endPos - d_startPos;
                double d_progress = (d_progNumer / d_progDenom);

                // Example in red mode with stops at 0.0 and 1.0: red 128 gives a fraction of about
                // 0.502 and a progress of round(0.502 * 255) = 128.
                int i_progressVal = (int) Math.round(d_progress * getMax());
                setProgress(i_progressVal);
            }
            updateGradient();

            invalidate();
        }
    }

    public int getColor()
    {
        return _i_color;
    }

    public ColorChannel getMode()
    {
        return _e_mode;
    }

    /**
     * Assign the channel this gradient varies over. That is, an RGB gradient that generates stops based on a change in
     * the red component of the RGB color. Or, HSL over hue. The actual RGB stops are computed later based on this
     * channel changing as the other channels remain unchanged.
     */
    private void setMode(ColorChannel eMode)
    {
        _e_mode = eMode;

        applyMaxForMode();
    }

    /**
     * Apply the maximum value this gradient can have to our seek bar. That is, a "red", "green" or "blue" gradient can
     * vary from 0 to 255 (since it's a component of RGB color), a "hue" gradient can vary 0 to 360, and a
     * "saturation" or "lightness" gradient can vary 0 to 100.
     */
    private void applyMaxForMode()
    {
        // The maximum equals the largest value of the channel, so the progress reads directly in
        // channel units.
        switch (_e_mode)
        {
        case kRGB_R:
        case kRGB_G:
        case kRGB_B:
            this.setMax(255);
            break;

        case kHSL_H:
            this.setMax(360);
            break;

        case kHSL_S:
        case kHSL_L:
            this.setMax(100);
            break;

        default:
            // Only checked with assertions enabled; otherwise the previous maximum stays.
            assert (false);
            break;

        }
    }

    /**
     * From an arbitrary (RGB) color compute the "fraction" of progress along the gradient path of this seek bar,
     * e.g. a value from 0.0 to 1.0.
     * 
     * @param iRGBColor
     *            the RGB color to use as the base color for this computation.
     * @return the amount of progress this color represents along the gradient path this seek bar represents.
     */
    private double colorToFraction(int iRGBColor)
    {
        // Each channel scans adjacent stop pairs and takes the first pair whose values enclose the
        // target, bounds included. Without a match it falls through to the progress-based fallback
        // at the end.
        switch (_e_mode)
        {
        case kRGB_R:
        {
            // Find the red value of this color and the range between two stops in which the value rests.
            //
            int i_red = Color.red(iRGBColor);

            int i_prevRed = 0;
            double d_prevPos = 0.0;
            int i_nextRed = 0;
            double d_nextPos = 0.0;
            boolean b_foundRange = false;
            // Runs zero times with fewer than two stops.
            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                ColorStop o_start = (ColorStop) _o_stops.get(i);
                i_prevRed = Color.red(o_start._i_color);
                ColorStop o_end = (ColorStop) _o_stops.get(i + 1);
                i_nextRed = Color.red(o_end._i_color);

                // The value is accepted if it lies between the two stop values, either one included, whichever
                // of them is larger.
                if ((i_red >= i_prevRed && i_red <= i_nextRed) || (i_red >= i_nextRed && i_red <= i_prevRed))
                {
                    d_prevPos = o_start._d_position;
                    d_nextPos = ((ColorStop) _o_stops.get(i + 1))._d_position;
                    b_foundRange = true;
                    break;
                }
            }

            if (b_foundRange)
            {
                // We found the "range" that the red component of this RGB color resides in. See where we are
                // in that "range" and convert that to a progress.
                //
                // The progress 'p' is computed by solving the following equation for p.
                //    (r - r1) / (r2 - r1) = (p - p1) / (p2 - p1)
                // where
                //    r = red component we are looking for.
                //    r1, r2 = red components of the stops of the "range".
                //    p1 = position of start of the "range".
                //    p2 = position of end of "range".

                if (i_prevRed == i_nextRed)
                {
                    // Trivial case.
                    return d_prevPos;
                }
                else
                {
                    double d_numerator = (i_red - i_prevRed) * 1.0;
                    double d_denominator = i_nextRed - i_prevRed;
                    // Example: stops red 0 at 0.0 and red 255 at 1.0 with target red 51 give 51 /
                    // 255 * 1.0 = 0.2.
                    double d_fraction = (d_numerator / d_denominator) * (d_nextPos - d_prevPos);

                    return d_prevPos + d_fraction;
                }
            }
            break;
        }
        case kRGB_G:
        {
            // Find the green value of this color and the range between two stops in which the value rests.
            //
            int i_green = Color.green(iRGBColor);

            int i_prevGreen = 0;
            double d_prevPos = 0.0;

            int i_nextGreen = 0;
            double d_nextPos = 0.0;

            boolean b_foundRange = false;
            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                ColorStop o_start = (ColorStop) _o_stops.get(i);
                i_prevGreen = Color.green(o_start._i_color);
                ColorStop o_end = (ColorStop) _o_stops.get(i + 1);
                i_nextGreen = Color.green(o_end._i_color);

                if ((i_green >= i_prevGreen && i_green <= i_nextGreen) || (i_green >= i_nextGreen && i_green <= i_prevGreen))
                {
                    d_prevPos = o_start._d_position;
                    d_nextPos = ((ColorStop) _o_stops.get(i + 1))._d_position;
                    b_foundRange = true;
                    break;
                }
            }

            if (b_foundRange)
            {
                // We found the "range" that the green component of this RGB color resides in. See where we are
                // in that "range" and convert that to a progress by linear interpolation between its stops.
                //
                if (i_prevGreen == i_nextGreen)
                {
                    // Trivial case.
                    return d_prevPos;
                }
                else
                {
                    double d_numerator = (i_green - i_prevGreen) * 1.0;
                    double d_denominator = i_nextGreen - i_prevGreen;
                    double d_fraction = (d_numerator / d_denominator) * (d_nextPos - d_prevPos);

                    return d_prevPos + d_fraction;
                }
            }
            break;
        }
        case kRGB_B:
        {
            // Find the blue value of this color and the range between two stops in which the value rests.
            //
            int i_blue = Color.blue(iRGBColor);

            int i_prevBlue = 0;
            double d_prevPos = 0.0;

            int i_nextBlue = 0;
            double d_nextPos = 0.0;

            boolean b_foundRange = false;
            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                ColorStop o_start = (ColorStop) _o_stops.get(i);
                i_prevBlue = Color.blue(((ColorStop) _o_stops.get(i))._i_color);
                ColorStop o_end = (ColorStop) _o_stops.get(i + 1);
                i_nextBlue = Color.blue(o_end._i_color);

                if ((i_blue >= i_prevBlue && i_blue <= i_nextBlue) || (i_blue >= i_nextBlue && i_blue <= i_prevBlue))
                {
                    d_prevPos = o_start._d_position;
                    d_nextPos = ((ColorStop) _o_stops.get(i + 1))._d_position;
                    b_foundRange = true;
                    break;
                }
            }

            if (b_foundRange)
            {
                // We found the "range" that the blue component of this RGB color resides in. See where we are
                // in that "range" and convert that to a progress by linear interpolation between its stops.
                //
                if (i_prevBlue == i_nextBlue)
                {
                    // Trivial case.
                    return d_prevPos;
                }
                else
                {
                    double d_numerator = (i_blue - i_prevBlue) * 1.0;
                    double d_denominator = i_nextBlue - i_prevBlue;
                    double d_fraction = (d_numerator / d_denominator) * (d_nextPos - d_prevPos);

                    return d_prevPos + d_fraction;
                }
            }
            break;
        }
        case kHSL_H:
        {
            // Find the hue value of this color and the range between two stops in which the value rests.
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(iRGBColor), Color.green(iRGBColor), Color.blue(iRGBColor), f_hsl);
            float f_hue = f_hsl[0];

            // Hue 0 and a full 360 short-circuit to the two ends without consulting the stops.
            if (Float.compare(f_hsl[0], 0.0f) == 0)
            {
                return 0.0f;
            }

            if (Float.compare(f_hsl[0], _kf_hueSpan) == 0)
            {
                return 1.0f;
            }

            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                // Get the start color of this "range".
                float[] f_start = { 0, 0, 0 };
                int i_color = ((ColorStop) _o_stops.get(i))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_start);
                // Only the start hue is clamped to 0; the end hue is compared as converted.
                if (f_start[0] < 0.0f)
                {
                    f_start[0] = 0.0f;
                }

                // Get the end color of this "range".
                float[] f_end = { 0, 0, 0 };
                i_color = ((ColorStop) _o_stops.get(i + 1))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_end);

                // See if the "hue" we're looking for is between start and end hue values for this range.
                if ((f_hue >= f_start[0] && f_hue <= f_end[0]) || (f_hue >= f_end[0] && f_hue <= f_start[0]))
                {
                    double d_startPos = ((ColorStop) _o_stops.get(i))._d_position;
                    double d_endPos = ((ColorStop) _o_stops.get(i + 1))._d_position;

                    // A pair with equal hues at both ends is skipped, so a color on a flat range
                    // falls through to the fallback.
                    if (Float.compare(f_start[0], f_end[0]) != 0)
                    {
                        // This progress 'p' is computed by solving the following equation for p.
                        //    (h - h1) / (h2 - h1) = (p - p1) / (p2 - p1)
                        // where
                        //    h is the target hue for which we wish to compute the progress
                        //    h1 is the start hue value for this "range" of the gradient.
                        //    h2 is the end hue value for this "range" of the gradient.
                        //    p is the progress we are computing (solve for this)
                        //    p1 is the start position in the gradient for this "range".
                        //    p2 is the end position in the gradient for this "range".
                        //
                        double d_progress = ((f_hue - f_start[0]) / (f_end[0] - f_start[0])) * (d_endPos - d_startPos);
                        d_progress += d_startPos;

                        return d_progress;
                    }
                }
            }
            break;
        }
        case kHSL_S:
        {
            // Find the saturation value of this color and the range between two stops in which the value rests.
            //
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(iRGBColor), Color.green(iRGBColor), Color.blue(iRGBColor), f_hsl);
            float f_sat = f_hsl[1];

            if (Float.compare(f_sat, 100.0f) == 0)
            {
                // Full saturation maps to the end of the gradient.
                return 1.0f;
            }

            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                // Get the start color of this "range".
                float[] f_start = { 0, 0, 0 };
                int i_color = ((ColorStop) _o_stops.get(i))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_start);

                // Get the end color of this "range".
                float[] f_end = { 0, 0, 0 };
                i_color = ((ColorStop) _o_stops.get(i + 1))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_end);

                // See if the "saturation" we're looking for is between start and end saturation values for this range.
                if ((f_hsl[1] >= f_start[1] && f_hsl[1] <= f_end[1]) || (f_hsl[1] >= f_end[1] && f_hsl[1] <= f_start[1]))
                {
                    double d_startPos = ((ColorStop) _o_stops.get(i))._d_position;
                    double d_endPos = ((ColorStop) _o_stops.get(i + 1))._d_position;

                    // A flat saturation range is skipped the same way and the scan goes on to the
                    // next pair.
                    if (Float.compare(f_start[1], f_end[1]) != 0)
                    {
                        // This progress 'p' is computed by solving the following equation for p.
                        //    (s - s1) / (s2 - s1) = (p - p1) / (p2 - p1)
                        // where
                        //    s is the target saturation for which we wish to compute the progress
                        //    s1 is the start saturation value for this "range" of the gradient.
                        //    s2 is the end saturation value for this "range" of the gradient.
                        //    p is the progress we are computing (solve for this)
                        //    p1 is the start position in the gradient for this "range".
                        //    p2 is the end position in the gradient for this "range".
                        //
                        double d_progress = ((f_hsl[1] - f_start[1]) / (f_end[1] - f_start[1])) * (d_endPos - d_startPos);
                        d_progress += d_startPos;

                        return d_progress;
                    }
                }
            }
            break;
        }
        case kHSL_L:
        {
            // Find the lightness value of this color and the range between two stops in which the value rests.
            //
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(iRGBColor), Color.green(iRGBColor), Color.blue(iRGBColor), f_hsl);

            for (int i = 0; i < _o_stops.size() - 1; ++i)
            {
                // Get the start color of this "range".
                float[] f_start = { 0, 0, 0 };
                int i_color = ((ColorStop) _o_stops.get(i))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_start);

                // Get the end color of this "range".
                float[] f_end = { 0, 0, 0 };
                i_color = ((ColorStop) _o_stops.get(i + 1))._i_color;
                ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_end);

                // See if the "lightness" we're looking for is between start and end lightness values for this "range".
                if ((f_hsl[2] >= f_start[2] && f_hsl[2] <= f_end[2]) || (f_hsl[2] >= f_end[2] && f_hsl[2] <= f_start[2]))
                {
                    double d_startPos = ((ColorStop) _o_stops.get(i))._d_position;
                    double d_endPos = ((ColorStop) _o_stops.get(i + 1))._d_position;

                    // A flat lightness range is skipped and the scan goes on to the next pair.
                    if (Float.compare(f_start[2], f_end[2]) != 0)
                    {
                        // This progress 'p' is computed by solving the following equation for p.
                        //    (l - l1) / (l2 - l1) = (p - p1) / (p2 - p1)
                        // where
                        //    l is the target lightness for which we wish to compute the progress
                        //    l1 is the start lightness value for this "range" of the gradient.
                        //    l2 is the end lightness value for this "range" of the gradient.
                        //    p is the progress we are computing (solve for this)
                        //    p1 is the start position in the gradient for this "range".
                        //    p2 is the end position in the gradient for this "range".
                        //
                        double d_progress = ((f_hsl[2] - f_start[2]) / (f_end[2] - f_start[2])) * (d_endPos - d_startPos);
                        d_progress += d_startPos;

                        return d_progress;
                    }
                }
            }

            break;
        }
        default:
            assert (false);
        }

        // No range found: fall back to the current progress as a fraction.
        double progress = getProgress() / (1.0 * getMax());
        if (progress < 0)
        {
            progress = 0.0;
        }
        if (progress > 1.0)
        {
            progress = 1.0;
        }
        
        return progress;
    }

    /**
     * Update the colors of the first and last stops from the current color. The channel of this seek bar runs from
     * its minimum to its maximum, while the other channels keep the values of the current color.
     */
    private void updateStopColors()
    {
        // Only the first and last stops are rewritten; any stop between them keeps its color.
        int i_red = ColorUtils.red(_i_color);
        int i_green = ColorUtils.green(_i_color);
        int i_blue = ColorUtils.blue(_i_color);
        float[] f_hsl = { 0, 0, 0 };
        ColorUtils.rgbToHsl(i_red, i_green, i_blue, f_hsl);
        float f_hue = f_hsl[0];
        float f_sat = f_hsl[1];
        float f_lum = f_hsl[2];

        // The start and end colors of the new gradient path.
        int i_gradStartColor;
        int i_gradEndColor;
        switch (getMode())
        {
        case kRGB_R:
            // Red runs from 0 to 255, green and blue stay.
            i_gradStartColor = ColorUtils.rgb(0, i_green, i_blue);
            i_gradEndColor = ColorUtils.rgb(255, i_green, i_blue);
            break;

        case kRGB_G:
            // Green runs from 0 to 255, red and blue stay.
            i_gradStartColor = ColorUtils.rgb(i_red, 0, i_blue);
            i_gradEndColor = ColorUtils.rgb(i_red, 255, i_blue);
            break;

        case kRGB_B:
            // Blue runs from 0 to 255, red and green stay.
            i_gradStartColor = ColorUtils.rgb(i_red, i_green, 0);
            i_gradEndColor = ColorUtils.rgb(i_red, i_green, 255);
            break;

        case kHSL_H:
        {
            // Hue is the only color channel to vary over.
            float[] f_startHsl = { 0.0f, f_sat, f_lum };
            // The hue stops end at 359 degrees, while updateGradient draws the hue track over the
            // full 360 by itself.
            float[] f_endHsl = { 359.0f, f_sat, f_lum };

            i_gradStartColor = ColorUtils.hslToRgb(f_startHsl);
            i_gradEndColor = ColorUtils.hslToRgb(f_endHsl);
            break;
        }
        case kHSL_S:
        {
            // Saturation is the only color channel to vary over.
            float[] f_startHsl = { f_hue, 0.0f, f_lum };
            float[] f_endHsl = { f_hue, 100.0f, f_lum };

            i_gradStartColor = ColorUtils.hslToRgb(f_startHsl);
            i_gradEndColor = ColorUtils.hslToRgb(f_endHsl);
            break;
        }
        case kHSL_L:
        {
            // Lightness is the only color channel to vary over.
            float[] f_startHsl = { f_hue, f_sat, 0.0f };
            float[] f_endHsl = { f_hue, f_sat, 100.0f };

            i_gradStartColor = ColorUtils.hslToRgb(f_startHsl);
            i_gradEndColor = ColorUtils.hslToRgb(f_endHsl);
            break;
        }
        default:
            // Both stops become 0, which is transparent black.
            i_gradStartColor = 0;
            i_gradEndColor = 0;
            break;
        }

        // Store those colors to our range.
        ((ColorStop) _o_stops.get(0))._i_color = i_gradStartColor;
        ((ColorStop) _o_stops.get(_o_stops.size() - 1))._i_color = i_gradEndColor;
    }

    /**
     * Handle touches. If the user touches the track in a spot along it's spread of colors we adopt the color under
     * their touch as the new color. The event is then passed on to the seek bar itself.
     */
    public boolean onTouchEvent(MotionEvent theEvent)
    {
        // Own handling runs before super, so setColor has already set the progress from the picked
        // color when SeekBar applies its own touch handling. Every event is consumed, since true
        // is always returned.
        switch (theEvent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            handleTouchDown(theEvent);
            break;

        case MotionEvent.ACTION_MOVE:
            handleTouchMove(theEvent);
            break;

        case MotionEvent.ACTION_UP:
            handleTouchUp(theEvent);
            break;

        default:
            break;
        }

        super.onTouchEvent(theEvent);
        return true;
    }

    /**
     * User touched down. Change current color if it's changed.
     * 
     * @param theEvent
     *            the touch down event
     */
    private void handleTouchDown(MotionEvent theEvent)
    {
        // Moves are applied only after this down.
        _b_beingDragged = true;

        // On a TouchDown find out what the new color should be and see if they're different. If so, apply it.
        double d_fraction = getTouchFraction(theEvent);
        // Applied through setColor, which also recomputes the progress from the picked color.
        int i_touchedColor = colorAtFraction(d_fraction);

        if (i_touchedColor != getColor())
        {
            setColor(i_touchedColor);
        }
    }

    /**
     * Handle a touch move event. See if the "touched color" has changed and if so, apply it.
     * 
     * @param theEvent
     *            the event with the change
     */
    private void handleTouchMove(MotionEvent theEvent)
    {
        // Moves without a preceding down change nothing.
        if (_b_beingDragged)
        {
            double d_fraction = getTouchFraction(theEvent);
            int i_touchedColor = colorAtFraction(d_fraction);

            if (i_touchedColor != getColor())
            {
                setColor(i_touchedColor);
            }
        }
    }

    /**
     * Handle the touch up event. Just cancel our dragging flag.
     * 
     * @param theEvent
     *            the event that we're handling
     */
    private void handleTouchUp(MotionEvent theEvent)
    {
        // Ends the drag; moves after this are ignored until the next down.
        _b_beingDragged = false;
    }

    /**
     * Given a touch in a motion event, return how far along the width of the seek bar the touch happened. If the touch
     * occurred to the left then 0 is returned, to the right 1.0 is returned.
     * 
     * @param theEvent
     *            the touch event that occurred
     * @return the position of the touch along the range we represent
     */
    private double getTouchFraction(MotionEvent theEvent)
    {
        double d_touchX = theEvent.getX();
        int i_width = getWidth();
        // Example: x 150 on a 300-pixel view gives 0.5. The full view width is used, padding
        // included.
        double d_fraction = d_touchX / i_width;
        if (d_fraction < 0.0)
        {
            d_fraction = 0.0;
        }
        if (d_fraction > 1.0)
        {
            d_fraction = 1.0;
        }

        return d_fraction;
    }

    /**
     * Given a relative position as a fraction, return the color at that relative position along the range using the
     * current stop colors.
     * 
     * @param theFraction
     *            the fraction of the way along the seek bar that we are seeking the color to use;
     * @return the color that should be at that location of the seek bar.
     */
    private int colorAtFraction(double theFraction)
    {
        // Stays 0 when no branch below assigns a color.
        int i_color = 0;

        // Clamp the fraction to [0.0, 1.0].
        if (theFraction < 0.0)
        {
            // Clamped here as well so direct callers get the same range as touch input.
            theFraction = 0.0;
        }
        if (theFraction > 1.0)
        {
            theFraction = 1.0;
        }

        // If they specified a 0.0 then we return the start color.
        if (Double.compare(0.0, theFraction) == 0)
        {
            i_color = getStartColor();
        }
        // If they specified 1.0 then return the end color.
        else if (Double.compare(1.0, theFraction) == 0)
        {
            i_color = getEndColor();
        }
        else
        {
            // Interpolate between our current color ranges.
            if (theFraction < ((ColorStop) _o_stops.get(1))._d_position)
            {
                // With the two stops from setStops the second position is 1.0, so every fraction
                // strictly between 0.0 and 1.0 is interpolated.
                i_color = interpolateColor(theFraction);
            }
        }

        return i_color;
    }

    /**
     * @return the color we're currently using as our "start color"
     */
    private int getStartColor()
    {
        return ((ColorStop) _o_stops.get(0))._i_color;
    }

    /**
     * @return the color we're currently using as our "end color"
     */
    private int getEndColor()
    {
        return ((ColorStop) _o_stops.get(_o_stops.size() - 1))._i_color;
    }

    /**
     * Given a position (as a fraction) interpolate the colors we're using as the start to end colors.
     * 
     * RGB modes interpolate the RGB components of the stop colors; HSL modes replace the channel of the current color.
     * 
     * @param theFraction
     *            the position along the width of the seekbar
     * @return the interpolated color for that position
     */
    private int interpolateColor(double theFraction)
    {
        int i_color = 0;

        int i_startColor = ((ColorStop) _o_stops.get(0))._i_color;
        int i_endColor = ((ColorStop) _o_stops.get(_o_stops.size() - 1))._i_color;

        // Get the time from 0.0 => 1.0 this fractional progress represents.
        double theTime = (theFraction - _kd_startValue) / (_kd_endValue - _kd_startValue);

        // With start 0.0 and end 1.0 the time equals the fraction.
        switch (_e_mode)
        {
        case kRGB_R:
        case kRGB_G:
        case kRGB_B:
        {
            // Straight interpolation over RGB.
            int i_startRed = Color.red(i_startColor);
            int i_startGreen = Color.green(i_startColor);
            int i_startBlue = Color.blue(i_startColor);

            // The cast truncates toward zero: start 0, end 255 and time 0.5 give 127, not 128.
            int i_red = i_startRed + (int) ((Color.red(i_endColor) - i_startRed) * theTime);
            int i_green = i_startGreen + (int) ((Color.green(i_endColor) - i_startGreen) * theTime);
            int i_blue = i_startBlue + (int) ((Color.blue(i_endColor) - i_startBlue) * theTime);

            // Color.rgb always yields full alpha.
            i_color = Color.rgb(i_red, i_green, i_blue);
            break;
        }
        case kHSL_H:
        {
            // Apply the interpolation to hue and leave the other 2 components of the current color alone.
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(_i_color), Color.green(_i_color), Color.blue(_i_color), f_hsl);
            // Hue is 360 * time, so 0.25 gives 90 degrees; saturation and lightness come from the
            // current color, not from the stops.
            f_hsl[0] = (float) (_kf_hueSpan * theTime);
            i_color = ColorUtils.hslToRgb(f_hsl);
            break;
        }
        case kHSL_S:
        {
            // Apply the interpolation to saturation and leave the other 2 components alone.
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(_i_color), Color.green(_i_color), Color.blue(_i_color), f_hsl);
            // Saturation spans 0..100: time 0.4 gives 40.
            f_hsl[1] = (float) (100.0 * theTime);
            i_color = ColorUtils.hslToRgb(f_hsl);
            break;
        }
        case kHSL_L:
        {
            // Apply the interpolation to lightness and leave the other 2 components alone.
            float[] f_hsl = { 0, 0, 0 };
            ColorUtils.rgbToHsl(Color.red(_i_color), Color.green(_i_color), Color.blue(_i_color), f_hsl);
            // Lightness spans 0..100 the same way.
            f_hsl[2] = (float) (100.0 * theTime);
            i_color = ColorUtils.hslToRgb(f_hsl);
            break;
        }
        default:
            assert (false);
        }

        return i_color;
    }

    /**
     * Assign a new pair of color stops: the start color at position 0.0 and the end color at position 1.0.
     * 
     * @param i_startRGB
     *            the color of the start stop
     * @param i_endRGB
     *            the color of the end stop
     */
    private void setStops(int i_startRGB, int i_endRGB)
    {
        // Replaces the whole list, so earlier stops are dropped.
        _o_stops = new ArrayList();
        ColorStop o_startStop = new ColorStop(this);
        o_startStop._d_position = _kd_startValue;
        o_startStop._i_color = i_startRGB;

        ColorStop o_endStop = new ColorStop(this);
        o_endStop._d_position = _kd_endValue;
        o_endStop._i_color = i_endRGB;

        _o_stops.add(o_startStop);
        _o_stops.add(o_endStop);
    }

    /**
     * Initialize the seek bar with a black to white range, its drawables and black as the color.
     */
    private void initialize()
    {
        // Set an initial range.
        setStops(0xff000000, 0xffffffff);

        initDrawables();

        // Stops and drawables must exist first: setColor rewrites the stop colors and
        // updateGradient writes into the gradient drawable.
        setColor(0xff000000);
    }

    /**
     * Create the various layers of drawable to use as a source for this seek bar.
     */
    private void initDrawables()
    {
        // Layers stack in array order: background at the bottom, gradient above it, progress fill
        // on top.
        createBackground();
        createTrackGradient();
        createProgressFill();
        setupThumb();

        Drawable[] o_layers = new Drawable[3];
        o_layers[0] = _o_background;
        o_layers[1] = _o_trackGradient;
        o_layers[2] = _o_progressFill;

        LayerDrawable o_drawable = new LayerDrawable(o_layers);
        setProgressDrawable(o_drawable);
    }

    /**
     * Instantiate and prepare the rounded shape that shows the gradient from the start stop color to the end stop
     * color.
     */
    private void createTrackGradient()
    {
        // Radii are raw pixels, not converted from dp.
        float[] f_outerRadii = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
        ShapeDrawable o_drawable = createRoundRect(f_outerRadii);

        int i_startColor = ((ColorStop) _o_stops.get(0))._i_color;
        int i_endColor = ((ColorStop) _o_stops.get(_o_stops.size() - 1))._i_color;
        int[] i_colors = new int[2];
        i_colors[0] = i_startColor;
        i_colors[1] = i_endColor;

        float d_startPos = 0;
        float d_endPos = 1;
        float[] f_positions = new float[2];
        f_positions[0] = d_startPos;
        f_positions[1] = d_endPos;

        float d_startX = 0;
        float d_startY = 0;
        // A placeholder 200-pixel span; updateGradient replaces this shader once the color is set
        // and again on layout.
        float d_endX = 200;
        float d_endY = 0;
        LinearGradient o_gradient = new LinearGradient(d_startX, d_startY, d_endX, d_endY, i_colors, f_positions, Shader.TileMode.MIRROR);
        o_drawable.getPaint().setShader(o_gradient);

        _o_trackGradient = o_drawable;
    }

    /**
     * Create the "progress" section of the drawable: a fully transparent shape wrapped in a Clip drawable that is
     * clipped horizontally to the progress.
     */
    private void createProgressFill()
    {
        // Pairs run top-left, top-right, bottom-right, bottom-left, so only the left corners are
        // rounded.
        float[] f_outerRadii = new float[] { 5, 5, 0, 0, 0, 0, 5, 5 };
        ShapeDrawable o_drawable = createRoundRect(f_outerRadii);

        // Alpha 0 keeps the fill invisible, so the gradient shows along the whole track whatever
        // the progress.
        o_drawable.getPaint().setARGB(0, 0, 0, 0);

        // The clip grows from the left edge as the progress level rises.
        int i_gravity = Gravity.LEFT;
        int i_orientation = ClipDrawable.HORIZONTAL;

        ClipDrawable o_clip = new ClipDrawable(o_drawable, i_gravity, i_orientation);

        _o_progressFill = o_clip;
    }

    /**
     * Create the background drawable for the seek bar. It is fully transparent.
     */
    private void createBackground()
    {
        float[] f_outerRadii = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        ShapeDrawable o_drawable = createRoundRect(f_outerRadii);

        o_drawable.getPaint().setARGB(0, 0, 0, 0);

        _o_background = o_drawable;
    }

    /**
     * Set up the thumb to display. The thumb is the drawable that shows the location of the user's
     * selection in the seek bar.
     */
    private void setupThumb()
    {
        Context thumbContext = this.getContext();

        Resources o_res = thumbContext.getResources();

        Drawable o_thumb = o_res.getDrawable(R.drawable.seek_thumb_normal);
        setThumb(o_thumb);

        // Offset the thumb by 10dp.
        int i_thumbWidth = DisplayUtils.dpToPx(10); 

        // The offset is 10 dp converted to pixels for the current display.
        setThumbOffset(i_thumbWidth);
    }
    
    /**
     * Update the current gradient from the current color and stops, and assign it to the gradient drawable of the
     * seek bar.
     */
    private void updateGradient()
    {
        // Runs whenever the color or width changes; it only swaps the shader, so callers
        // invalidate.
        LinearGradient shader = null;

        if (_e_mode == ColorChannel.kHSL_H)
        {
            // Our current color is decomposed into an HSL color. We recompute the gradient based only on the hue,
            // stepping 4 degrees at a time over the entire span of 0 to 360 degrees of hue.
            //
            float[] f_hsl = { 0, 0, 0 };
            int i_color = _i_color;
            ColorUtils.rgbToHsl(Color.red(i_color), Color.green(i_color), Color.blue(i_color), f_hsl);

            // Compute and store the gradient.
            int i_totalPieces = 90;
            // 90 pieces of 4 degrees each plus one closing color, 91 in all.
            int[] i_colorPieces = new int[i_totalPieces + 1];

            for (int i = 0; i < i_totalPieces; ++i)
            {
                // Piece i has hue 4 * i, so piece 45 has hue 180.
                f_hsl[0] = i * (_kf_hueSpan / i_totalPieces);
                int i_subColor = ColorUtils.hslToRgb(f_hsl);
                // Alpha is forced to 255 so the track is opaque whatever alpha the converted color
                // carries.
                i_colorPieces[i] = Color.argb(255, Color.red(i_subColor), Color.green(i_subColor), Color.blue(i_subColor));
            }

            // Close the loop with hue 0 again.
            f_hsl[0] = 0;
            int i_subColor = ColorUtils.hslToRgb(f_hsl);
            i_colorPieces[i_colorPieces.length - 1] = Color.argb(255, Color.red(i_subColor), Color.green(i_subColor),
                    Color.blue(i_subColor));

            // Set up the positions for each piece.
            float[] f_positions = new float[i_totalPieces + 1];
            // Evenly spaced at i / 90, so piece 45 sits at 0.5 and the closing color at 1.0.
            for (int i = 0; i < f_positions.length; ++i)
            {
                f_positions[i] = (i * 1.0f) / (f_positions.length - 1);
            }

            float d_startX = 0;
            float d_startY = 0;
            int i_width = _i_width;
            // 0 before the first layout, which gives a zero-length gradient.
            float d_endX = i_width;
            float d_endY = 0;

            shader = new LinearGradient(d_startX, d_startY, d_endX, d_endY, i_colorPieces, f_positions, Shader.TileMode.MIRROR);
        }
        else
        {
            // We create a gradient from the start stop color to the end stop color.
            int[] i_colors = new int[2];
            i_colors[0] = ((ColorStop) _o_stops.get(0))._i_color;
            i_colors[1] = ((ColorStop) _o_stops.get(_o_stops.size() - 1))._i_color;

            float[] f_positions = new float[2];
            float d_startPos = 0;
            float d_endPos = 1;
            f_positions[0] = d_startPos;
            f_positions[1] = d_endPos;

            float d_startX = 0;
            float d_startY = 0;
            int i_width = _i_width;
            float d_endX = i_width;
            float d_endY = 0;
            shader = new LinearGradient(d_startX, d_startY, d_endX, d_endY, i_colors, f_positions, Shader.TileMode.MIRROR);
        }

        // Re-assign the shader of the gradient drawable so it knows how to fill itself.
        ((ShapeDrawable) _o_trackGradient).getPaint().setShader(shader);
    }

    /**
     * Remember the full width of this view and regenerate the gradient to span it.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Width is stored and the gradient rebuilt before super lays out, so the track matches the
        // new size.
        _i_width = right - left;
        updateGradient();

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Create a rectangle with rounded corners. The radii are given as 4 pairs of x and y radius, one pair per corner.
     * 
     * @param theOuterRadii
     *            the outside edge radiuses
     * @return a ShapeDrawable of that shape.
     */
    private ShapeDrawable createRoundRect(float[] theOuterRadii)
    {
        // No inner rectangle, so the shape is filled solid.
        RoundRectShape o_rect = new RoundRectShape(theOuterRadii, null, null);

        ShapeDrawable o_drawable = new ShapeDrawable(o_rect);
        return o_drawable;
    }
}
