/*
 * Runs a sketch save off the UI thread behind a spinner that cannot be cancelled. The Boolean
 * parameter decides whether to force a new file. Two flags decide what follows the save: exiting
 * the app, or discarding the sketch. The background and post steps read these flags, so they
 * should be set before execute. doInBackground writes the TIFF and the optional preview, and may
 * then update lastSavedFile, clear the change tracker or open the gallery. onPostExecute hides the
 * spinner and, when discarding, resets the sketch on the UI thread.
 */
package com.cyvatro.sketchbook.document;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.util.FeatureFlags;
import com.sketchbool.app.R;

import java.io.File;

class SaveSketchTask extends AsyncTask<Boolean, Void, Void> {    
    /**
     * Built in onPreExecute with the app as its context; each task instance runs only once, so
     * this happens once per save.
     */
    private ProgressDialog progressDialog = null;    
    private boolean exitAfterSave = false;
    private boolean discardChanges = false;
    final SketchStorage storage;

    SaveSketchTask(SketchStorage which) {
        storage = which;
	}
    
    @Override
    protected Void doInBackground(Boolean... params) {       
        return saveInBackground(params);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        finishSave(result);
    }
    
    public void setExitAfterSave(boolean mode) {
    	exitAfterSave = mode;
    }
    
    public void setDiscardChanges(boolean mode) {
    	discardChanges = mode;
    }
        
    @Override
    protected void onPreExecute() {		
		SketchBook app = SketchBook.getInstance();		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(app);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Resources res = app.getResources();
            String msg = res.getString(R.string.pleasewait);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
	    } 
		app.hideLayersPanel();
		progressDialog.show();
	}
    
    protected Void saveInBackground(Boolean... params) {        
    	// Unboxes the first argument, so execute must be given at least one Boolean that is not
    	// null.
    	boolean forceNewSketch = params[0];
        
        File saveFile = storage.saveToFile(forceNewSketch);
        if ( saveFile != null ) {
	        if (FeatureFlags.isPreviewEnabled()) {
	        	storage.savePreviewPng(saveFile);
	        }
	        
	        SketchBook app = SketchBook.getInstance();
	        // On exit, lastSavedFile and the change tracker are left untouched and the gallery is
	        // not opened.
	        if ( exitAfterSave ) {
	        	app.saveAndExit();
	        }
	        else {	        	
	        	// A forced copy does not become the current file, so the change tracker keeps
	        	// reporting the original sketch's changes.
	        	if ( !forceNewSketch ) {
	        		storage.lastSavedFile = saveFile;
	        		app.getCanvasView().getChangeTracker().clear();
	        	}		           
	       
	            // The gallery opens only when not discarding. saveSilently, which sets no flags
	            // and forces nothing, therefore opens the gallery after each successful save.
	            if ( !discardChanges ) {
	               app.openGallery();
	            }           
	        }
        }
		return null;
    }
    
    protected void finishSave(Void result) {    
    	if( progressDialog != null ) {
	    	progressDialog.dismiss();
    	}
    	
    	// Runs on the UI thread after the background step. This reset matches
    	// SaveOptionsView.discardAndExit, and it runs even when saveToFile returned no file.
    	if ( discardChanges ) {
    		SketchBook app = SketchBook.getInstance();
    		if ( app != null ) {
        		SketchStorage.getInstance().resetSketchState();
        		if ( app.getCanvasView().getHistory() != null ) {
        			app.getCanvasView().getHistory().clear();
        			app.getCanvasView().getHistory().refresh();
        		}
        		app.getCanvasView().getChangeTracker().clear();
        		app.setSavedToFile(false);
        		
        		if ( CanvasState.autoRefresh ) {
    	    		CanvasManager.getInstance().updateView(true);
    	    	}
        	}
    	}    	
	}
	
}
