/*
 * Keeps the app-wide current color and a map of numbered swatch colors, saved as rows of tag, red,
 * green, blue and alpha in the "Colors" table. The single instance must be loaded first: load
 * creates the listener list and the changed-tag set, reads or seeds the table, registers two color
 * picker tool groups, takes the current color from the tag numbered size - 1 and pushes it to the
 * brush. That tag also holds the current color, which both setColor and save write, so the tags
 * are expected to run from 0 without gaps. finishLoad later parses the built-in presets and marks
 * the manager ready, which switches save from writing only changed tags to writing every tag.
 */
package com.cyvatro.sketchbook.colorpicker;

import android.graphics.Color;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.nativeinterface.BrushInterface;
import com.sketchbool.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ColorManager
{
	/**
	 * Created lazily by getInstance, without synchronization; every caller shares this one object.
	 */
	private static ColorManager instance = null;
	
	/**
	 * Maps a tag number to a packed ARGB color; values are cast back to Integer on reading, and
	 * key size - 1 holds the current color.
	 */
	private HashMap tagColors = new HashMap();
	private String sectionName = "Colors";
	
	private int currentColor = Color.BLACK;
	/**
	 * The color before the last change that setColor accepted.
	 */
	private int previousColor = currentColor;
	
	@SuppressWarnings("unused")
	private boolean loaded = false;
	
	/**
	 * Created in load, so addListener and setColor need load to have run first.
	 */
	private ArrayList listeners = null;
	
	/**
	 * Tags changed through setTagColor or save since load; created in loadTags.
	 */
	private Set changedTags = null;	
	
	private ColorChangeListener colorChangeListener = null;
	private ReadyListener readyListener = null;
	
	/**
	 * False until finishLoad; it decides whether save writes all tags or only the changed ones.
	 */
	private boolean ready = false;
	
	private ColorManager()
	{
		
	}
	
	public static ColorManager getInstance()
	{
		if(instance == null)
		{
			instance = new ColorManager();
		}
		
		return instance;
	}
	
	public void load(DatabaseHelper databse)
	{
		listeners = new ArrayList();
		
		loadTags(databse);
		registerPanels();
		
		// A fully transparent stored color falls back to black, so the brush never starts
		// invisible.
		currentColor = (Integer)tagColors.get(tagColors.size() - 1);
		if(Color.alpha(currentColor) == 0)
		{
			currentColor = Color.BLACK;
		}
		
		previousColor = currentColor;
		applyToBrush();
		
		loaded = true;
	}
	
	public boolean save(DatabaseHelper database)
	{	
		boolean result = true;
		
		if(database == null)
		{
			result = false;
		}
		else
		{
			// The current color goes into the last tag first, so both paths below save it.
			tagColors.put(tagColors.size() - 1, currentColor);
			
			// After finishLoad, every tag from 0 to size - 1 is rewritten; before that, only the
			// tags in changedTags are, and that set now always includes the last one.
			if(ready)
			{
				int size = tagColors.size();
				
				// Each row is the tag, red, green, blue and alpha as decimal strings, matched by
				// its tag column; for example, opaque pure red gives 255, 0, 0, 255.
				String[] contents = new String[]{ "", "", "", "", ""};
				
				for(int i = 0; i < size; i++)
				{
					contents[0] = Integer.toString(i);
					contents[1] = Integer.toString(Color.red((Integer)tagColors.get(i)));
					contents[2] = Integer.toString(Color.green((Integer)tagColors.get(i)));
					contents[3] = Integer.toString(Color.blue((Integer)tagColors.get(i)));
					contents[4] = Integer.toString(Color.alpha((Integer)tagColors.get(i)));
					
					database.updateRow(sectionName, "tag", Integer.toString(i), contents);
				}
			}
			else
			{
				changedTags.add(tagColors.size() - 1);
				
				String[] contents = new String[]{ "", "", "", "", ""};
				
				Iterator iter = changedTags.iterator();
				while(iter.hasNext())
				{
					int i = (Integer)iter.next();
					contents[0] = Integer.toString(i);
					contents[1] = Integer.toString(Color.red((Integer)tagColors.get(i)));
					contents[2] = Integer.toString(Color.green((Integer)tagColors.get(i)));
					contents[3] = Integer.toString(Color.blue((Integer)tagColors.get(i)));
					contents[4] = Integer.toString(Color.alpha((Integer)tagColors.get(i)));
					
					database.updateRow(sectionName, "tag", Integer.toString(i), contents);
				}
			}
		}	
		return result;
	}
	
	/**
	 * Writes one tag's row at once. The tag must exist in tagColors, because get returns null for
	 * a missing key and unboxing null throws NullPointerException.
	 */
	public void saveTag(DatabaseHelper databse, int tag)
	{
		String[] contents = new String[]{ "", "", "", "", ""};
		
		contents[0] = Integer.toString(tag);
		contents[1] = Integer.toString(Color.red((Integer)tagColors.get(tag)));
		contents[2] = Integer.toString(Color.green((Integer)tagColors.get(tag)));
		contents[3] = Integer.toString(Color.blue((Integer)tagColors.get(tag)));
		contents[4] = Integer.toString(Color.alpha((Integer)tagColors.get(tag)));
		
		databse.updateRow(sectionName, "tag", Integer.toString(tag), contents);
	}
	
	public void selectTag(int tag)
	{
		this.setColor((Integer)tagColors.get(tag));
	}
	
	/**
	 * Tags outside 0 to size - 1 are ignored silently. A valid tag is stored, recorded as changed
	 * and saved to the SketchBook data store at once.
	 */
	public void setTagColor(int tag, int color)
	{
		if(tag < this.tagColors.size() && tag > -1)
		{
			this.tagColors.put(tag, color);
			
			this.changedTags.add(tag);
			
			saveTag(SketchBook.getInstance().getDataStore(), tag);
		}
	}
	
	public void setColor(int color)
	{
		//limit double notification
		if(this.currentColor != color)
		{
			// Listeners run in registration order before the last tag is updated and saved; the
			// brush is not changed here, since applyToBrush does that.
			previousColor = this.currentColor;
			
			currentColor = color;
			
			for(int i = 0; i < listeners.size(); i++)
			{
				((ColorListener) listeners.get(i)).onColorChanged(color);
			}		
			
			tagColors.put(tagColors.size() - 1, currentColor);
			
			saveTag(SketchBook.getInstance().getDataStore(), tagColors.size() - 1);
		}
	}
	
	public int getPreviousColor()
	{
		return previousColor;
	}
	
	public int getColor()
	{
		return currentColor;
	}
	
	public int getTagColor(int tag)
	{
		return (Integer)tagColors.get(tag);
	}
	
	/**
	 * Returns the same value as getColor.
	 */
	public int getCurrentColor()
	{
		return this.currentColor;
	}
	
	public void applyToBrush()
	{
		// Each channel is scaled from 0..255 to 0..1; for example, a channel of 51 becomes 0.2.
		BrushInterface.setBrushColor(Color.red(currentColor) * 1.0f / 255, Color.green(currentColor) * 1.0f / 255,
				Color.blue(currentColor) * 1.0f / 255, Color.alpha(currentColor) * 1.0f / 255);	
		
		if(colorChangeListener != null)
		{
			colorChangeListener.onColorChanged(currentColor);
		}
	}
	
	/**
	 * Duplicates are skipped through contains, which compares with equals.
	 */
	public void addListener(ColorListener listener)
	{
		if(!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	public void setColorChangeListener(ColorChangeListener listener)
	{
		colorChangeListener = listener;
	}
	
	public void setReadyListener(ReadyListener listener)
	{
		this.readyListener = listener;
	}
	
	/**
	 * onReady runs before ready is set, so a save triggered inside it still takes the changed-tags
	 * path.
	 */
	public void finishLoad()
	{
		loadDefaultPresets();
		
		if(readyListener != null)
		{
			readyListener.onReady(true);
		}
		ready = true;
	}
	
	private void loadTags(DatabaseHelper database)
	{
		changedTags = new HashSet();
		
		// When the table has no rows after creation, the defaults are written and the table is
		// queried again.
		database.createTable(sectionName, defaultTagHeaders());
		
		ArrayList bindings = database.query(sectionName);
		int nsize = bindings.size();
		if(nsize == 0)
		{
			writeDefaultTags(database);
			bindings = database.query(sectionName);
			nsize = bindings.size();
		}
		
		for(int i = 0; i < nsize; i++)
		{
			parseTag((String[])bindings.get(i));
		}
	}
	
	
	private void writeDefaultTags(DatabaseHelper database)
	{		
		// Holds 31 presets, the last being pureBlack; each must carry the five fields parseTag
		// reads: tag, red, green, blue and alpha.
		String[][] presets = new String[][]
		{
				ColorPalettes.white, ColorPalettes.lightGray, ColorPalettes.gray, ColorPalettes.darkGray, ColorPalettes.black, 
				ColorPalettes.pink, ColorPalettes.rose, ColorPalettes.red, ColorPalettes.crimson, ColorPalettes.maroon, 
				ColorPalettes.beige, ColorPalettes.tan, ColorPalettes.orange, ColorPalettes.brown, ColorPalettes.darkBrown, 
				ColorPalettes.cream, ColorPalettes.paleYellow, ColorPalettes.yellow, ColorPalettes.olive, ColorPalettes.darkOlive, 
				ColorPalettes.paleGreen, ColorPalettes.lightGreen, ColorPalettes.green, ColorPalettes.darkGreen, ColorPalettes.forestGreen, 
				ColorPalettes.paleBlue, ColorPalettes.lightBlue, ColorPalettes.blue, ColorPalettes.darkBlue, ColorPalettes.navy, 
				ColorPalettes.pureBlack
		};
		
		database.insertRows(sectionName, presets);
	}
	
	private String[] defaultTagHeaders()
	{
		String[] headers = new String[]{"tag", "Red", "Green", "Blue", "Alpha"};
		return headers;
	}
	
	/**
	 * The fields are decimal strings in header order, and a non-numeric field makes
	 * Integer.parseInt throw NumberFormatException. A repeated tag overwrites the earlier color.
	 */
	private void parseTag(String[] bindings)
	{
		int tag = Integer.parseInt(bindings[0]);
		int r = Integer.parseInt(bindings[1]);
		int g = Integer.parseInt(bindings[2]);
		int b = Integer.parseInt(bindings[3]);
		int a = Integer.parseInt(bindings[4]);
		
		int color = Color.argb(a, r, g, b);
		tagColors.put(tag, color);
	}
	
	/**
	 * Registers two tool groups under the keys ColorPicker and ColorPickerPanel, both with the
	 * color picker icon.
	 */
	private void registerPanels()
	{
		ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
		
		ToolGroup toolGroup = new ToolGroup("ColorPicker",
                "ColorPicker");
		toolGroup.setIcon(R.drawable.color_picker);
		toolGroup.setHint("ColorPicker");
		registry.register("ColorPicker", toolGroup);
		
		toolGroup = new ToolGroup("ColorPicker",
				"ColorPickerPanel");
		toolGroup.setIcon(R.drawable.color_picker);
		toolGroup.setHint("ColorPickerPanel");
		registry.register("ColorPickerPanel", toolGroup);	
	}
	
	/**
	 * Parses 30 of the 31 presets that writeDefaultTags writes, all but pureBlack, and overwrites
	 * any map entries with the same tags, including ones loaded from the database.
	 */
	private void loadDefaultPresets()
	{
		parseTag(ColorPalettes.white); parseTag(ColorPalettes.lightGray); parseTag(ColorPalettes.gray); parseTag(ColorPalettes.darkGray); parseTag(ColorPalettes.black);
		parseTag(ColorPalettes.pink); parseTag(ColorPalettes.rose); parseTag(ColorPalettes.red); parseTag(ColorPalettes.crimson); parseTag(ColorPalettes.maroon);
		parseTag(ColorPalettes.beige); parseTag(ColorPalettes.tan); parseTag(ColorPalettes.orange); parseTag(ColorPalettes.brown); parseTag(ColorPalettes.darkBrown);
		parseTag(ColorPalettes.cream); parseTag(ColorPalettes.paleYellow); parseTag(ColorPalettes.yellow); parseTag(ColorPalettes.olive); parseTag(ColorPalettes.darkOlive);
		parseTag(ColorPalettes.paleGreen); parseTag(ColorPalettes.lightGreen); parseTag(ColorPalettes.green); parseTag(ColorPalettes.darkGreen); parseTag(ColorPalettes.forestGreen);
		parseTag(ColorPalettes.paleBlue); parseTag(ColorPalettes.lightBlue); parseTag(ColorPalettes.blue); parseTag(ColorPalettes.darkBlue); parseTag(ColorPalettes.navy);
	}
}
