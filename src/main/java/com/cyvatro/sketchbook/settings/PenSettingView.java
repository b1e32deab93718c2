/*
 * Shows the pen-related preferences and keeps them in Preferences keys "12" to "15". The
 * constructor reads keys "18" and "19" and FeatureFlags.isPenSupported(), then inflates one of two
 * layouts. With "19" set and pen support, it uses an auto layout whose status control is a
 * dropdown with Auto, On and Off items; otherwise it uses a plain layout with a status checkbox.
 * The setUp methods must run after inflation because they look up views by id. Each attaches
 * listeners that read the package-private widget fields and call setFlag to write changes back.
 */
package com.cyvatro.sketchbook.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.sketchbook.colorpicker2.MenuPopup;
import com.cyvatro.sketchbook.util.FeatureFlags;
import com.sketchbool.app.R;

public class PenSettingView extends LinearLayout
{
    private float textSize = 16.0f;

    /**
     * Set only in the auto layout; it stays null otherwise, as does popupMenu.
     */
    Button popupButton = null;
    MenuPopup popupMenu = null;

    /**
     * Item ids for popupMenu, matched by the case labels in PenPopupSelectionListener.
     */
    public final int AUTO = 0;
    public final int ON = 1;
    public final int OFF = 2;

    /**
     * Set only in the plain layout; it stays null in the auto layout.
     */
    CheckBox statusToggle = null;
    CheckBox alwaysShowToggle = null;
    CheckBox enableSMenuToggle = null;
    /**
     * Read once, when the view is constructed.
     */
    private boolean penSupported = FeatureFlags.isPenSupported();
    private boolean sMenuAvailable = false;
    private boolean autoMode = false;

    public PenSettingView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffdedede);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        sMenuAvailable = Preferences.getInstance().getBoolean("18", getContext());
        autoMode = Preferences.getInstance().getBoolean("19", getContext());
        if(autoMode && penSupported)
            inflater.inflate(R.layout.layout_pensetting_auto, this);
        else
            inflater.inflate(R.layout.layout_pensetting, this);
        setUpPopup();
        setUpAlwaysShow();
        setUpEnableSMenu();
    }

    private void setUpPopup()
    {
        TextView status = (TextView)findViewById(R.id.TextPOMStatus);
        status.setTextSize(textSize);
        if(autoMode && penSupported){
            popupButton = (Button)findViewById(R.id.PopupButton);
            popupButton.setBackgroundResource(R.drawable.dropdown_indicator);
            popupButton.setTextSize(textSize);
            popupMenu = new MenuPopup(getContext());
            popupMenu.addItem(AUTO, R.string.prefs_auto);
            popupMenu.addItem(ON, R.string.prefs_on);
            popupMenu.addItem(OFF, R.string.prefs_off);
            popupMenu.addDismissCallback(new PenPopupSelectionListener(this));
            popupButton.setOnClickListener(new PenPopupClickListener(this));
            // Key "12" takes priority over "13": when "12" is true the label is Auto whatever "13"
            // holds, and when "12" is false and "13" is true the label is On.
            if(getFlag("12")){
                popupButton.setText(R.string.prefs_auto);
                popupMenu.setSelectedId(AUTO);
            } else if(getFlag("13")){
                popupButton.setText(R.string.prefs_on);
                popupMenu.setSelectedId(ON);
            } else {
                popupButton.setText(R.string.prefs_off);
                popupMenu.setSelectedId(OFF);
            }
        }else{
            statusToggle = (CheckBox)findViewById(R.id.TogglePOMStatus);
            // The listener is attached before setChecked here, so if the loaded value differs from
            // the box's current state, PenToggleCheckedListener fires during construction and
            // writes "12" as false and "13" with that value.
            statusToggle.setOnCheckedChangeListener(new PenToggleCheckedListener(this));
            statusToggle.setChecked(getFlag("13"));
        }
    }

    private void setUpAlwaysShow()
    {
        TextView title = (TextView)findViewById(R.id.TextAlwaysShowPOMDialog);
        title.setTextSize(textSize);
        alwaysShowToggle = (CheckBox)findViewById(R.id.ToggleAlwaysShowPOMDialog);
        alwaysShowToggle.setOnCheckedChangeListener(new AlwaysShowCheckedListener(this));
        // As in setUpPopup, the listener is already attached, so a change here rewrites key "14"
        // with the value just read.
        alwaysShowToggle.setChecked(getFlag("14"));
        // The row is only hidden, after the lookups above have run, so both layouts must contain
        // these ids.
        if(!autoMode || !penSupported){
            title.setVisibility(GONE);
            alwaysShowToggle.setVisibility(GONE);
        }
    }

    private void setUpEnableSMenu()
    {
        TextView title = (TextView)findViewById(R.id.TextEnableSMenu);
        title.setTextSize(textSize);
        enableSMenuToggle = (CheckBox)findViewById(R.id.ToggleEnableSMenu);
        enableSMenuToggle.setOnCheckedChangeListener(new EnableSMenuCheckedListener(this));
        enableSMenuToggle.setChecked(getFlag("15"));
        // Shown only when key "18" is true and pens are supported.
        if(!sMenuAvailable || !penSupported){
            title.setVisibility(GONE);
            enableSMenuToggle.setVisibility(GONE);
        }
    }

    /**
     * Package-private so the listeners in this package can save changes, using this view's own
     * context.
     */
    final void setFlag(String key, boolean val)
    {
        Preferences.getInstance().setBoolean(key, val, getContext());
    }

    private boolean getFlag(String key)
    {
        return Preferences.getInstance().getBoolean(key, getContext());
    }
}
