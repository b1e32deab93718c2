/*
 * Builds the vertical body of the preferences screen from up to four sections: general toggles,
 * brush and color toggles, an optional pen section and factory-reset buttons. Each checkbox is set
 * from its Preferences key before its listener is attached, so those first setChecked calls never
 * write back to storage. After that, each listener writes the new state to the same key. The reset
 * buttons reach PrefsView's listener through the owner field, and getContentHeight lets PrefsView
 * scroll past the first two sections.
 */
package com.cyvatro.sketchbook.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sketchbool.app.R;

class GeneralPrefsContent extends LinearLayout
{
  /**
   * Field initialisers run after super(context) and before the constructor body, so getContext()
   * already returns the context here.
   */
  private LayoutInflater inflater = LayoutInflater.from(getContext());

  private View generalView = null;
  private View brushView = null;
  private View resetView = null;
  private View penView = null;

  private CheckBox offsetToggle = null;
  private CheckBox importToggle = null;
  private CheckBox symmetryToggle = null;
  private CheckBox quickTourToggle = null;
  private CheckBox allowCollectToggle = null;
  private CheckBox fullColorToggle = null;
  private CheckBox holdPickerToggle = null;
  private CheckBox smoothBrushToggle = null;
  private TextView resetColorsButton = null;
  private TextView resetBrushButton = null;

  /**
   * The reset click listeners go through this reference to reach PrefsView's listener field.
   */
  final PrefsView owner;

  public GeneralPrefsContent(PrefsView prefsview, Context context)
  {
    super(context);
    this.owner = prefsview;
    setOrientation(LinearLayout.VERTICAL);
    // Key "16" decides whether the pen section is built and added. When it is false, penView
    // stays null and is never added.
    boolean showPen = Preferences.getInstance().getBoolean("16", getContext());
    buildGeneralSection();
    buildBrushSection();
    if(showPen)
        buildPenSection();
    // All sections are built before any addView, and the order of the addView calls below sets
    // their top-to-bottom order on screen.
    buildResetSection();

    addView(generalView);
    addView(brushView);
    if(showPen)
        addView(penView);
    addView(resetView);
  }

  /**
   * Sums only the general and brush sections, so scrolling by this amount from the top brings the
   * pen section, or the reset section when there is no pen section, into view. Both heights are 0
   * before the first layout pass, which makes the result 0.
   */
  public int getContentHeight()
  {
    return generalView.getHeight() + brushView.getHeight();
  }

  private void buildGeneralSection()
  {
    // With a null parent, the layout_ attributes on the XML root are not applied; addView later
    // gives each section default LinearLayout params.
    generalView = inflater.inflate(R.layout.layout_prefs_general, null);
    offsetToggle = (CheckBox)generalView.findViewById(R.id.ToggleOffset);
    importToggle = (CheckBox)generalView.findViewById(R.id.ToggleImport);
    symmetryToggle = (CheckBox)generalView.findViewById(R.id.ToggleSymmetry);
    quickTourToggle = (CheckBox)generalView.findViewById(R.id.Togglequciktour);
    allowCollectToggle = (CheckBox)generalView.findViewById(R.id.ToggleAllowCollect);
    Preferences prefs = Preferences.getInstance();
    offsetToggle.setChecked(prefs.getBoolean("0", getContext()));
    importToggle.setChecked(prefs.getBoolean("1", getContext()));
    symmetryToggle.setChecked(prefs.getBoolean("2", getContext()));
    quickTourToggle.setChecked(prefs.getBoolean("3", getContext()));
    allowCollectToggle.setChecked(prefs.getBoolean("11", getContext()));

    offsetToggle.setOnCheckedChangeListener(new OffsetCheckedListener(this));
    importToggle.setOnCheckedChangeListener(new ImportCheckedListener(this));
    symmetryToggle.setOnCheckedChangeListener(new SymmetryCheckedListener(this));
    quickTourToggle.setOnCheckedChangeListener(new QuickTourCheckedListener(this));
    allowCollectToggle.setOnCheckedChangeListener(new AllowCollectCheckedListener(this));
  }

  private void buildBrushSection()
  {
    brushView = inflater.inflate(R.layout.layout_prefs_brush_color, null);
    smoothBrushToggle = (CheckBox)brushView.findViewById(R.id.ToggleSmoothBrush);
    holdPickerToggle = (CheckBox)brushView.findViewById(R.id.ToggleHoldPicker);
    fullColorToggle = (CheckBox)brushView.findViewById(R.id.ToggleFullcolor);
    Preferences prefs = Preferences.getInstance();
    fullColorToggle.setChecked(prefs.getBoolean("7", getContext()));
    holdPickerToggle.setChecked(prefs.getBoolean("8", getContext()));
    smoothBrushToggle.setChecked(prefs.getBoolean("9", getContext()));

    fullColorToggle.setOnCheckedChangeListener(new FullColorCheckedListener(this));
    holdPickerToggle.setOnCheckedChangeListener(new HoldPickerCheckedListener(this));
    smoothBrushToggle.setOnCheckedChangeListener(new SmoothBrushCheckedListener(this));
  }

  private void buildResetSection()
  {
    resetView = inflater.inflate(R.layout.layout_prefs_factorydefaults, null);
    resetColorsButton = (TextView)resetView.findViewById(R.id.BtnResetColor);
    resetBrushButton = (TextView)resetView.findViewById(R.id.BtnResetBrush);

    resetColorsButton.setOnClickListener(new ResetColorClickListener(this));
    resetBrushButton.setOnClickListener(new ResetBrushClickListener(this));
  }

  private void buildPenSection()
  {
    // PenSettingView reads its own keys and inflates its own layout in its constructor, so nothing
    // else has to be set up here.
    penView = new PenSettingView(getContext());
  }
}
