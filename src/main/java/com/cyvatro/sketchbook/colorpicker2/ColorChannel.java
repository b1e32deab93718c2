package com.cyvatro.sketchbook.colorpicker2;

/**
 * The color channel a gradient varies over, in RGB or HSL.
 */
public enum ColorChannel
{
    /** The red component of an RGB color */
    kRGB_R,
    /** The green component of an RGB color */
    kRGB_G,
    /** The blue component of an RGB color */
    kRGB_B,
    /** The hue component of an HSL color */
    kHSL_H,
    /** The saturation component of an HSL color */
    kHSL_S,
    /** The lightness component of an HSL color */
    kHSL_L,
}
