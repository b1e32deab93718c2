package com.cyvatro.sketchbook.colorpicker2;

/**
 * A stop of the gradient of a ColorSeekBar: a color and its position along the gradient.
 */
class ColorStop
{
    int _i_color;
    /**
     * Position along the gradient; setStops places the start stop at 0.0 and the end stop at 1.0.
     */
    double _d_position;
    final ColorSeekBar _o_o_seekbar;
    
    ColorStop(ColorSeekBar theSeekBar)
    {
        _o_o_seekbar = theSeekBar;
    }
}
