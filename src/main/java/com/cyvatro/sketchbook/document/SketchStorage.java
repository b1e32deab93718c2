/*
 * Tracks the current sketch's files and does the file work on them: saving to TIFF with an
 * optional PNG preview, loading or importing images, duplicating, deleting, exporting and sharing.
 * It is a lazily created singleton that holds two files. sketchFile is set from outside and used
 * by delete, duplicate and share. lastSavedFile is the file that saves overwrite, and
 * resetSketchState clears it. The public save methods only configure and start a SaveSketchTask,
 * which calls back into saveToFile and savePreviewPng on a background thread. Previews are paired
 * with sketches by base file name in the preview dir.
 */
package com.cyvatro.sketchbook.document;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyvatro.config.BitmapLoader;
import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.SketchGallery;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.GalleryInterface;
import com.cyvatro.sketchbook.nativeinterface.TiffImageInterface;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.FeatureFlags;
import com.cyvatro.sketchbook.util.ImageLoader;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

public class SketchStorage {

	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static SketchStorage instance = null;
	
	/**
	 * These are the values normalizeExtension may return. loadSketch compares against jpg, png and
	 * bmp, and saves always use tiffExtension.
	 */
	public final String jpgExtension = "jpg";
	public final String pngExtension = "png";
	public final String bmpExtension = "bmp";
	public final String tiffExtension = "tiff";
	
	/**
	 * Set from outside through setSketchFile; getSketchFile drops it once the file no longer
	 * exists on disk.
	 */
	private File sketchFile = null;
	/**
	 * Package-private so SaveSketchTask can set it after a save. Null means the next saveToFile
	 * creates a new timestamped file.
	 */
	File lastSavedFile = null;

	
	private SketchStorage() {}	
	
	public static SketchStorage getInstance() {
		if (instance == null) {
			instance = new SketchStorage();
		}		
		return instance;
	}
	
	/**
	 * Writes a PNG of the canvas output into the preview dir, named after the sketch's base name:
	 * Sketch12345.tiff gives Sketch12345.png. findPreviewFile matches on that base name. Nothing
	 * is written when the preview dir is null.
	 */
	void savePreviewPng(File tiff) {
		File outfile = null;
		
		File filedir = StoragePaths.getPreviewDir();
		if (filedir != null) {
			Bitmap bm = CanvasManager.getInstance().getOutputBitmap();		
			outfile = new File(filedir, stripExtension(tiff) + ".png");
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(outfile);
				// PNG is lossless, so compress ignores the quality value here.
				bm.compress(Bitmap.CompressFormat.PNG, 90, os);
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves over the current file without forcing a new one, then calls app.saveAndExit from the
	 * background step.
	 */
	public void saveSketch() {
		SaveSketchTask saveTask = new SaveSketchTask(this);
		saveTask.setExitAfterSave(true);
		saveTask.execute(false);
	}
	
	/**
	 * Runs the save task's body synchronously on the calling thread. It saves, writes the preview
	 * when enabled, and makes the result the current file. importBitmap calls it right after a
	 * reset, so a failed save leaves lastSavedFile null, which importBitmap then checks.
	 */
	private void prepareSketchFile() {
        File f = saveToFile(false);
        if (f != null) {	        
	        if (FeatureFlags.isPreviewEnabled()) {
	        	savePreviewPng(f);
	        }
	        lastSavedFile = f;
		}
	}
	
	/**
	 * Saves over the current file, then resets to an empty sketch on the UI thread; the gallery is
	 * not opened.
	 */
	public void saveAndClose() {
		SaveSketchTask saveTask = new SaveSketchTask(this);
		saveTask.setDiscardChanges(true);
		saveTask.execute(false);		
	}
	
	/**
	 * Saves over the current file, clears the change tracker and opens the gallery; nothing is
	 * reset.
	 */
	public void saveSilently() {
		SaveSketchTask saveTask = new SaveSketchTask(this);
		saveTask.execute(false);
	}
	
	/**
	 * Writes a new timestamped file without making it current, then resets to an empty sketch.
	 */
	public void saveCopyAndClose() {
		SaveSketchTask saveTask = new SaveSketchTask(this);
		saveTask.setDiscardChanges(true);
		saveTask.execute(true);
	}
	
	/**
	 * Writes a new timestamped file, leaves the current file and the change tracker as they are,
	 * and opens the gallery.
	 */
	public void saveCopyAndOpenGallery() {
		SaveSketchTask saveTask = new SaveSketchTask(this);
		saveTask.execute(true);
	}
	
	/**
	 * The preview is looked up while sketchFile still names the sketch. It is deleted before the
	 * sketch itself, and then sketchFile is forgotten.
	 */
	public boolean deleteSketch() {
		if ( sketchFile != null )	{
			if (FeatureFlags.isPreviewEnabled()) {
				File previewFile = findPreviewFile(sketchFile);
				if (previewFile != null) {
					previewFile.delete();
				}
			}
			GalleryItem.deleteSketch(sketchFile);
			sketchFile = null;
		}
		return false;		
	}
	
	/**
	 * Copies the preview and the sketch under the same naming scheme. For Sketch1.tiff this gives
	 * Copy_of_Sketch1.tiff, or Copy_1_of_Sketch1.tiff and then Copy_2_of_Sketch1.tiff when earlier
	 * names are taken. The two names are chosen separately, so their numbers can differ. Only the
	 * sketch copy decides the result.
	 */
	public boolean duplicateSketch() {
		if ( sketchFile != null ) {
			File src = sketchFile;
			
			if (FeatureFlags.isPreviewEnabled()) {
				File previewsrc = findPreviewFile(sketchFile);
				if ( previewsrc != null ) {
					File previewdest = new File(previewsrc.getParentFile(), "Copy_of_" + previewsrc.getName());
					if ( previewdest.exists() ) {				
						boolean found_new_name = false;
						int n=1;
						// try Copy_xx_of_
						while (!found_new_name) {
							previewdest = new File(previewsrc.getParentFile(), String.format("Copy_%d_of_", n) + previewsrc.getName() );			
							if ( !previewdest.exists() ) {
								found_new_name = true;
							}
							else {
								n++;
							}
						}
					}
					
					if (previewsrc.exists() ) {
						GalleryItem.copyFile(previewsrc, previewdest);
					}
				}
			}
			
			File dest = new File(src.getParentFile(), "Copy_of_" + src.getName() );
			if ( dest.exists() ) {				
				boolean found_new_name = false;
				int n=1;
				// try Copy_xx_of_
				while (!found_new_name) {
					dest = new File(src.getParentFile(), String.format("Copy_%d_of_", n) + src.getName() );			
					if ( !dest.exists() ) {
						found_new_name = true;
					}
					else {
						n++;
					}
				}
			}
			if (GalleryItem.copySketch(src, dest)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Forgets the save target, so the next save creates a new file, and resizes the canvas to
	 * bitmap size.
	 */
	public void resetSketchState() {
		lastSavedFile = null;
		CanvasManager.getInstance().resetToBitmapSize();
	}
	
	/**
	 * In import mode only jpg, png, bmp or no extension are accepted, and these go through
	 * importImage; anything else fails. Otherwise an existing regular file is loaded natively and
	 * becomes lastSavedFile. The result is true even when the path is not an existing file, in
	 * which case nothing is loaded.
	 */
	public boolean loadSketch(Context context, Uri uri, boolean importMode) {
		boolean ret = false;			
		if ( uri != null ) {			
			String fileSource = uri.getPath();
			// The autosave path is recorded before the null check, so it can be set to null.
			AutosaveManager.getInstance().setSketchPath(fileSource);
			if ( fileSource != null ) {
				String extension = normalizeExtension(fileSource);				
				
				if ( importMode ) {
					if ( ( extension == null ) ||
						 ( extension.compareToIgnoreCase(jpgExtension) == 0 ) ||
						 ( extension.compareToIgnoreCase(pngExtension) == 0 ) ||
						 ( extension.compareToIgnoreCase(bmpExtension) == 0 ) ) {
						ret = importImage(context, uri);
					}
					else {
				   		ret = false;	
					}
				}
				else {
					File file = new File(fileSource);
					if ( file.exists() && file.isFile() ) {
						GalleryInterface.load(fileSource, extension, false);
						lastSavedFile = file;
					}				
					ret = true;
				}
			}
		}
		return ret;
	}	

	public void setSketchFile(File file) {
		sketchFile = file;
	}
	
	public File getSketchFile() {
		File ret = null;
		// Has a side effect: a stale reference is cleared, so later calls, deleteSketch and
		// duplicateSketch no longer see it.
		if ( sketchFile != null && sketchFile.exists() ) {
			ret = sketchFile;
		}
		else {
			sketchFile = null;
		}
		return ret;
	}
	
	public File getLastSavedFile() {
		return lastSavedFile;
	}
	
	public void shareSketch(String type) {
		if (type.compareTo("PNG") == 0)	{		
		}
		else if (type.compareTo("JPEG") == 0) {
		}
		else if (type.compareTo("PSD") == 0) {
		}
		startShare(type); 
	}
	
	/**
	 * Writes the export into the exported dir under the sketch's base name with the new extension,
	 * so Sketch1.tiff as JPEG becomes Sketch1.jpg. The target is first created empty. PNG and JPEG
	 * are decoded from TIFF into an ARGB_8888 bitmap, and PSD is converted natively. It returns
	 * null only when the empty file cannot be created. For any other type the name gets no
	 * extension and the file stays empty.
	 */
	public File exportSketch(File sketch, String type) {
		File ret = null;
		
		SketchGallery app = SketchGallery.getInstance();
		
		String newName = stripExtension(sketch);
		if (type.compareTo("PNG") == 0)	{
			newName += ".png";			
		}
		else if (type.compareTo("JPEG") == 0) {
			newName += ".jpg";			
		}
		else if (type.compareTo("PSD") == 0) {
			newName += ".psd";			
		}
		File exportedDir = StoragePaths.getExportedDir();
		ret = new File(exportedDir, newName);
		if ( !ret.exists() ) {
			try {
				ret.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;			
			}
		}
		
		try	{
			if (type.compareTo("PNG")==0) { 			
				int[] width = new int[1];
				int[] height = new int[1]; 		
				TiffImageInterface.getTiffDimensions(sketch.getAbsolutePath(), width, height);
				// When the image has no positive size, conversion is skipped and the empty file is
				// kept.
				if ( (width[0] > 0) && (height[0] > 0) ) {
					ByteBuffer[] mbuffer = new ByteBuffer[1];
					mbuffer[0] = TiffImageInterface.openTiffImage(sketchFile.getAbsolutePath());
					Bitmap bitmap = Bitmap.createBitmap(width[0], height[0], Bitmap.Config.ARGB_8888);
					// copyPixelsFromBuffer requires the buffer to hold at least width*height*4
					// bytes for ARGB_8888.
					bitmap.copyPixelsFromBuffer(mbuffer[0]);
										
					// The native buffer is released as soon as its pixels are in the bitmap.
					TiffImageInterface.recycle(mbuffer[0]);
					
					FileOutputStream out = new FileOutputStream(ret); 					
					// Quality has no effect on PNG; the JPEG branch uses 100, the maximum.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
					
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					bitmap.recycle();
				}
			}
			else if (type.compareTo("JPEG") == 0) {

				int[] width = new int[1];
				int[] height = new int[1]; 		
				TiffImageInterface.getTiffDimensions(sketch.getAbsolutePath(), width, height); 
				// As for PNG, an image without a positive size is not converted; the empty file is
				// returned.
				if ( (width[0] <= 0) || (height[0] <= 0) ) {
					return ret;
				}
									
				ByteBuffer[] mbuffer = new ByteBuffer[1];
				mbuffer[0] = TiffImageInterface.openTiffImage(sketchFile.getAbsolutePath());
				Bitmap bitmap = Bitmap.createBitmap(width[0], height[0], Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(mbuffer[0]);
										
				TiffImageInterface.recycle(mbuffer[0]);
					
				FileOutputStream out = new FileOutputStream(ret); 					
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bitmap.recycle();
			}
			else if (type.compareTo("PSD")==0) {
				TiffImageInterface.convertTiffToPSD(sketchFile.getAbsolutePath(), ret.getAbsolutePath());
			}
			// Only non-PSD exports are passed to BitmapLoader.fileToMediaUri.
			if (ret.exists() && (type != "PSD")) {
				BitmapLoader.fileToMediaUri(app, ret);
			}
	    }
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/**
	 * Canonicalises the extension: tif or tiff gives "tiff", jpeg or jpg gives "jpg", and psd, png
	 * and bmp become lower case. Others come back unchanged, so "GIF" stays "GIF". Only a dot after
	 * the last '/' counts, so "/a.b/file" has no extension.
	 */
	public String normalizeExtension(String path) {
		String extension = null;	
		int idx = path.lastIndexOf(".");
		// A path with no dot gives -1, which is never greater than the slash index (at least -1),
		// so extension stays null.
		if ( idx > path.lastIndexOf('/') ) {
			extension = path.substring(idx+1);
		}
		if ( extension != null ) {
		    if ( extension.compareToIgnoreCase("psd") == 0 ) {
			   extension = "psd";
		    }	
		    else if ( extension.compareToIgnoreCase("tiff") == 0 ||
				      extension.compareToIgnoreCase("tif") == 0 ) {
				   extension = "tiff";
			}
			else if ( extension.compareToIgnoreCase("jpg") == 0 ||
					  extension.compareToIgnoreCase("jpeg") == 0 ) {
				extension = "jpg";
			}
			else if ( extension.compareToIgnoreCase("png") == 0 ) {
				extension = "png";
			}
			else if ( extension.compareToIgnoreCase("bmp") == 0 ) {
				extension = "bmp";
			}
		}
		else {		    
			// A file without extension named after the build is treated as a tiff sketch
		    String buildName = SketchBook.getInstance().getBuildName();
		    if (buildName != null && new File(path).getName().compareTo(buildName) == 0) {
			   extension = "tiff";
		    } 
		}
		return extension;
	}
	
	/**
	 * Decodes the uri with ImageLoader, and counts a failed import when no bitmap comes back.
	 */
	public boolean importImage(Context context, Uri uri) {		
		ImageLoader imageLoader = new ImageLoader();		
		Bitmap bitmap = imageLoader.loadBitmap(context, uri);	
		
		boolean ret = false;
		if ( bitmap != null ) {
			ret = importBitmap(bitmap);			
		}
		else {
			UsageTracker.incrementImportCounter("fail");
		}
		return ret;
	}
	
	/**
	 * Replaces the canvas with the image. The bitmap is converted to ARGB_8888 into a direct
	 * buffer of width*height*4 bytes, so 1000x800 needs 3,200,000 bytes. The pixels are pasted
	 * into the current layer after a reset, saved to a new file, and reloaded from it. The bitmap
	 * passed in is recycled here and must not be used afterwards.
	 */
	private boolean importBitmap(Bitmap bitmap)	{		
		boolean ret = false;
		if ( bitmap != null ) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();					
	
			// Direct buffer, handed to the native layer.
			ByteBuffer buffer = null;			
			int allocateSize = width*height*4;
	
			// The pixels are copied in ARGB8888 format.
			Bitmap newbitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			
			// Recycle the old bitmap
			bitmap.recycle();
			// Asks for the recycled bitmap to be collected before the large direct allocation.
			System.gc();
			
			try {				
				buffer = ByteBuffer.allocateDirect(allocateSize);
			} catch (OutOfMemoryError e) {
				newbitmap.recycle();
				UsageTracker.incrementImportCounter("fail");
				return false;
			}
			
			newbitmap.copyPixelsToBuffer(buffer); 
			newbitmap.recycle();
						
			// The reset comes before pasting, so lastSavedFile is null and prepareSketchFile
			// creates a new file rather than overwriting the previous sketch.
			resetSketchState();				
			LayerNativeInterface.AddImageToCurrentLayer(buffer, width, height);
			prepareSketchFile();
			
			if ( CanvasState.autoRefresh ) {
	    		CanvasManager.getInstance().updateView(true);
	    	}
			
			// Nothing to reload when the save failed, so the import fails.
			if ( lastSavedFile == null ) {
				UsageTracker.incrementImportCounter("fail");
				return false;
			}
			// Loads the saved TIFF through the same native call that loadSketch uses.
			GalleryInterface.load(SketchStorage.getInstance().getLastSavedFile().getAbsolutePath(), tiffExtension, false);	
			
			UsageTracker.incrementImportCounter("success");
			ret = true;
		}			
		return ret;
	}

	
	/**
	 * Builds Sketch followed by day of month, weekday, hour, minute and second, unpadded, plus
	 * .tiff. For example, the 5th, a Tuesday (2), at 9:07:03 gives Sketch52973.tiff.
	 */
	private String createTimestampName(boolean ispreview) {
		String filename = "";
		final Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		filename = String.format("Sketch%d%d%d%d%d", date.getDate(), date.getDay(), date.getHours(), date.getMinutes(), date.getSeconds() );
		filename += "." + tiffExtension;				
		return filename;
	}
	
	/**
	 * Loops until the generated name is free. The name only changes as the clock moves, so a taken
	 * name repeats until a later second yields a new one.
	 */
	private File createUniqueFile()	{
		File filedir;
		
		filedir = StoragePaths.getSketchDir();
		File file = new File(filedir, createTimestampName(false));
		while ( file.exists() ) {
		   file = new File(filedir, createTimestampName(false));
		}
		return file;
	}
	
	/**
	 * With no saved file, or with forceNewSketch, saves into a new unique timestamped file and
	 * returns null if saving fails. Otherwise it reuses lastSavedFile, but replaces it with a
	 * unique file when it lies outside the sketch dir or is not a TIFF.
	 */
	File saveToFile(boolean forceNewSketch) {
		File res = null;
		if ( lastSavedFile == null || forceNewSketch ) {
			File f = createUniqueFile();
			if ( GalleryItem.saveSketch( f ) ) {
				res = f;
			}
		}
		else {		
			String fileDir = StoragePaths.getSketchDir().getAbsolutePath();
			String parentDir = lastSavedFile.getParent();
			String fileExt = normalizeExtension( lastSavedFile.getName() );
			
			// A file loaded from elsewhere, or a PNG in the sketch dir, gets a new timestamped
			// TIFF in the sketch dir. That new file stays lastSavedFile even if the save then
			// fails.
			if ( !fileDir.equals(parentDir) || !tiffExtension.equalsIgnoreCase(fileExt) ) 			
			{				
				lastSavedFile = createUniqueFile();
			}			
			
			if ( GalleryItem.saveSketch(lastSavedFile) ) {
				res = lastSavedFile;
			}			
		}		
		return res;
	}
	
	/**
	 * Returns the first file in the preview dir whose base name matches, whatever its extension.
	 * Returns null when the dir is null or nothing matches.
	 */
	public File findPreviewFile(File sketchFile) {
		File res = null;
		File previewDir = StoragePaths.getPreviewDir();				
		if ( previewDir != null ) {
			File[] files = previewDir.listFiles();
			String basename = stripExtension(sketchFile);
			for (int i=0; i<files.length; i++) {	    		
				if ( basename.compareTo(stripExtension(files[i])) == 0 ) {
				    res = files[i];
				    break;
				}
			}
		}
		return res;
	}
	
	/**
	 * Cuts at the last dot only, so Sketch1.tiff gives Sketch1 and a.b.png gives a.b; a name
	 * without a dot is returned whole.
	 */
	private String stripExtension(File file) {		
		String filename = file.getName();
		int dotPos = filename.lastIndexOf('.');
		if ( dotPos >= 0 ) {
			filename = filename.substring(0, dotPos);
		}		
		return filename;
	}
	
	/**
	 * Exports sketchFile and offers it through a chooser. PSD is sent as octet-stream, JPEG as
	 * image/jpeg and every other type as image/png. Does nothing when there is no sketch file.
	 */
	private void startShare(String type) {
		
		if ( sketchFile != null ) {
			SketchGallery owner = SketchGallery.getInstance();
			
			File toSend = exportSketchAs(sketchFile, type);
			if ( toSend != null ) {
				Intent share = null;
				if ( type == "PSD" ) {
					 share = new Intent(Intent.ACTION_SEND);
					 share.setType("application/octet-stream");					 
					 share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + toSend.getAbsolutePath()));					
					 owner.startActivity(Intent.createChooser(share, owner.getText(R.string.smenu_sharesketch) + "..."));
				}
				else {
					share = new Intent(Intent.ACTION_SEND);
					share.setType(type == "JPEG" ? "image/jpeg" : "image/png");
					share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + toSend.getAbsolutePath()));
					owner.startActivity(Intent.createChooser(share, owner.getText(R.string.smenu_sharesketch) + "..."));
				}			
			}			
		}	
	}
	
	private File exportSketchAs(File sketch, String type) {				
		return exportSketch(sketch, type);		
	}

}
