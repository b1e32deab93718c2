/*
 * Turns a drawable name such as "R.drawable.gallery" into its integer id by reading the public
 * static field of that name on DrawableIds through reflection.
 */
package com.cyvatro.sketchbook.resources;

import android.util.Log;

import com.a.DrawableIds;

public class ResourceIdLookup {
	public static String DRAWABLE_PREFIX = "R.drawable.";
	public static String STRING_PREFIX = "R.string.";
	public static String COLOR_PREFIX = "R.color.";
	private static ResourceIdLookup instance = null;
	
	private ResourceIdLookup() {
	}
	
	public static ResourceIdLookup getInstance() {
		if(instance == null) 
			instance = new ResourceIdLookup();
		
		return instance;
	}
	
	/**
	 * Strips the drawable prefix if present, then returns the field's int value; "0", an unknown
	 * name or a failed read gives -1, and failures are logged.
	 */
	public int getResourceId(String resourceIdStr) {
		if(resourceIdStr.startsWith(DRAWABLE_PREFIX))
			resourceIdStr = resourceIdStr.replace(DRAWABLE_PREFIX, "");
		int resId = -1;
		
		if (!resourceIdStr.equalsIgnoreCase("0")) {
			try {
				Class res = DrawableIds.class;
				java.lang.reflect.Field field =  res.getField(resourceIdStr);
				// The argument to getInt is ignored for a static field.
				resId = field.getInt(res);	
			} catch (SecurityException e) {
				e.printStackTrace();
				Log.i("SketchBook", "there is exception for" + resourceIdStr);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				Log.i("SketchBook", "there is exception for" + resourceIdStr);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.i("SketchBook", "there is exception for" + resourceIdStr);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.i("SketchBook", "there is exception for" + resourceIdStr);
			}
		}
		
		return resId;
	}
}
