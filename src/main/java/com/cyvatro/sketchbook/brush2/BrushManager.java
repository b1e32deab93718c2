/*
 * Keeps the app's one shared set of brushes. load reads every row of the Brushes table, seeding it
 * with the presets when it is empty, builds a BrushInstance per row and registers a tool group for
 * it; finishLoad then overwrites the preset brushes with preset values and sets tagged.
 * selectBrush tracks the current and previous brush, stores the current name in shared
 * preferences, switches tool groups on and off and tells every BrushListener2. save and saveBrush
 * write settings back to rows found by tag, and upgradeDatabase rewrites texture and icon columns
 * of preset rows. load must run before listener, selection or save calls, since it creates the
 * list and maps they use.
 */
package com.cyvatro.sketchbook.brush2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.resources.ResourceIdLookup;
import com.cyvatro.sketchbook.commands.ToolBase;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.util.UsageTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BrushManager
{
    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares this one
     * object and its brush state.
     */
    private static BrushManager instance = null;
    /**
     * Brush last passed to selectBrush; null before any selection and after release, and
     * saveLastBrush stores its name.
     */
    private BrushInstance currentBrush = null; 
    /**
     * Brush that was current before the latest change of selection; startLastBrush switches back
     * to it while the brush tool is active.
     */
    private BrushInstance lastBrush = null;
    /**
     * Brush names in the order the table rows were read; the tagged save walks this order and
     * activateBrushTool falls back to element 0.
     */
    private ArrayList brushNames;
    /**
     * Maps brush name to BrushInstance; if two rows share a name, the later row replaces the
     * earlier one here while brushNames holds the name twice.
     */
    private HashMap brushes;
    private String tableName = "Brushes";
    private boolean initialized = false;
    private boolean fillActive = false;
    /**
     * Null until load creates it, so adding, removing or notifying listeners needs load to have
     * run first.
     */
    private ArrayList listeners = null;
    private ResourceIdLookup resourceLookup = null;
    /**
     * Maps brush name to the tag in column 0 of its row; every database update finds its row by
     * this tag.
     */
    private HashMap tagsByName = null;
    /**
     * Names recorded by addCustomBrush; held only in memory and emptied by each readBrushes, and
     * the untagged branch of save writes only these.
     */
    private Set customBrushNames = null;
    /**
     * Set by finishLoad and reset by nothing here: load and release leave it as it was.
     */
    private boolean tagged = false;
    /**
     * Starts at 0, so setLineShape(0) before any other mode has been set notifies nobody.
     */
    private int mode = 0;
    /**
     * Holds a single target; setBrushModeItem replaces it, and null stops mode notifications.
     */
    private ColorTarget colorTarget = null;
    
    public static BrushManager getInstance()
    {
        if(instance == null)
            instance = new BrushManager();
        
        return instance;
    }
    
    /**
     * Replaces the listener list with a new empty one, so listeners from before a repeated load
     * are dropped; readBrushes then rebuilds every map and registers one tool group per row before
     * BrushRegistry.registerPresets is called.
     */
    public void load(DatabaseHelper database)
    {
        listeners = new ArrayList();
        
        readBrushes(database);
        
        BrushRegistry.registerPresets();
        
        initialized = true;
    }
    
    /**
     * Returns false only for a null database; otherwise it returns true without checking whether
     * any update matched a row.
     */
    public boolean save(DatabaseHelper database)
    {
        if (database == null)
        {
            return false;
        }
        
        // tagged becomes true only in finishLoad. After that, every brush is written in brushNames
        // order, each matched to its row by its stored tag. Before that, only custom brushes are
        // written, each matched by its stored tag.
        if (tagged)
        {
            // The tag is also written as a column, with the same value used to find the row, so
            // each row keeps the tag it had.
            String[] columnNames = new String[] { "tag", "RadiusMax", "RadiusMin", "OpacityMax", "OpacityMin", "Space", "Noise", "Rotation", "Jitter", "Squish", "Profile" };
            // Both arrays are reused across iterations, but every slot is overwritten for each
            // brush before its update, so no value carries over.
            String[] values = new String[] { "", "", "", "", "", "", "", "",  "", "" , ""};
            int brushSize = brushNames.size();
            for (int i = 0; i < brushSize; i++)
            {
                BrushInstance brushInstance = (BrushInstance) brushes.get(brushNames.get(i));
                BrushSettings settings = brushInstance.getSettings(); 
                values[0] = (String) tagsByName.get(brushNames.get(i));
                // Float.toString gives text that Float.parseFloat in parseSettings reads back to
                // the same float, e.g. 12.5f is stored as "12.5".
                values[1] = Float.toString(settings.radiusMax);
                values[2] = Float.toString(settings.radiusMin);
                values[3] = Float.toString(settings.opacityMax);
                values[4] = Float.toString(settings.opacityMin);
                values[5] = Float.toString(settings.space);
                values[6] = Float.toString(settings.noise);
                // Rotation and jitter are ints written with Integer.toString, so Integer.parseInt
                // in parseSettings accepts them; text such as "45.0" would not parse there.
                values[7] = Integer.toString(settings.rotation);
                values[8] = Integer.toString(settings.jitter);
                values[9] = Float.toString(settings.squish);
                values[10] = settings.getProfile();
                database.updateRowWithColumns(tableName, "tag", values[0], columnNames, values);
            }
        }
        else
        {
            // No tag column is written here; the tag serves only to find each row.
            String[] columnNames = new String[] { "RadiusMax", "RadiusMin", "OpacityMax", "OpacityMin", "Space", "Noise", "Rotation", "Jitter", "Squish", "Profile" };
            String[] values = new String[] { "", "", "", "", "", "", "", "",  "", "" };
            // HashSet order is unspecified, but each update targets its own row by tag, so the
            // order does not change the result.
            for (Iterator iterator = customBrushNames.iterator(); iterator.hasNext();)
            {
                String name = (String) iterator.next();
                BrushInstance brushInstance = (BrushInstance) brushes.get(name);
                BrushSettings settings = brushInstance.getSettings();
                values[0] = Float.toString(settings.radiusMax);
                values[1] = Float.toString(settings.radiusMin);
                values[2] = Float.toString(settings.opacityMax);
                values[3] = Float.toString(settings.opacityMin);
                values[4] = Float.toString(settings.space);
                values[5] = Float.toString(settings.noise);
                values[6] = Integer.toString(settings.rotation);
                values[7] = Integer.toString(settings.jitter);
                values[8] = Float.toString(settings.squish);
                values[9] = settings.getProfile();
                database.updateRowWithColumns(tableName, "tag", (String) tagsByName.get(name), columnNames, values);
            }
        }
        
        return true;
    }
    
    /**
     * Writes one brush's editable settings to the row with its tag; returns false for a null
     * database or a name not in brushes, and true otherwise without checking that a row matched.
     */
    public boolean saveBrush(DatabaseHelper database, String brushName)
    {
        if (database == null)
        {
            return false;
        }
        
        String[] columnNames = new String[] { 
                "RadiusMax",
                "RadiusMin",
                "OpacityMax",
                "OpacityMin",
                "Space",
                "Noise",
                "Rotation",
                "Jitter",
                "Squish",
                "Profile"
        };
        String[] values = new String[] {"", "", "", "", "", "", "", "", "", ""};
        
        BrushInstance brushInstance = (BrushInstance) brushes.get(brushName);
        
        if (brushInstance == null)
        {
            return false;
        }
        
        BrushSettings settings = brushInstance.getSettings();
        values[0] = Float.toString(settings.radiusMax);
        values[1] = Float.toString(settings.radiusMin);
        values[2] = Float.toString(settings.opacityMax);
        values[3] = Float.toString(settings.opacityMin);
        values[4] = Float.toString(settings.space);
        values[5] = Float.toString(settings.noise);
        values[6] = Integer.toString(settings.rotation);
        values[7] = Integer.toString(settings.jitter);
        values[8] = Float.toString(settings.squish);
        values[9] = settings.getProfile();
        database.updateRowWithColumns(tableName, "tag", (String) tagsByName.get(brushName), columnNames, values);
        return true;
    }
    
    /**
     * Stores the current brush's name under "lastbrush", where activateBrushTool reads it back;
     * commit writes synchronously and its result is not checked. Does nothing while no brush is
     * selected.
     */
    public void saveLastBrush()
    {
        if (currentBrush != null)
        {
            String lastBrush = currentBrush.getName();
            SketchBook app = SketchBook.getInstance();
            SharedPreferences prefs = app.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lastbrush", lastBrush);
            editor.commit();
        }   
    }
    
    /**
     * oldVersion is checked only for null; any non-null value runs the V12 migration, and running
     * it again rewrites the same preset values.
     */
    public boolean upgradeDatabase(DatabaseHelper database, String oldVersion)
    {
        if (database == null || oldVersion == null)
        {
            return false;
        }
        
        Log.i("BrushManager", "upgrade database to V12");
        migrateToV12(database);
        return true;
    }
    
    /**
     * Listeners get the current brush unchanged, which is null while nothing is selected, and they
     * are called even when the flag keeps its old value.
     */
    public void setFillActive(boolean fillActive)
    {
        this.fillActive = fillActive;
        
        for (int i = 0; i < listeners.size(); i++)
        {
            BrushListener2 listener = (BrushListener2)listeners.get(i);
            
            listener.onBrushSelected(getCurrentBrush());
        }
    }
    
    public boolean isFillActive()
    {
        return fillActive;
    }
    
    /**
     * Names not in brushes are ignored, with no listener call. For a known name the old brush's
     * group is told it is inactive before the new one may be told it is active, so reselecting the
     * same brush sends false and then true to the same group.
     */
    public void selectBrush(String brushName)
    {
        BrushInstance brush = (BrushInstance) brushes.get(brushName);
        
        if (brush != null)
        {
            if (currentBrush != null)
            {    
                ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(currentBrush.getName());
                if (toolGroup != null)
                    toolGroup.notifyListeners(false);
            }
            
            // Trace from nothing selected: selecting A leaves lastBrush null because current was
            // null; B then sets it to A; C sets it to B; selecting C again keeps B because the
            // names match under compareTo.
            if (currentBrush != null && lastBrush != null && currentBrush.getName().compareTo(brush.getName()) != 0)
            {
                Log.d("Brush Tool", String.format("Current : %s, Last : %s", currentBrush.getName(), lastBrush.getName()));
                lastBrush = currentBrush;
            }
            else if (lastBrush == null) 
            {
                lastBrush = currentBrush;
                Log.d("Brush Tool", "Set last brush, last null brush");
            }
            
            currentBrush = brush;
            // Stored on every successful selection, including a reselection of the same brush.
            saveLastBrush();
            
            if (currentBrush != null)
            {
                ToolManager toolManager = ToolManager.getInstance();
                ToolBase activeTool = toolManager.getActiveTool();
                // A group is told it is active only while the brush tool is the active tool;
                // otherwise the old group has been switched off and no group is switched on.
                if (activeTool != null && activeTool instanceof BrushTool)
                {
                    ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(currentBrush.getName());
                    if (toolGroup != null)
                        toolGroup.notifyListeners(true);
                }
            }

            // Listeners run after the selection and the stored name are updated, so
            // getCurrentBrush inside the callback already returns brush.
            for (int i = 0; i < listeners.size(); i++)
            {
                BrushListener2 listener = (BrushListener2)listeners.get(i);
                
                listener.onBrushSelected(brush);
            }
        }        
    }

    /**
     * While the brush tool is active this swaps back to lastBrush, and does nothing when there is
     * none; from any other tool it applies the current brush's group instead. The group is looked
     * up by brush name and must be registered, and usage is recorded under the group's name.
     */
    public void startLastBrush()
    {
        ToolManager toolManager = ToolManager.getInstance();
        if (toolManager.getActiveTool() instanceof BrushTool)
        {
            if (lastBrush != null)
            {
                Log.d("Brush Tool", String.format("Start Last Brush : %s", lastBrush.getName()));
                ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(lastBrush.getName());
                toolManager.applyAction(toolGroup.getCategory(), toolGroup.getName());
                UsageTracker.trackBrushUsage(toolGroup.getName());
            }
        }
        else
        {
            if (currentBrush != null)
            {
                ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup(currentBrush.getName());
                toolManager.applyAction(toolGroup.getCategory(), toolGroup.getName());
                UsageTracker.trackBrushUsage(toolGroup.getName());
            }            
        }
    }
    
    /**
     * Falls back to the first loaded brush when no name was stored. The default argument is
     * evaluated before the lookup, so brushNames must be non-empty even when a name is stored, and
     * a group must be registered under the chosen name; that group is told it is active whatever
     * tool was active before.
     */
    public void activateBrushTool()
    {
        SketchBook app = SketchBook.getInstance();
        SharedPreferences prefs = app.getPreferences(Context.MODE_PRIVATE);
        String brushName = prefs.getString("lastbrush", (String) brushNames.get(0));
        ToolGroupRegistry registry = ToolGroupRegistry.getInstance();
        ToolGroup group = registry.getGroup(brushName);
        group.notifyListeners(true);
        ToolManager toolManager = ToolManager.getInstance();
        toolManager.applyAction(group.getCategory(), group.getName());
    }
    
    /**
     * Returns the internal list itself, so a caller that changes it also changes which brushes the
     * tagged save writes and in what order.
     */
    public ArrayList getBrushNames()
    {
        return brushNames;
    }
    
    public BrushInstance getCurrentBrush()
    {
        return currentBrush;
    }
    
    /**
     * Returns null for an unknown name.
     */
    public BrushInstance getBrush(String name)
    {
        return (BrushInstance)brushes.get(name);
    }
    
    /**
     * Duplicates are found with equals, so each listener is held at most once.
     */
    public void addListener(BrushListener2 listener)
    {
        if (listeners.contains(listener) == false)
            listeners.add(listener);
    }
    
    public void removeListener(BrushListener2 listener)
    {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }
    
    /**
     * Replaces the in-memory settings of every preset brush with the preset values, so values read
     * from the table for those rows are dropped. It then pushes the current brush if there is one,
     * tells every listener, passing null when nothing is selected, and sets tagged so later save
     * calls write all brushes.
     */
    public void finishLoad()
    {
        applyPresetSettings();
        
        if (currentBrush != null)
            currentBrush.applyChanges();
        
        for (int i = 0; i < listeners.size(); i++)
        {
            BrushListener2 listener = (BrushListener2)listeners.get(i);
            listener.onBrushSelected(currentBrush);
        }
        
        tagged = true;
    }

    /**
     * Resets the brushes to their presets, as finishLoad does.
     */
    public void refresh()
    {
        // Because finishLoad runs in full, listeners are told again and tagged ends up true.
        finishLoad();
    }

    /**
     * Pushes the current brush to the native side again.
     */
    public void unload()
    {
        // Selection and listeners stay as they are, and nothing is written to the database here.
        if (currentBrush != null)
            currentBrush.applyChanges();
    }

    /**
     * Drops the listeners and the brush selection after the exit save; load builds them again.
     */
    public void release()
    {
        // Brushes, names, tags, custom names and tagged keep their values; the next load rebuilds
        // all of these except tagged.
        listeners.clear();
        currentBrush = null;
        lastBrush = null;
        initialized = false;
    }

    /**
     * Writes the brush's current settings to its row first, then records the name for the untagged
     * save, returning false when it was already recorded. The record lives only in memory, so the
     * next load forgets it.
     */
    public boolean addCustomBrush(String brushName)
    {
        getInstance().saveBrush(SketchBook.getInstance().getDataStore(), brushName);
        saveLastBrush();
        
        return customBrushNames.add(brushName);
    }
    
    /**
     * Only a change of value is stored and passed on, and it is stored even with no target set.
     * Example: from mode 0, setLineShape(2) notifies with 2, and a second setLineShape(2) does
     * nothing.
     */
    public void setLineShape(int m)
    {
        if (m == mode)
            return;
        mode = m;
        if (colorTarget != null)
            colorTarget.onModeChanged(mode);
    }
    
    public void setBrushModeItem(ColorTarget t)
    {
        colorTarget = t;
    }
    
    // private methods
    private BrushManager()
    {
        // The lookup is fetched once here; parseSettings and registerBrushTool use it to turn
        // resource names from the table into ids.
        resourceLookup = ResourceIdLookup.getInstance();
    }
    
    /**
     * All four collections are replaced before the query, so a repeated load starts from empty
     * maps. The local brushes list hides the field, hence this.brushes for the map.
     */
    private void readBrushes(DatabaseHelper database)
    {
        brushes = new HashMap();
        brushNames = new ArrayList();
        customBrushNames = new HashSet();
        tagsByName  = new HashMap();

        // createTable gets the full column list on every load; each row comes back as a String
        // array that createBrush and parseSettings index by position in brushColumns.
        database.createTable(tableName, brushColumns());
        ArrayList brushes = database.query(tableName); 
        int size = brushes.size();
        
        // Empty table, so insert the default brushes
        if (size == 0)
        {
            insertDefaultBrushes(database);
            // Queried again so the loop reads the rows as the table holds them, not the preset
            // arrays.
            brushes = database.query(tableName); 
            size = brushes.size();
        }
        
        // Each row yields one brush, one tool group and one tag entry; a malformed number in any
        // row throws from parseSettings and ends the load.
        for (int i = 0; i < size; i++)
        {
            String[] settingsString = (String[])brushes.get(i);
            BrushInstance brush = createBrush(settingsString);
            this.brushes.put(brush.getName(), brush);
            brushNames.add(brush.getName());
        }
    }
    
    /**
     * Each preset array is a whole row in brushColumns order, with the tag at index 0 and the name
     * at index 1; migrateToV12 and applyPresetSettings go through the same set of presets.
     */
    private void insertDefaultBrushes(DatabaseHelper database)
    {
        String[][] rows = new String[][]{
                BrushPresets.hardPencilPreset,
                BrushPresets.softAirbrushPreset,
                BrushPresets.mediumBrushPreset,
                BrushPresets.paintBrushPreset,
                BrushPresets.ballpointPenPreset,
                BrushPresets.chiselTipPreset,
                BrushPresets.hardAirbrushPreset,
                BrushPresets.markerLargePreset,
                BrushPresets.softEraserPreset,
                BrushPresets.feltPenPreset,
                BrushPresets.pencilNoTexturePreset,
                BrushPresets.pencilHatchPreset,
                BrushPresets.pencilBrushTexturePreset,
                BrushPresets.pencilSketchPreset,
                BrushPresets.paintSplatterPreset,
                BrushPresets.charcoalPreset,
                BrushPresets.hatching1Preset,
                BrushPresets.brush9Preset,
                BrushPresets.stipple1Preset,
                BrushPresets.stipple2Preset,
                BrushPresets.brush1Preset,
                BrushPresets.brush2Preset,
                BrushPresets.brush3Preset,
                BrushPresets.brush4Preset,
                BrushPresets.brush5Preset,
                BrushPresets.brush6Preset,
                BrushPresets.brush7Preset,
                BrushPresets.spacedDotsPreset,
                BrushPresets.thickLine2Preset,
                BrushPresets.weirdBrushPreset,
                BrushPresets.brush8Preset,
                BrushPresets.hatchPreset,
                BrushPresets.blurryPreset,
                BrushPresets.hairyPreset,
                BrushPresets.fibrePreset,
                BrushPresets.hatching2Preset,
                BrushPresets.featherPreset,
                BrushPresets.spiderwebPreset,
                BrushPresets.camoPreset,
                BrushPresets.splatterPreset,
                BrushPresets.pencilSketch2Preset,
                BrushPresets.sparklePreset,
                BrushPresets.sprayPreset,
                BrushPresets.dropsPreset,
                BrushPresets.chickenScratchPreset,
                BrushPresets.hardEraserPreset
        };
        
        database.insertRows(tableName, rows);
    }
 
    /**
     * Copies the tag, TexID and Icon of a preset into the existing row with that tag, leaving the
     * other columns alone. Does nothing unless both arrays have exactly three entries;
     * columnValues belongs to the caller and is overwritten on each call.
     */
    private void migrateRow(DatabaseHelper database, final String[] columnNames, String[] columnValues, final String[] row)
    {
        if (columnNames.length != 3 || columnValues.length != 3)
            return;

        columnValues[0] = row[0];
        columnValues[1] = row[18]; //TexID
        columnValues[2] = row[22]; //Icon
        database.updateRowWithColumns(tableName, columnNames[0], columnValues[0], columnNames, columnValues);
    }
    
    /**
     * With no table there is nothing to rewrite, and readBrushes later creates it and inserts the
     * presets. Otherwise each preset row gets its TexID and Icon refreshed with one update per
     * preset, all sharing one values array.
     */
    private void migrateToV12(DatabaseHelper database)
    {
        if (database.tableExists(tableName) == false)
        {
            Log.d("Brush Manager", "brush table not exist");
            return;
        }
        
        String[] columnNames = new String[] { "tag", "TexID", "Icon" };
        String[] values = new String[] {"", "", "" };        
        migrateRow(database, columnNames, values, BrushPresets.hardPencilPreset);
        migrateRow(database, columnNames, values, BrushPresets.softAirbrushPreset);
        migrateRow(database, columnNames, values, BrushPresets.mediumBrushPreset);
        migrateRow(database, columnNames, values, BrushPresets.paintBrushPreset);
        migrateRow(database, columnNames, values, BrushPresets.ballpointPenPreset);
        migrateRow(database, columnNames, values, BrushPresets.chiselTipPreset);
        migrateRow(database, columnNames, values, BrushPresets.hardAirbrushPreset);
        migrateRow(database, columnNames, values, BrushPresets.markerLargePreset);
        migrateRow(database, columnNames, values, BrushPresets.softEraserPreset);
        migrateRow(database, columnNames, values, BrushPresets.feltPenPreset);
        migrateRow(database, columnNames, values, BrushPresets.pencilNoTexturePreset);
        migrateRow(database, columnNames, values, BrushPresets.pencilHatchPreset);
        migrateRow(database, columnNames, values, BrushPresets.pencilBrushTexturePreset);
        migrateRow(database, columnNames, values, BrushPresets.pencilSketchPreset);
        migrateRow(database, columnNames, values, BrushPresets.paintSplatterPreset);
        migrateRow(database, columnNames, values, BrushPresets.charcoalPreset);
        migrateRow(database, columnNames, values, BrushPresets.hatching1Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush9Preset);
        migrateRow(database, columnNames, values, BrushPresets.stipple1Preset);
        migrateRow(database, columnNames, values, BrushPresets.stipple2Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush1Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush2Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush3Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush4Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush5Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush6Preset);
        migrateRow(database, columnNames, values, BrushPresets.brush7Preset);
        migrateRow(database, columnNames, values, BrushPresets.spacedDotsPreset);
        migrateRow(database, columnNames, values, BrushPresets.thickLine2Preset);
        migrateRow(database, columnNames, values, BrushPresets.weirdBrushPreset);
        migrateRow(database, columnNames, values, BrushPresets.brush8Preset);
        migrateRow(database, columnNames, values, BrushPresets.hatchPreset);
        migrateRow(database, columnNames, values, BrushPresets.blurryPreset);
        migrateRow(database, columnNames, values, BrushPresets.hairyPreset);
        migrateRow(database, columnNames, values, BrushPresets.fibrePreset);
        migrateRow(database, columnNames, values, BrushPresets.hatching2Preset);
        migrateRow(database, columnNames, values, BrushPresets.featherPreset);
        migrateRow(database, columnNames, values, BrushPresets.spiderwebPreset);
        migrateRow(database, columnNames, values, BrushPresets.camoPreset);
        migrateRow(database, columnNames, values, BrushPresets.splatterPreset);
        migrateRow(database, columnNames, values, BrushPresets.pencilSketch2Preset);
        migrateRow(database, columnNames, values, BrushPresets.sparklePreset);
        migrateRow(database, columnNames, values, BrushPresets.sprayPreset);
        migrateRow(database, columnNames, values, BrushPresets.dropsPreset);
        migrateRow(database, columnNames, values, BrushPresets.chickenScratchPreset);
        migrateRow(database, columnNames, values, BrushPresets.hardEraserPreset);
    }
    
    /**
     * Position in this array is the index used everywhere else: 0 tag, 1 name, 18 TexID, 22 Icon,
     * 23 Text. Adding or reordering columns shifts every index in parseSettings, createBrush,
     * registerBrushTool and migrateRow.
     */
    private String[] brushColumns()
    {
        String[] columns = new String[] {
                "tag",
                "name",
                "RadiusMax",
                "RadiusMin", 
                "RadiusRangeMax",
                "RadiusRangeMin", 
                "OpacityMax", 
                "OpacityMin",
                "OpacityRangeMax",
                "OpacityRangeMin", 
                "Space", 
                "Rotation", 
                "Jitter", 
                "Squish", 
                "Noise", 
                "Profile", 
                "TextureType",
                "TextureName",
                "TexID", 
                "RotateToStroke",  
                "Marker",
                "Smear",  
                "Icon",
                "Text",
        };
        
        return columns;
    }
    
    /**
     * Each brush gets its own BrushManagerListener, so a change reported by the brush selects it
     * again by name through selectBrush. The tag is recorded under the name from column 1.
     */
    private BrushInstance createBrush(String[] brushSettings)
    {
        String name = brushSettings[1];
        BrushSettings settings = parseSettings(brushSettings);
        BrushInstance brush = new BrushInstance(name, settings);
        BrushListener listener = new BrushManagerListener(this); 
        brush.setListener(listener);
        
        registerBrushTool(brushSettings);
        
        tagsByName.put(brushSettings[1], brushSettings[0]);

        return brush;
    }
    
    /**
     * Every row registers one BrushToolGroup, built from "BrushTool" and the brush name, under the
     * group's own name; selectBrush, startLastBrush and activateBrushTool look groups up by brush
     * name.
     */
    private void registerBrushTool(String[] brushSettings)
    {
        BrushToolGroup toolGroup = new BrushToolGroup("BrushTool", brushSettings[1]);
        // Icon (column 22) becomes the group's icon resource id, and Text (column 23)
        // becomes its hint.
        toolGroup.setIcon(resourceLookup.getResourceId(brushSettings[22]));
        toolGroup.setHint(brushSettings[23]);
        ToolGroupRegistry.getInstance().register(toolGroup.getName(), toolGroup);
    }
    
    /**
     * Reads columns 2 to 21 by position. Float and Integer parsing throw NumberFormatException on
     * malformed text, and rotation, jitter and texture type must be whole numbers;
     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other text means
     * false.
     */
    private BrushSettings parseSettings(String[] brushSettings)
    {
        float radiusMax = Float.parseFloat(brushSettings[2]);
        float radiusMin = Float.parseFloat(brushSettings[3]);
        float radiusRangeMax = Float.parseFloat(brushSettings[4]);
        float radiusRangeMin = Float.parseFloat(brushSettings[5]);
        float opacityMax = Float.parseFloat(brushSettings[6]);
        float opacityMin = Float.parseFloat(brushSettings[7]);
        float opacityRangeMax = Float.parseFloat(brushSettings[8]);
        float opacityRangeMin = Float.parseFloat(brushSettings[9]);
        float space = Float.parseFloat(brushSettings[10]);
        int rotation = Integer.parseInt(brushSettings[11]);
        int jitter = Integer.parseInt(brushSettings[12]);
        float squish = Float.parseFloat(brushSettings[13]);
        float noise = Float.parseFloat(brushSettings[14]);
        String profile = brushSettings[15];
        int textureType = Integer.parseInt(brushSettings[16]);
        
        String textureName = brushSettings[17];
        int textureId = resourceLookup.getResourceId(brushSettings[18]);
        
        boolean rotateToStroke = Boolean.parseBoolean(brushSettings[19]);
        boolean marker = Boolean.parseBoolean(brushSettings[20]);
        boolean smear = Boolean.parseBoolean(brushSettings[21]);
        
        // The constructor order differs from the column order: noise comes after rotateToStroke,
        // and each range pair is passed minimum first, e.g. radiusRangeMin from column 5 before
        // radiusRangeMax from column 4.
        BrushSettings settings = new BrushSettings(radiusMax, radiusMin, opacityMax, opacityMin, space, rotation, jitter, squish, profile,
                textureType, textureName, textureId, rotateToStroke, noise, marker, smear,
                radiusRangeMin, radiusRangeMax, opacityRangeMin, opacityRangeMax);

        return settings;
    }
    
    /**
     * Looks each preset brush up by its name at index 1 and gives it freshly parsed preset
     * settings, so every such name must be among the loaded brushes. Rows whose names match no
     * preset keep the settings read from the table.
     */
    private void applyPresetSettings()
    {
        String name;
        
        name = BrushPresets.hardPencilPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hardPencilPreset));
        
        name = BrushPresets.softAirbrushPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.softAirbrushPreset));
        
        name = BrushPresets.mediumBrushPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.mediumBrushPreset));
        
        name = BrushPresets.markerLargePreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.markerLargePreset));
        
        name = BrushPresets.softEraserPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.softEraserPreset));
        
        name = BrushPresets.chiselTipPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.chiselTipPreset));
        
        name = BrushPresets.hardAirbrushPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hardAirbrushPreset));
        
        name = BrushPresets.paintBrushPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.paintBrushPreset));

        name = BrushPresets.ballpointPenPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.ballpointPenPreset));

        name = BrushPresets.feltPenPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.feltPenPreset));

        name = BrushPresets.pencilNoTexturePreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.pencilNoTexturePreset));

        name = BrushPresets.pencilHatchPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.pencilHatchPreset));

        name = BrushPresets.pencilBrushTexturePreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.pencilBrushTexturePreset));

        name = BrushPresets.pencilSketchPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.pencilSketchPreset));

        name = BrushPresets.paintSplatterPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.paintSplatterPreset));  
        
        name = BrushPresets.charcoalPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.charcoalPreset));  

        name = BrushPresets.hatching1Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hatching1Preset));  

        name = BrushPresets.brush9Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush9Preset));          
        
        name = BrushPresets.stipple1Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.stipple1Preset));  

        name = BrushPresets.stipple2Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.stipple2Preset));          

        name = BrushPresets.brush1Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush1Preset));

        name = BrushPresets.brush2Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush2Preset));    
        
        name = BrushPresets.brush3Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush3Preset));          

        name = BrushPresets.brush4Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush4Preset));          

        name = BrushPresets.brush5Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush5Preset));          

        name = BrushPresets.brush6Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush6Preset));          

        name = BrushPresets.brush7Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush7Preset));          

        name = BrushPresets.spacedDotsPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.spacedDotsPreset));          

        name = BrushPresets.thickLine2Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.thickLine2Preset));          

        name = BrushPresets.weirdBrushPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.weirdBrushPreset));          
        
        name = BrushPresets.brush8Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.brush8Preset));          

        name = BrushPresets.hatchPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hatchPreset)); 
                
        name = BrushPresets.blurryPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.blurryPreset)); 
        
        name = BrushPresets.hairyPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hairyPreset)); 
        
        name = BrushPresets.fibrePreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.fibrePreset)); 
        
        name = BrushPresets.hatching2Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hatching2Preset)); 
        
        name = BrushPresets.featherPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.featherPreset)); 
        
        name = BrushPresets.spiderwebPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.spiderwebPreset)); 
        
        name = BrushPresets.camoPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.camoPreset)); 
        
        name = BrushPresets.splatterPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.splatterPreset)); 
        
        name = BrushPresets.pencilSketch2Preset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.pencilSketch2Preset)); 
        
        name = BrushPresets.sparklePreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.sparklePreset)); 
        
        name = BrushPresets.sprayPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.sprayPreset)); 
        
        name = BrushPresets.dropsPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.dropsPreset)); 
        
        name = BrushPresets.chickenScratchPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.chickenScratchPreset)); 
                
        name = BrushPresets.hardEraserPreset[1];
        ((BrushInstance)brushes.get(name)).setSettings(parseSettings(BrushPresets.hardEraserPreset)); 
    }
}
