/*
 * Lets the user sample a canvas color with a ring drawn at a rotated offset from the finger.
 * activate saves and switches off the smooth-brush preference, adds a ColorCursorView to the
 * editor, shows the overlay if none exists and, for the two action names it knows, takes a first
 * sample. Pointer-1 events then move the ring and resample through updatePicker, which always runs
 * computeOffset first. Lifting the finger writes the last sample to ColorManager and calls end,
 * which restores the preference, removes what activate added and tells the ColorPicker tool groups
 * that the tool stopped.
 */
package com.cyvatro.sketchbook.colorpicker;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.cyvatro.config.PropertyStore;
import com.cyvatro.sketchbook.PrefKeys;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.canvas.EditorContainer;
import com.cyvatro.sketchbook.coloreditor.ColorCursorView;
import com.cyvatro.sketchbook.commands.ToolArgs;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.TouchTool;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.universal.canvas.interaction.CanvasInteraction;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.InputEvent;
import com.cyvatro.sketchbook.util.PointerAction;
import com.cyvatro.sketchbook.util.PointerEvent;

import java.util.LinkedList;

/**
 * Touch tool that picks the canvas color under a ring shown at an offset from the touch point.
 */
public class ColorPickerTool extends TouchTool {

    private ColorCursorView pickerView = null; // visual presentation

    /**
     * Sent to the tool groups by notifyListeners; true from activate until end.
     */
    private boolean running = false;
    /**
     * Last sampled color; it is not reset between activations, and a lift before any sample
     * applies 0xffffffff.
     */
    private int pickedColor = 0xffffffff;

    private int offsetX = 0; // offset between picker ring and touch event
    private int offsetY = 0;

    private final int maxRadius = DisplayUtils.dpToPixels(50); // half the ring size
    private int radius = maxRadius; // ring offset from the touch point

    /**
     * Cleared on lift, so direction is read from SketchBook only on the first down or move of each
     * touch.
     */
    private boolean touching = false;
    /**
     * True only when activate had to show the overlay itself, so end removes only an overlay it
     * added.
     */
    private boolean restoreView = false;

    private boolean savedPreference = true; // preference value restored on end

    private int direction = 1;

    private ToolArgs args = null;
    private Point point = null;

    public ColorPickerTool() {
        super("ColorPicker");
    }

    @Override
    public boolean onTouch(InputEvent inputEvent) {
        if (CanvasInteraction.interacting) {
            // no ring offset while a canvas interaction is active
            radius = 0;
        }
        else {
            radius = maxRadius;
        }

        // Casting null passes, and any other InputEvent type throws ClassCastException; events
        // from pointers other than 1 are dropped yet still reported as handled.
        PointerEvent event = (PointerEvent) inputEvent;
        if ((event != null) && (event.pointerId == 1)) {
            if (event.action == PointerAction.eDown) {
                showAt(event.point.x, event.point.y);
            } else if (event.action == PointerAction.eMove) {
                dragTo(event.point.x, event.point.y);
            } else if (event.action == PointerAction.eUp) {
                // Order matters: hidePicker still uses pickerView, which end sets to null, and a
                // single lift ends the whole tool.
                hidePicker(event.point.x, event.point.y);
                end();
            }
        }

        return true;
    }

    private void showAt(float x, float y) {
        pickerView.setVisibility(View.VISIBLE);

        if (!touching) {
            touching = true;
            direction = SketchBook.getInstance().getOrientation();
        }

        updatePicker(x, y);
    }

    private void dragTo(float x, float y) {
        if (!touching) {
            touching = true;
            direction = SketchBook.getInstance().getOrientation();
        }

        updatePicker(x, y);
    }

    private void hidePicker(float x, float y) {
        ColorManager.getInstance().setColor(pickedColor);
        ColorManager.getInstance().applyToBrush();
        pickerView.setVisibility(View.INVISIBLE);
        touching = false;
    }

    // rotates the ring offset by the display rotation and the orientation
    private void computeOffset() {
        // Angles are in degrees. With direction 1, rotation 0 and radius 100 pixels, sin 0 = 0 and
        // cos 0 = 1 give an offset of (0, -100), the ring above the finger; direction 2 at
        // rotation 0 uses -180 degrees and gives (0, 100). Each product is truncated toward zero
        // before the sign flip, so 100·cos 90° ≈ 6e-15 becomes exactly 0.
        int rotation = DisplayUtils.getDisplayRotation(SketchBook.getInstance());

        switch (direction) {
            case 1: {
                offsetX = (int) (radius * Math.sin(rotation * Math.PI / 180)) * (-1);
                offsetY = (int) (radius * Math.cos(rotation * Math.PI / 180)) * (-1);
            }
            break;

            case 2: {
                offsetX = (int) (radius * Math.sin((rotation - 180) * Math.PI / 180)) * (-1);
                offsetY = (int) (radius * Math.cos((rotation - 180) * Math.PI / 180)) * (-1);
            }
            break;

            case 3: {
                offsetX = (int) (radius * Math.sin((rotation + 90) * Math.PI / 180)) * (-1);
                offsetY = (int) (radius * Math.cos((rotation + 90) * Math.PI / 180)) * (-1);
            }
            break;

            case 4: {
                offsetX = (int) (radius * Math.sin((rotation - 90) * Math.PI / 180)) * (-1);
                offsetY = (int) (radius * Math.cos((rotation - 90) * Math.PI / 180)) * (-1);
            }
            break;

            default:
                offsetX = (0);
                offsetY = (-radius);
                break;

        }
    }

    /**
     * The sample point is also the view's center, and the view keeps a half-size of maxRadius even
     * when radius is 0, so only the offset collapses onto the finger, not the ring.
     */
    private void updatePicker(float x, float y) {
        computeOffset();

        int color = ToolInterface.getPixelColor(x + offsetX, y + offsetY);
        pickedColor = color;
        pickerView.setRingColor(color);

        pickerView.layout((int) x + offsetX - maxRadius, (int) y + offsetY - maxRadius, (int) x + offsetX + maxRadius, (int) y + offsetY + maxRadius);
        pickerView.invalidate();
    }

    @Override
    public ToolArgs createArgs(String name) {
        if (args == null) {
            args = new ToolArgs();
        }
        args.setName(name);
        return args;
    }

    @Override
    public boolean activate(ToolArgs args) {
        // super.activate marks the tool active and makes it ToolManager's touch tool, which
        // deactivates a different active touch tool first.
        super.activate(args);

        Log.i("ColorPickerTool", "begin");

        // Kept so end can write the user's value back after the pick.
        savedPreference = (Boolean) PropertyStore.getInstance().getValue(PrefKeys.smoothBrushKey);
        PropertyStore.getInstance().setValue(PrefKeys.smoothBrushKey, false);

        running = true;

        EditorContainer editor = SketchBook.getInstance().getCanvasView();

        pickerView = new ColorCursorView(editor.getContext());
        editor.addView(pickerView);

        if (editor.getOverlayView() == null) {
            restoreView = true;
            editor.showOverlay();
        }

        editor.setOverlayShown(true);

        notifyListeners();

        // The panel action samples at the editor's bottom center, radius pixels above the bottom,
        // with direction fixed at 1; the tool's own name reads the start point from
        // ColorPickerArgs and uses the current orientation; any other name takes no first sample.
        if (args.getName().equals("ColorPickerPanel")) {
            direction = 1;
            updatePicker(editor.getWidth() / 2, editor.getBottom() - radius);
        } else if (args.getName().equals(this.getName())) {
            direction = SketchBook.getInstance().getOrientation();
            point = ((ColorPickerArgs) args).getPoint();
            updatePicker(point.x, point.y);
        }

        return true;
    }

    @Override
    public boolean end() {
        super.end();

        // restore the saved preference
        PropertyStore.getInstance().setValue(PrefKeys.smoothBrushKey, savedPreference);

        running = false;

        EditorContainer editor = SketchBook.getInstance().getCanvasView();

        editor.removeView(pickerView);
        pickerView = null;
        editor.setOverlayShown(false);

        if (restoreView) {
            editor.removeOverlay();
            restoreView = false;
        }

        notifyListeners();

        return true;
    }

    @Override
    public boolean deactivate() {
        return end();
    }

    @Override
    public boolean update(ToolArgs args) {
        return false;
    }

    private void notifyListeners() {
        // The lookup uses the tool name as a category, so only groups filed under category
        // ColorPicker are told.
        LinkedList<ToolGroup> groups = ToolGroupRegistry.getInstance().getGroups(this.getName());
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).notifyListeners(running);
        }
    }
}
