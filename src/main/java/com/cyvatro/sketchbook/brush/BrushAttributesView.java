/*
 * Compact brush panel. It has a row with the brush icon, three preview items (preview brush,
 * eraser, flood fill) and an edit button, with size and opacity sliders and their labels below.
 * bindBrush loads a brush's ranges and values into the sliders. The seek listeners refresh the
 * value labels while dragging and call commit on release, which writes both values back and saves
 * the brush. setFloodFillEnabled swaps the icon and disables editing. The edit button goes through
 * listener.switchPanel.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.colorpicker2.ValueSeekBar;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class BrushAttributesView
  extends ViewGroup
{
  private BrushInstance brushAttributes;
  private ImageView brushIcon;
  private ImageButton editButton;
  /**
   * Set in the constructor and nulled by release, so openEditor must not be called after release.
   */
  private BrushEditorView2 listener;
  private BrushItemView previewView;
  private BrushItemView eraserView;
  private BrushItemView fillView;
  private TextView sizeValue;
  private TextView sizeLabel;
  private TextView opacityLabel;
  private TextView opacityValue;
  private ValueSeekBar sizeSlider;
  private ValueSeekBar opacitySlider;
  
  public BrushAttributesView(Context context, BrushEditorView2 callback)
  {
    super(context);
    listener = callback;
    buildViews();
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    // The width is cut into fifths for the top row. For example, width 500 gives previewViewWidth
    // 100: the brush icon sits in 0..100, preview in 100..200, eraser in 200..300, fill in
    // 300..400, and the edit button from 400 plus padding to the right edge.
    int width = r - l;
    int widthPadding = DisplayUtils.dpToPx(5);
    int heightPadding = DisplayUtils.dpToPx(5);
    int previewViewWidth = width / 5;
    int previewViewHeight = previewViewWidth;
    int top = 2;
    previewView.layout(previewViewWidth, top, previewViewWidth + previewViewWidth, top + previewViewHeight);
    int eraserLeft = previewViewWidth + previewViewWidth;
    eraserView.layout(eraserLeft, top, eraserLeft + previewViewWidth, top + previewViewHeight);
    int fillLeft = eraserLeft + previewViewWidth;
    fillView.layout(fillLeft, top, fillLeft + previewViewWidth, top + previewViewHeight);
    // The icon and edit button are inset by the padding on each side within their square cells.
    int brushLeft = 0 + widthPadding;
    int brushTop = top + widthPadding;
    int brushRight = previewViewWidth - widthPadding;
    int brushBottom = 2 + previewViewWidth - widthPadding;
    brushIcon.layout(brushLeft, brushTop, brushRight, brushBottom);
    int editButtonLeft = fillLeft + previewViewWidth + widthPadding;
    int editButtonTop = top + widthPadding;
    int editButtonRight = width - widthPadding;
    int editButtonBottom = top + previewViewWidth - widthPadding;
    editButton.layout(editButtonLeft, editButtonTop, editButtonRight, editButtonBottom);
    // The space under the top row is split into two equal slider rows.
    int sliderTop = top + previewViewWidth + widthPadding;
    int sliderHeight = (b - t - sliderTop) / 2;
    int sliderWidth = previewViewWidth * 3;
    // The size slider's measured height sets the height of both rows' label, slider and value.
    sizeSlider.measure(sliderWidth, sliderHeight);
    int sizeSliderHeight = sizeSlider.getMeasuredHeight();
    int sizeSliderTop = sliderTop + (sliderHeight - sizeSliderHeight) / 2;
    // Labels take the first fifth plus two paddings. With width 500 and padding p, the sliders run
    // from 100+2p to 400-2p and the values from there to the right edge.
    int sizeSliderLeft = heightPadding * 2 + previewViewWidth;
    sizeLabel.layout(0, sizeSliderTop, sizeSliderLeft, sizeSliderTop + sizeSliderHeight);
    int sliderLeft = heightPadding * 2 + previewViewWidth;
    int sliderRight = previewViewWidth + sliderWidth - heightPadding * 2;
    int sliderBottom = sizeSliderTop + sizeSliderHeight;
    sizeSlider.layout(sliderLeft, sizeSliderTop, sliderRight, sliderBottom);
    int sizeValueLeft = previewViewWidth + sliderWidth - heightPadding * 2;
    int sizeValueRight = width;
    sizeValue.layout(sizeValueLeft, sizeSliderTop, sizeValueRight, sizeSliderTop + sizeSliderHeight);
    // The opacity row starts one row height below the size slider's top, so both rows share the
    // same vertical offset.
    int opacitySliderTop = sliderHeight + sizeSliderTop;
    int opacitySliderLeft = heightPadding * 2 + previewViewWidth;
    opacityLabel.layout(0, opacitySliderTop, opacitySliderLeft, opacitySliderTop + sizeSliderHeight);
    int opacitySliderLeft2 = heightPadding * 2 + previewViewWidth;
    int opacitySliderRight = previewViewWidth + sliderWidth - heightPadding * 2;
    int opacitySliderBottom = opacitySliderTop + sizeSliderHeight;
    opacitySlider.layout(opacitySliderLeft2, opacitySliderTop, opacitySliderRight, opacitySliderBottom);
    int opacityValueLeft = sliderWidth + previewViewWidth - heightPadding * 2;
    opacityValue.layout(opacityValueLeft, opacitySliderTop, width, opacitySliderTop + sizeSliderHeight);
  }
  
  public void buildViews()
  {
    // The preview items are added first, before the icon, button, sliders and labels.
    createPreviewBrushes();
    brushIcon = new ImageView(getContext());
    int paddingsize = DisplayUtils.dpToPx(5);
    brushIcon.setPadding(paddingsize, paddingsize, paddingsize, paddingsize);
    addView(brushIcon);
    editButton = new ImageButton(getContext());
    editButton.setBackgroundDrawable(null);
    editButton.setImageResource(R.drawable.brush_editor);
    editButton.setOnClickListener(new BrushAttributesClickListener(this));
    addView(editButton);
    sizeSlider = new ValueSeekBar(getContext());
    sizeSlider.setOnSeekBarChangeListener(new SizeSeekListener(this));
    addView(sizeSlider);
    opacitySlider = new ValueSeekBar(getContext());
    opacitySlider.setOnSeekBarChangeListener(new OpacitySeekListener(this));
    addView(opacitySlider);
    sizeLabel = new TextView(getContext());
    sizeLabel.setText(R.string.brush_attribute_radius);
    sizeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(sizeLabel);
    sizeValue = new TextView(getContext());
    // Value labels show 0 until a slider change calls updateSizeLabel or updateOpacityLabel.
    sizeValue.setText(String.format("%d", 0));
    sizeValue.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(sizeValue);
    opacityLabel = new TextView(getContext());
    opacityLabel.setText(R.string.brush_attribute_opacity);
    opacityLabel.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(opacityLabel);
    opacityValue = new TextView(getContext());
    opacityValue.setText(String.format("%d", 0));
    opacityValue.setGravity(Gravity.CENTER_HORIZONTAL);
    addView(opacityValue);
  }
  
  public void release()
  {
    listener = null;
    if (previewView != null) {
      previewView.release();
    }
    if (eraserView != null) {
      eraserView.release();
    }
    if (fillView != null) {
      fillView.release();
    }
    // The preview items are released before the child views are removed.
    removeAllViews();
  }
  
  /**
   * A brush must already be bound by bindBrush or setFloodFillEnabled(false). Size and opacity are
   * set first, then applyChanges runs, then saveAsCustom stores the result.
   */
  public void commit()
  {
    brushAttributes.setSize(sizeSlider.getValue());
    brushAttributes.setOpacity(opacitySlider.getValue());
    brushAttributes.applyChanges();
    brushAttributes.saveAsCustom();
  }
  
  public void openEditor()
  {
    listener.switchPanel();
  }
  
  public void setFloodFillEnabled(boolean enabled)
  {
    // In flood-fill mode the icon comes from the "FloodFill" group, and sliders and the edit
    // button are disabled, so no commit can come from them.
    if (enabled)
    {
      ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup("FloodFill");
      brushIcon.setImageResource(toolGroup.getIcon());
      sizeSlider.setEnabled(false);
      opacitySlider.setEnabled(false);
      editButton.setEnabled(false);
    }
    else
    {
      // With no brush bound yet, the current brush from BrushManager is used and kept.
      if (brushAttributes == null) {
        brushAttributes = BrushManager.getInstance().getCurrentBrush();
      }
      ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(brushAttributes.getName());
      brushIcon.setImageResource(toolGroup.getIcon());
      sizeSlider.setEnabled(true);
      opacitySlider.setEnabled(true);
      editButton.setEnabled(true);
    }
  }
  
  public void bindBrush(BrushInstance brush)
  {
    brushAttributes = brush;
    ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(brush.getName());
    brushIcon.setImageResource(toolGroup.getIcon());
    // The slider ranges come from the brush settings' radiusRangeMax and opacityRangeMax.
    sizeSlider.setMaxValue(brush.getSettings().radiusRangeMax);
    sizeSlider.setValue(brush.getSize());
    opacitySlider.setMaxValue(brush.getSettings().opacityRangeMax);
    opacitySlider.setValue(brush.getOpacity());
  }
  
  private void createPreviewBrushes()
  {
    ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
    // Each preview item is built from a named tool group and loaded before it is added.
    ToolGroup previewGroup = registry.getGroup("PreviewBrush");
    previewView = new BrushItemView(getContext(), previewGroup);
    previewView.load();
    addView(previewView);
    ToolGroup eraserGroup = registry.getGroup("hard_earse");
    eraserView = new BrushItemView(getContext(), eraserGroup);
    eraserView.load();
    addView(eraserView);
    ToolGroup fillGroup = registry.getGroup("FloodFill");
    fillView = new BrushItemView(getContext(), fillGroup);
    fillView.load();
    addView(fillView);
  }
  
  void updateSizeLabel(int progress)
  {
    // Shows the slider's value, not the progress argument, with three decimals: 12.5 shows as
    // 12.500.
    sizeValue.setText(String.format("%3.3f", sizeSlider.getValue()));
  }
  
  final void updateOpacityLabel(int progress)
  {
    opacityValue.setText(String.format("%3.3f", opacitySlider.getValue()));
  }
  
  /**
   * Returns true, consuming the event, only inside the slider area. Other touches are left
   * unhandled for the parent.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    Point point = new Point();
    point.x = ((int)event.getX());
    point.y = ((int)event.getY());
    return isTouchInside(point);
  }
  
  // true when the point lies on the sliders, with a 10 pixel margin
  private boolean isTouchInside(Point point)
  {
    Rect rect = new Rect();
    rect.top = (sizeSlider.getTop() - 10);
    rect.bottom = (opacitySlider.getBottom() + 10);
    // Horizontal bounds come from the opacity slider, which onLayout gives the same left and right
    // as the size slider.
    rect.left = (opacitySlider.getLeft() - 10);
    rect.right = (opacitySlider.getRight() + 10);
    return rect.contains(point.x, point.y);
  }
}
