/*
 * Reports an upload to the immio service to the user: onStart shows a toast and an ongoing
 * notification, and onFinish shows a success or failure toast and updates that same notification
 * by id. onStart must come before onFinish, because the toolbar's update reuses the builder that
 * the start call created.
 */
package com.cyvatro.sketchbook.document;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.cyvatro.immio.UploadCallback;
import com.cyvatro.sketchbook.SketchGallery;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

class ImmioUploadListener implements UploadCallback
{
    final GalleryToolbar toolbar;
    ImmioUploadListener(final GalleryToolbar toolbar) {
        this.toolbar = toolbar;
    }
    
    @Override
    public void onFinish(final int notifyId, final String url, final String title) {
        Log.i("Immio", "uploaded:" + url);
        int textId = R.string.export_immio_success;
        // A null or empty URL counts as a failed upload and any other value as a success, for both
        // the message and the usage counters.
        if (url == null || url.length() == 0) {
            textId = R.string.export_immio_failed;
            UsageTracker.trackImmioUploadFailure();
        }
        else {
            UsageTracker.trackImmioUploadSuccess();
        }
        final Toast toast = Toast.makeText(SketchGallery.getInstance(), textId, Toast.LENGTH_LONG);
        // The toast sits 60 dp above center.
        toast.setGravity(Gravity.CENTER, 0, DisplayUtils.dpToPx(-60));
        toast.show();
        // The notification gets the same text as the toast.
        this.toolbar.updateNotification(notifyId, SketchGallery.getInstance().getString(textId));
    }
    
    @Override
    public void onStart(final int notifyId) {
        final Toast toast = Toast.makeText(SketchGallery.getInstance(), R.string.export_immio_in_process, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, DisplayUtils.dpToPx(-60));
        toast.show();
        this.toolbar.showUploadNotification(notifyId, SketchGallery.getInstance().getString(R.string.export_immio_in_process));
    }
}
