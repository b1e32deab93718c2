/*
 * Loads a sketch from a Uri in the background while a spinner dialog that cannot be cancelled
 * blocks the UI. onPreExecute shows the dialog on the UI thread. doInBackground passes the first
 * Uri and the import flag to CanvasManager's loadImage. onPostExecute applies the result to the
 * app, dismisses the dialog, then clears and restarts autosave. setImportMode must be called
 * before execute to take effect.
 */
package com.cyvatro.sketchbook.universal.document;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.sketchbool.app.R;

public class ImageLoadTask extends AsyncTask<Uri, Void, Boolean> {
    private ProgressDialog progressDialog = null;
    private boolean importMode = false;

    protected void onPreExecute() {
        // Show loading progress dialog
        if (progressDialog == null) {
            SketchBook app = SketchBook.getInstance();

            progressDialog = new ProgressDialog(SketchBook.getInstance());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String message = app.getResources().getString(R.string.template_dialogtitle);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    protected Boolean loadImage(Uri... data) {
        // Only the first Uri is used, so at least one must be passed to execute.
        Uri uri = data[0];
        return Boolean.valueOf(CanvasManager.getInstance().loadImage(uri, importMode));
    }

    protected void onLoadFinished(Boolean result) {
        SketchBook.getInstance().applyDocumentState(result.booleanValue());

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        AutosaveManager.getInstance().clearPending();
        AutosaveManager.getInstance().restart();
    }

    public void setImportMode(boolean importMode) {
        this.importMode = importMode;
    }

    @Override
    protected Boolean doInBackground(Uri... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoadFinished(result);
    }
}
