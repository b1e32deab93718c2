/*
 * Recovers an autosaved sketch on a worker thread while a non-cancelable spinner dialog shows a
 * percentage. onPreExecute runs first on the UI thread: it clears the "auto_recover" preference
 * and shows the dialog. recoverInBackground then runs AutosaveRecovery.recover with the recoverer
 * callback and publishes 99. onRecovered dismisses the dialog and sets the preference to true
 * again. progressDialog is the state shared between these UI-thread steps.
 */
package com.cyvatro.sketchbook.autosave;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cyvatro.sketchbook.SketchBook;
import com.sketchbool.app.R;

public class AutosaveRecoverTask
    extends AsyncTask<Void, Integer, Void>
{
  /**
   * Created lazily in onPreExecute, then updated by updateProgressMessage and dismissed by
   * onRecovered.
   */
  private ProgressDialog progressDialog = null;
  /**
   * Passed to AutosaveRecovery.recover; it is built with a reference to this task.
   */
  private RecoverCallback recoverer = new SketchRecoverer(this);
  
  /**
   * AsyncTask runs this on a worker thread, so it must not touch the dialog directly.
   */
  protected Void doInBackground(Void... v)
  {
    return recoverInBackground(v);
  }
  
  protected void onPostExecute(Void result)
  {
    onRecovered(result);
  }
  
  /**
   * Runs on the UI thread for each publishProgress call.
   */
  protected void onProgressUpdate(Integer... item)
  {
	  updateProgressMessage(item);
  }
  
  protected void onPreExecute()
  {
    // cleared while recovering, set again once recovery has finished
    SharedPreferences.Editor editor = SketchBook.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
    editor.putBoolean("auto_recover", false);
    // commit writes synchronously, so the cleared flag is stored before the background recovery
    // starts.
    editor.commit();
    if (progressDialog == null)
    {
      SketchBook sk = SketchBook.getInstance();
      progressDialog = new ProgressDialog(SketchBook.getInstance());
      // Progress is shown as a percentage in the message text.
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      // The first message reads "1% " followed by the dialog title string.
      String text = "1% " + sk.getResources().getString(R.string.template_dialogtitle);
      progressDialog.setMessage(text);
      progressDialog.setCancelable(false);
    }
    progressDialog.show();
  }
  
  protected Void recoverInBackground(Void... v)
  {
    AutosaveRecovery.getInstance().recover(SketchBook.getInstance(), recoverer);
    // 99 is the last value published, so the dialog shows "99% ..." until onRecovered dismisses
    // it.
    publishProgress(Integer.valueOf(99));
    return null;
  }
  
  protected void updateProgressMessage(Integer... progress)
  {
	  // Only the first published value is used.
	  Integer step = progress[0];
	  SketchBook sk = SketchBook.getInstance();
	  String prompt = step + "% " + sk.getResources().getString(R.string.template_dialogtitle);
	  progressDialog.setMessage(prompt);
  }
  
  /**
   * If recover throws, onPostExecute never runs, so the flag is left false.
   */
  protected void onRecovered(Void result)
  {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    SharedPreferences.Editor editor = SketchBook.getInstance().getPreferences(Context.MODE_PRIVATE).edit();
    editor.putBoolean("auto_recover", true);
    editor.commit();
  }
}
