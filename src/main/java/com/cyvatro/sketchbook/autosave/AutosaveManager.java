/*
 * Lazily created singleton that owns one single-threaded scheduled executor for autosave writes.
 * notifyEdit sets dirty, and onDocumentChanged also calls scheduleSave, which replaces any pending
 * write with one due in SAVE_DELAY_MS. A burst of onDocumentChanged calls therefore yields one
 * write 3 seconds after the last call. Writes are scheduled only when the manager is active, not
 * suspended and dirty, and external storage is mounted; save also needs a positive buffer size.
 * flush, suspend, reset and stop cancel the pending write, and stop and reset delete the tombstone
 * files through AutosaveRecovery.
 */
package com.cyvatro.sketchbook.autosave;

import android.util.Xml;

import com.cyvatro.config.StoragePaths;
import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.GalleryInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the open sketch in the background to the tombstone folder: the whole document as
 * autosave.tiff, and autosave.xml in the form AutosaveXmlHandler reads. An edit schedules a write
 * a few seconds later; an orderly stop removes both files, so only an unclean end leaves them.
 */
public class AutosaveManager {

	static final String CONFIG_NAME = "autosave.xml";
	static final String DOCUMENT_NAME = "autosave.tiff";
	private static final long SAVE_DELAY_MS = 3000;

	private static AutosaveManager instance;

	/**
	 * A single thread, so saves never overlap and a save submitted by flush queues behind one that
	 * is already running.
	 */
	private final ScheduledExecutorService writer = Executors.newSingleThreadScheduledExecutor();
	private final Runnable saveJob = new Runnable() {
		public void run() {
			save();
		}
	};
	/**
	 * The scheduled write, if any; it is read and replaced only inside this object's synchronized
	 * clearPending and scheduleSave.
	 */
	private ScheduledFuture<?> pending;
	private SketchBook sketchBook;
	/**
	 * These flags are volatile so a value set by one thread is seen by the writer thread and by
	 * scheduleSave callers.
	 */
	private volatile boolean active;
	private volatile boolean suspended;
	private volatile boolean dirty;
	private volatile String sketchPath;
	/**
	 * Zero until allocateBuffer or resizeBuffer sets it; save returns at once while it is zero or
	 * less.
	 */
	private int bufferSize;

	/**
	 * Synchronized on the class, so two first callers cannot create two instances.
	 */
	public static synchronized AutosaveManager getInstance() {
		if (instance == null) {
			instance = new AutosaveManager();
		}
		return instance;
	}

	public void register(SketchBook sketchBook) {
		this.sketchBook = sketchBook;
	}

	public void start() {
		active = true;
		suspended = false;
	}

	public boolean isActive() {
		return active;
	}

	/** An orderly end: nothing is left to recover. */
	public void stop() {
		active = false;
		// Cancels any queued write, then deletes autosave.xml and autosave.tiff.
		clearPending();
		AutosaveRecovery.getInstance().clear();
	}

	/** Writes pending edits now and waits for the write. */
	public void flush() {
		clearPending();
		if (dirty) {
			try {
				// get blocks the caller until the writer thread has run save, after any save
				// already running ahead of it; a failure is only printed.
				writer.submit(saveJob).get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Stops writing while the gallery is open; edits stay pending. */
	public void suspend() {
		suspended = true;
		// dirty is left unchanged, so cancel can schedule the pending edits again.
		clearPending();
	}

	/** The gallery was left without a choice: carry on with the same sketch. */
	public void cancel() {
		suspended = false;
		// Schedules only if edits are still dirty and the other conditions of scheduleSave hold.
		scheduleSave();
	}

	public synchronized void clearPending() {
		if (pending != null) {
			// false lets a save that is already running finish; only a write still waiting is
			// dropped.
			pending.cancel(false);
			pending = null;
		}
	}

	/** A sketch was loaded from its file: nothing of it is unsaved yet. */
	public void restart() {
		// reset clears dirty, the recorded layers and the files, then start sets the manager
		// active again.
		reset();
		start();
	}

	/** A new empty sketch replaces the old one, so its autosave is dropped. */
	public void reset() {
		clearPending();
		dirty = false;
		suspended = false;
		AutoSaveRecorder.getInstance().clear();
		AutosaveRecovery.getInstance().clear();
	}

	/**
	 * In this class only the sign of bufferSize matters: save needs it above zero.
	 */
	public void allocateBuffer(int bytes) {
		bufferSize = bytes;
	}

	public void resizeBuffer(int bytes) {
		bufferSize = bytes;
	}

	public void setSketchPath(String path) {
		sketchPath = path;
	}

	public void notifyEdit() {
		dirty = true;
	}

	public synchronized void scheduleSave() {
		// Example: if the manager is active, not suspended and dirty, and storage is mounted, any
		// pending write is cancelled and a new one is due 3000 ms from now. If any condition
		// fails, a write that is already pending is kept.
		if (active && !suspended && dirty && AutosaveSettings.getInstance().isEnabled()) {
			clearPending();
			pending = writer.schedule(saveJob, SAVE_DELAY_MS, TimeUnit.MILLISECONDS);
		}
	}

	public void onDocumentChanged() {
		notifyEdit();
		scheduleSave();
	}

	/** Runs on the writer thread. Nothing is written before the canvas exists. */
	void save() {
		if (bufferSize <= 0) {
			return;
		}
		// Holding LOCK stops recordLayerAttributes and AutoSaveRecorder.clear from changing
		// layerInfos while the config is written.
		synchronized (AutoSaveRecorder.LOCK) {
			// Cleared before writing, so an edit made during the write sets it again and is not
			// lost.
			dirty = false;
			File dir = new File(StoragePaths.getTombstoneDir());
			File document = new File(dir, DOCUMENT_NAME);
			File config = new File(dir, CONFIG_NAME);
			// The old config is deleted first, so needsRecovery, which requires both files, fails
			// while the tiff is being rewritten.
			config.delete();
			if (!GalleryInterface.save(document.getAbsolutePath())) {
				// A failed document write restores dirty, so a later scheduled save or flush tries
				// again.
				dirty = true;
				return;
			}
			AutosaveRecovery recovery = AutosaveRecovery.getInstance();
			Map<Integer, LayerInfo> recorded = AutoSaveRecorder.getInstance().layerInfos;
			// The config is written to a temporary file and then renamed, so autosave.xml appears
			// only once it is complete.
			File temp = new File(dir, CONFIG_NAME + ".tmp");
			try {
				FileOutputStream out = new FileOutputStream(temp);
				XmlSerializer xml = Xml.newSerializer();
				xml.setOutput(out, "UTF-8");
				xml.startDocument("UTF-8", null);
				xml.startTag(null, "Sketch");
				xml.attribute(null, "width", String.valueOf(recovery.canvasWidth));
				xml.attribute(null, "height", String.valueOf(recovery.canvasHeight));
				xml.attribute(null, "currentLayerIdx",
						String.valueOf(LayerNativeInterface.getLayerIndex(LayerNativeInterface.getCurrentLayer())));
				if (sketchPath != null) {
					xml.attribute(null, "sketchfile", sketchPath);
				}
				// Every layer gets an entry that points at the same tiff. Example: with 3 layers
				// and only index 1 recorded, layers 0 and 2 get just index and tombstone, and
				// layer 1 also gets opacity and blendmode.
				int count = LayerNativeInterface.getLayerCount();
				for (int i = 0; i < count; i++) {
					xml.startTag(null, "layer");
					xml.attribute(null, "index", String.valueOf(i));
					xml.attribute(null, "tombstone", document.getAbsolutePath());
					LayerInfo info = recorded.get(i);
					if (info != null) {
						xml.attribute(null, "opacity", String.valueOf(info.opacity));
						xml.attribute(null, "blendmode", String.valueOf(info.blendMode));
					}
					xml.endTag(null, "layer");
				}
				xml.endTag(null, "Sketch");
				xml.endDocument();
				out.close();
				temp.renameTo(config);
			} catch (Exception e) {
				e.printStackTrace();
				// dirty is set again so the next save retries the whole write.
				dirty = true;
			}
		}
	}
}
