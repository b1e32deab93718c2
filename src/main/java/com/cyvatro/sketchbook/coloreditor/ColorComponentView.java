/*
 * Lays out one colour-channel row as a label, a seek bar for that channel and a value text, side
 * by side. Each setter pushes a colour or an HSL triple into the bar and then shows the bar's
 * progress as text. The two listener fields are package-visible and set through their setters, and
 * the seek-bar listener built in buildViews is given this view.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.sketchbook.colorpicker2.ColorChannel;
import com.cyvatro.sketchbook.colorpicker2.ColorSeekBar;

public class ColorComponentView extends ViewGroup {
    ComponentListener componentListener;
    ComponentValueListener valueListener;
    private TextView label;
    TextView valueText;
    ColorSeekBar seekBar;

    public ColorComponentView(Context c, ColorChannel channel) {
        super(c);
        this.componentListener = null;
        this.valueListener = null;
        this.label = null;
        this.valueText = null;
        this.seekBar = null;
        // Uses fixed 300 by 50 pixel layout params.
        setLayoutParams(new LayoutParams(300, 50));
        buildViews(channel);
    }

    private void buildViews(ColorChannel c) {
        this.label = new TextView(getContext());
        this.valueText = new TextView(getContext());
        this.seekBar = new ColorSeekBar(getContext(), c);
        this.seekBar.setOnSeekBarChangeListener(new ComponentSeekBarListener(this));
        // Children are added in the same left-to-right order that onLayout places them.
        addView(this.label);
        addView(this.seekBar);
        addView(this.valueText);
    }

    @Override
    protected void onMeasure(int w, int h) {
        // The children share the width spec's size in the same mode.
        int size = MeasureSpec.getSize(w);
        int mode = MeasureSpec.getMode(w);
        this.label.measure(MeasureSpec.makeMeasureSpec((int) (size * 0.1d), mode), h);
        this.seekBar.measure(MeasureSpec.makeMeasureSpec((int) (size * 0.6d), mode), h);
        this.valueText.measure(MeasureSpec.makeMeasureSpec((int) (size * 0.3d), mode), h);
        // Height comes from the seek bar alone. Width is the sum of the truncated shares, so a
        // width of 305 gives 30 + 183 + 91 = 304.
        setMeasuredDimension(this.label.getMeasuredWidth() + this.seekBar.getMeasuredWidth() + this.valueText.getMeasuredWidth(), this.seekBar.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b2) {
        int m0 = 0;
        // Layout uses the actual width, not the measured widths. The label takes a tenth of the
        // width, a 10 px gap follows, the bar takes six tenths, and the text starts 30 px after
        // the bar. With a width of 300, the label spans 0..30, the bar 40..220 and the text
        // 250..300.
        int m1 = (int) (m0 + (r - l) * 1.0f / 10.0f);
        int m2 = (int) (m1 + 10 + (r - l) * 6.0f / 10.0f);
        this.label.layout(0, 0, m1, b2 - t);
        this.seekBar.layout(m1 + 10, 0, m2, b2 - t);
        this.valueText.layout(m2 + 30, 0, r - l, b2 - t);
    }

    public void setLabel(String name) {
        this.label.setText(name);
    }

    public int getColorValue() {
        return this.seekBar.getProgress();
    }

    public void setProgressAndColor(int progress, int color) {
        this.seekBar.setValueAndColor(progress, color);
        // Shows the given progress; setColor shows the progress the bar derives from the colour.
        this.valueText.setText(String.format("%d", progress));
    }

    public void setColor(int color) {
        this.seekBar.setColor(color);
        this.valueText.setText(String.format("%d", this.seekBar.getProgress()));
    }

    /**
     * The HSL setters pass the whole triple to the bar and then show whatever progress the bar
     * ends up with.
     */
    public void setHue(int h, int s, int l) {
        this.seekBar.setHue(h, s, l);
        this.valueText.setText(String.valueOf(this.seekBar.getProgress()));
    }

    public void setSaturation(int h, int s, int l) {
        this.seekBar.setSaturation(h, s, l);
        this.valueText.setText(String.valueOf(this.seekBar.getProgress()));
    }

    public void setLightness(int h, int s, int l) {
        this.seekBar.setLightness(h, s, l);
        this.valueText.setText(String.valueOf(this.seekBar.getProgress()));
    }

    public int getColor() {
        return this.seekBar.getColor();
    }

    public void setComponentListener(ComponentListener l) {
        this.componentListener = l;
    }

    public void setValueListener(ComponentValueListener l) {
        this.valueListener = l;
    }
}
