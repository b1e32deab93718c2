/*
 * Full brush editor panel. It shows a brush icon, a hardness profile picker, a palette button, and
 * a scrolling BrushAttributesView2 beneath them. Child views exist only after initViews, tracked
 * by initialized. bindBrush ignores calls before that, and reset removes the views again. Picker
 * changes reach applyHardness through EditorHardnessListener, which writes the brush's hardness
 * and saves it. syncHardness maps the stored hardness back to a picker profile. The palette button
 * calls callback.switchPanel.
 */
package com.cyvatro.sketchbook.brush;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.cyvatro.sketchbook.brush2.BrushInstance;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class BrushEditorView
  extends ViewGroup
{
  /**
   * Guards initViews against building the children twice, and guards bindBrush against running
   * before they exist.
   */
  private boolean initialized = false;
  private BrushProfileSelector hardnessPicker;
  private BrushAttributesView2 attributesView;
  private ImageView brushIcon;
  private ImageButton paletteButton;
  private ScrollView scroll;
  /**
   * Set by bindBrush. applyHardness needs it, so a brush must be bound before the picker fires.
   */
  private BrushInstance brush;
  private BrushEditorView2 callback;
  
  public BrushEditorView(Context context, BrushEditorView2 editorCallback)
  {
    super(context);
    callback = editorCallback;
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
  
  public void initViews()
  {
    if (!initialized)
    {
      Log.d("Sketchbook", "Brush editor create new");
      hardnessPicker = new BrushProfileSelector(getContext());
      hardnessPicker.setListener(new EditorHardnessListener(this));
      addView(hardnessPicker);
      brushIcon = new ImageView(getContext());
      int padding = DisplayUtils.dpToPx(5);
      brushIcon.setPadding(padding, padding, padding, padding);
      addView(brushIcon);
      paletteButton = new ImageButton(getContext());
      paletteButton.setImageResource(R.drawable.brush_palette);
      paletteButton.setBackgroundDrawable(null);
      paletteButton.setOnClickListener(new PaletteClickListener(this));
      addView(paletteButton);
      scroll = new ScrollView(getContext());
      attributesView = new BrushAttributesView2(getContext());
      scroll.addView(attributesView);
      addView(scroll);
      initialized = true;
    }
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    layoutChildren(r - l, b - t);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // AT_MOST caps the scroll at 1000 px whatever the parent
    // offers. initViews must have run, since scroll is used.
    int widthMeasure = View.MeasureSpec.makeMeasureSpec(1000, 
      View.MeasureSpec.AT_MOST);
    int heightMeasure = View.MeasureSpec.makeMeasureSpec(1000, 
      View.MeasureSpec.AT_MOST);
    
    scroll.measure(widthMeasure, heightMeasure);
    setMeasuredDimension(scroll.getMeasuredWidth(), scroll
      .getMeasuredHeight());
  }
  
  public void reset()
  {
    if (initialized)
    {
      initialized = false;
      callback = null;
      // The picker's texture is released before the views are removed.
      hardnessPicker.releaseTexture();
      brushIcon = null;
      paletteButton = null;
      removeAllViews();
    }
  }
  
  public void bindBrush(BrushInstance brushInstance)
  {
    if (initialized)
    {
      brush = brushInstance;
      // The icon is looked up from the tool group named after the brush.
      setIconResource(ToolGroupRegistry.getInstance().getGroup(brushInstance.getName()).getIcon());
      syncHardness(brushInstance);
      attributesView.setBrush(brushInstance);
    }
  }
  
  public void applyHardness()
  {
    // Soft, solid and hard map to 0, 2 and 4. Any other profile leaves hardness as it was, but the
    // brush is still applied and saved.
    if (hardnessPicker.getProfile() == BrushHardness.eSoft) {
      brush.getSettings().hardness = 0;
    } else if (hardnessPicker.getProfile() == BrushHardness.eSolid) {
      brush.getSettings().hardness = 2;
    } else if (hardnessPicker.getProfile() == BrushHardness.eHard) {
      brush.getSettings().hardness = 4;
    }
    brush.applyChanges();
    brush.saveAsCustom();
  }
  
  /**
   * Never consumes touches, so they pass back to the parent.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    return false;
  }
  
  private void layoutChildren(int width, int height)
  {
    // The top row is one fifth of the width tall. For example, width 500 puts the icon in 0..100,
    // the picker in 100..400, and the palette button from 400 plus padding to 500 minus padding,
    // each inset by the padding.
    int pickerLeft = width / 5;
    int pickerRight = width * 4 / 5;
    int gap = DisplayUtils.dpToPx(5);
    int padding = DisplayUtils.dpToPx(5);
    int rowHeight = width / 5;
    int top = 2;
    brushIcon.layout(0 + padding, top + padding, pickerLeft - padding, top + rowHeight - padding);
    hardnessPicker.layout(pickerLeft, top, pickerRight, top + rowHeight);
    paletteButton.layout(pickerRight + padding, top + padding, width - padding, top + rowHeight - padding);

    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, 
      View.MeasureSpec.AT_MOST);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(height - padding, 
      View.MeasureSpec.AT_MOST);
    scroll.measure(widthSpec, heightSpec);
    recomputeViewAttributes(scroll);
    
    // The scroll view starts one gap below the top row, at 2 + rowHeight + gap, and ends one
    // padding above the bottom.
    int scrollTop = gap + (rowHeight + top);
    scroll.layout(0, scrollTop, width, height - padding);
  }
  
  private void setIconResource(int resId)
  {
    brushIcon.setImageResource(resId);
  }
  
  private void syncHardness(BrushInstance brushInstance)
  {
    // Hardness values other than 0, 2 or 4 leave the picker's current profile unchanged.
    if (brushInstance.getSettings().hardness == 0) {
      hardnessPicker.setProfile(BrushHardness.eSoft);
    } else if (brushInstance.getSettings().hardness == 2) {
      hardnessPicker.setProfile(BrushHardness.eSolid);
    } else if (brushInstance.getSettings().hardness == 4) {
      hardnessPicker.setProfile(BrushHardness.eHard);
    }
  }
  
  final void onPaletteClick()
  {
    callback.switchPanel();
  }
}
