/*
 * Sets up the app's commands in two static steps. registerModules constructs each tool, command
 * and action object purely for what its constructor does, and keeps no reference to any of them.
 * registerCommands builds three menu entries with titles and icons from resources and registers
 * them in the shared ToolGroupRegistry under the keys CommandMenu later looks up, so it must run
 * before the options menu is populated.
 */
package com.cyvatro.sketchbook;

import com.cyvatro.sketchbook.brush2.BrushTool;
import com.cyvatro.sketchbook.brush2.FloodFillTool;
import com.cyvatro.sketchbook.brush2.PreviewBrushTool;
import com.cyvatro.sketchbook.canvas.BrushModeCommand;
import com.cyvatro.sketchbook.canvas.BrushesCommand;
import com.cyvatro.sketchbook.canvas.ColorsCommand;
import com.cyvatro.sketchbook.canvas.EditorsCommand;
import com.cyvatro.sketchbook.canvas.ShowHelpPageAction;
import com.cyvatro.sketchbook.canvas.ShowLayersAction;
import com.cyvatro.sketchbook.canvas.ShowMenusAction;
import com.cyvatro.sketchbook.colorpicker.ColorPickerTool;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.document.NewSketchCommand;
import com.cyvatro.sketchbook.document.ShowGalleryCommand;
import com.cyvatro.sketchbook.menu.MenuEntry;
import com.cyvatro.sketchbook.text.TextTool;
import com.cyvatro.sketchbook.universal.canvas.actions.CanvasAction;
import com.cyvatro.sketchbook.universal.canvas.actions.CanvasInputAction;
import com.cyvatro.sketchbook.universal.canvas.actions.CanvasStateAction;
import com.cyvatro.sketchbook.universal.canvas.actions.CanvasToolAction;
import com.cyvatro.sketchbook.universal.canvas.actions.CanvasViewAction;
import com.cyvatro.sketchbook.universal.document.RedoAction;
import com.cyvatro.sketchbook.universal.document.UndoAction;
import com.cyvatro.sketchbook.util.StringUtils;
import com.sketchbool.app.R;

public class CommandRegistry {

	/**
	 * Registers all modules.
	 */
	public static void registerModules() {
		// Each result is discarded at once, so only what the constructors do themselves has any
		// lasting effect; adding a module means adding a constructor call here.
		new NewSketchCommand();
	    new BrushTool();
	    new FloodFillTool();
	    new ColorPickerTool();
	    new PreviewBrushTool();
	    new EditorsCommand();
	    new BrushesCommand();
	    new ColorsCommand();
	    new ShowLayersAction();
	    new ShowMenusAction();
	    new BrushModeCommand();
	    new ShowHelpPageAction();
	    new ShowGalleryCommand();
	    new BuyFullVersionAction();
        new CanvasViewAction();
        new CanvasToolAction();
        new RedoAction();
        new UndoAction();
        new CanvasInputAction();
        new CanvasStateAction();
        new CanvasAction();
        
	    new TextTool();
	}

	/**
	 * Registers the commands that have a matching menu item.
	 */
	public static void registerCommands() {
		// new sketch command
		MenuEntry groupNewSketch = new MenuEntry("NewSketch", "NewSketch");
		groupNewSketch.setTitle(StringUtils.getString(R.string.new_command));
		groupNewSketch.setIconResource(R.drawable.menu_new);
		// All three entries share order 0, so this value ranks none of them ahead of another.
		groupNewSketch.setOrder(0);

		// show gallery command
		MenuEntry groupShowGallery = new MenuEntry("ShowGallery", "ShowGallery");
		groupShowGallery.setTitle(StringUtils.getString(R.string.gallery_command));
		groupShowGallery.setIconResource(R.drawable.menu_gallery);
		groupShowGallery.setOrder(0);

		// show help page
		MenuEntry groupShowHelpPage = new MenuEntry("ShowHelpPage", "ShowHelpPage");
		// The help page entry takes its title and icon from the preference resources.
		groupShowHelpPage.setTitle(StringUtils.getString(R.string.bottom_op_prefs));
		groupShowHelpPage.setIconResource(R.drawable.menu_pref);
		groupShowHelpPage.setOrder(0);

		// register all menu items
		ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
		// Each key is the same string passed as both MenuEntry arguments above, and
		// CommandMenu.populateMenu fetches the groups with exactly these keys.
		registry.register("NewSketch", groupNewSketch);
		registry.register("ShowGallery", groupShowGallery);
		registry.register("ShowHelpPage", groupShowHelpPage);
	}
}
