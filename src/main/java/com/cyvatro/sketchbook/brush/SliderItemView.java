/*
 * One settings row: a title label, a ValueSeekBar, and a label showing the current value.
 * SliderSeekListener refreshes the value label on every progress change. It notifies listener only
 * when dragging ends, so setValue updates the label without any callback. Range setters change
 * only the slider, not the label.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.sketchbook.colorpicker2.ValueSeekBar;

class SliderItemView
  extends ViewGroup
{
  /**
   * Read directly by SliderSeekListener. It may stay null, in which case release events are
   * dropped.
   */
  SliderItemListener listener = null;
  /**
   * Field initializers run after super(context), so getContext() is already valid here.
   */
  private TextView label = new TextView(getContext());
  ValueSeekBar slider;
  private TextView valueLabel;
  
  public SliderItemView(Context context, String title)
  {
    super(context);
    if (title != null) {
      label.setText(title);
    }
    label.setGravity(Gravity.CENTER);
    addView(label);
    // Created in the constructor because SliderSeekListener needs this view as its owner.
    slider = new ValueSeekBar(getContext());
    slider.setOnSeekBarChangeListener(new SliderSeekListener(this));
    addView(slider);
    valueLabel = new TextView(getContext());
    valueLabel.setGravity(Gravity.CENTER);
    addView(valueLabel);
  }
  
  public void setListener(SliderItemListener itemListener)
  {
    listener = itemListener;
  }
  
  public float getValue()
  {
    return slider.getValue();
  }
  
  public void setValue(float value)
  {
    slider.setValue(value);
    updateValueLabel();
  }
  
  public void setMaxValue(float value)
  {
    slider.setMaxValue(value);
  }
  
  public void setMinValue(float value)
  {
    slider.setMinValue(value);
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    layoutItems(r-l, b-t);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int sliderHeight = 0;
    int padding = 10;
    Log.d("Sketchbook","Messure Property Item Size : " + MeasureSpec.getSize(widthMeasureSpec) + " , " + MeasureSpec.getSize(heightMeasureSpec));
    // The height is the slider's unconstrained height plus 10 px. The width is whatever size the
    // parent spec carries.
    slider.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    if (sliderHeight<=slider.getMeasuredHeight()) sliderHeight = slider.getMeasuredHeight();
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), padding + sliderHeight);
    Log.d("Sketchbook","Messure Property Item Size Res : " + getMeasuredWidth() + " , " + getMeasuredHeight());
  }
  
  final void updateValueLabel()
  {
    // Three decimals in the default locale: 0.5 shows as 0.500.
    valueLabel.setText(String.format("%3.3f", getValue()));
  }
  
  // label, slider and value take one, three and one fifth of the width
  private void layoutItems(int width, int height)
  {
    int offset = 5;
    Log.d("Sketchbook","Layout Property Item Size : " + width + " , " + height);
    
    // For example, width 500 puts the label in 0..100, the slider in 100..400 and the value in
    // 400..500. Each is centered vertically and shifted down 5 px.
    int columnWidth = (int)(width / 5.0F);
    int childHeight = height;
    label.measure(columnWidth, childHeight);
    childHeight = label.getMeasuredHeight();
    int top = ((height - childHeight) / 2 + offset);
    label.layout(0, top, 0 + columnWidth, top + childHeight);
    label.setText(label.getText());
    int left = 0 + columnWidth;
    slider.measure(width, height);
    childHeight = slider.getMeasuredHeight();
    top = ((height - childHeight) / 2 + offset);
    slider.layout(left, top, 3*columnWidth + left, top + childHeight);
    left += 3*columnWidth;
    valueLabel.measure(columnWidth, height);
    childHeight = valueLabel.getMeasuredHeight();
    top = ((height - childHeight) / 2 + offset);
    valueLabel.layout(left, top, columnWidth + left, top + childHeight);
    valueLabel.setText(valueLabel.getText());
  }
}
