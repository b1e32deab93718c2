/*
 * Singleton that checks for, deletes and replays the autosave pair in the tombstone folder.
 * needsRecovery requires both autosave.xml and autosave.tiff. recover parses the xml with
 * AutosaveXmlHandler into the package fields, loads the recorded sketch file if it still exists,
 * then loads the file stored for layer 0. Along the way it reports 30 and 60 percent, and at the
 * end it calls onRecovered on the UI thread.
 */
package com.cyvatro.sketchbook.autosave;

import android.net.Uri;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.document.SketchStorage;
import com.cyvatro.sketchbook.nativeinterface.GalleryInterface;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * Finds what AutosaveManager left in the tombstone folder and brings it back into the canvas.
 * The fields are filled by AutosaveXmlHandler.
 */
public class AutosaveRecovery {

	private static final AutosaveRecovery instance = new AutosaveRecovery();

	/**
	 * Keyed by layer index; recover uses only the File stored under key 0.
	 */
	HashMap layerFiles = new HashMap();
	HashMap layerInfos = new HashMap();
	int width;
	int height;
	int currentLayerIndex;
	String sketchFile;

	/**
	 * Set by setCanvasSize and written by AutosaveManager as the Sketch width and height
	 * attributes.
	 */
	int canvasWidth;
	int canvasHeight;
	private AutosaveCallback callback;
	/**
	 * True only while recover parses and loads; the finally block clears it even when a step
	 * throws.
	 */
	private volatile boolean recovering;

	public static AutosaveRecovery getInstance() {
		return instance;
	}

	private static File file(String name) {
		return new File(StoragePaths.getTombstoneDir(), name);
	}

	public boolean needsRecovery() {
		return file(AutosaveManager.CONFIG_NAME).isFile() && file(AutosaveManager.DOCUMENT_NAME).isFile();
	}

	public void setCallback(AutosaveCallback callback) {
		this.callback = callback;
	}

	public void clear() {
		file(AutosaveManager.CONFIG_NAME).delete();
		file(AutosaveManager.DOCUMENT_NAME).delete();
	}

	public void setCanvasSize(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	public boolean isRecovering() {
		return recovering;
	}

	/**
	 * Runs on a worker thread. The sketch file the autosave belonged to becomes the file that Save
	 * writes, then the autosaved document (size, layers, opacity, blend mode, current layer)
	 * replaces the canvas.
	 */
	public void recover(SketchBook sketchBook, RecoverCallback progress) {
		recovering = true;
		try {
			if (callback != null) {
				callback.onRecoveryStarted();
			}
			// A fresh map for each recovery keeps entries from an earlier parse out.
			layerInfos = new HashMap();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(file(AutosaveManager.CONFIG_NAME), new AutosaveXmlHandler(this));
			progress.onProgress(30);
			// A missing or moved sketch file is skipped, and the autosaved document is still
			// loaded.
			if (sketchFile != null && new File(sketchFile).isFile()) {
				SketchStorage.getInstance().loadSketch(sketchBook, Uri.fromFile(new File(sketchFile)), false);
			}
			progress.onProgress(60);
			File document = (File) layerFiles.get(Integer.valueOf(0));
			if (document != null && document.isFile()) {
				GalleryInterface.load(document.getAbsolutePath(), "tiff", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			recovering = false;
		}
		if (callback != null) {
			sketchBook.runOnUiThread(new Runnable() {
				public void run() {
					callback.onRecovered();
				}
			});
		}
	}
}
