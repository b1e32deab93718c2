/*
 * Builds a black toolbar of five image buttons, each with a small listener class that calls one
 * package-private action here. The sketch actions (export, duplicate and delete) first call
 * hasSelection, which reads the current file from SketchStorage and shows a toast instead when
 * none is set. Duplicate and delete then have the owning GalleryPanel refresh its grid. The delete
 * and export dialogs are built on first use and reused after that. Upload progress goes to a
 * system notification: showUploadNotification stores the manager and builder that
 * updateNotification later reuses, so the two must be called in that order.
 */
package com.cyvatro.sketchbook.document;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvatro.immio.UploadCallback;
import com.cyvatro.sketchbook.ResourceIcons;
import com.cyvatro.sketchbook.SketchGallery;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.StringUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

public class GalleryToolbar extends ViewGroup
{
	private ImageView addButton;
	private ImageView duplicateButton;
	private ImageView deleteButton;
	private ImageView exportButton;
	private ImageView importButton;
	private NotificationManager notificationManager;
	private Notification.Builder notificationBuilder;

	/**
	 * Owning panel, whose grid is refreshed after a sketch is duplicated or deleted.
	 */
	private GalleryPanel callbacks;

	/**
	 * Package-private so DeleteDialogListener can compare the clicked dialog against it; null
	 * until the first delete tap that finds a selection.
	 */
	AlertDialog deleteDialog;
	private DialogInterface.OnClickListener deleteDialogListener;

	/**
	 * Created on the first export tap that finds a selection, then shown again on later taps.
	 */
	private GalleryDialog exportDialog;

	/**
	 * Fixed 32 dp icon size, converted to pixels once in the constructor and used for every button
	 * in layoutButtons.
	 */
	private final int buttonWidth;
	private final int buttonHeight;


	public GalleryToolbar(Context context, GalleryPanel owner)
	{
		super(context);
		this.deleteDialogListener = new DeleteDialogListener(this);
		// Field initializers run before the constructor body, so the null initializer of
		// uploadListener declared further down does not undo this assignment.
		this.uploadListener = new ImmioUploadListener(this);
		this.deleteDialog = null;
		this.exportDialog = null;
		this.buttonHeight = DisplayUtils.dpToPx(32);
		this.buttonWidth = DisplayUtils.dpToPx(32);
		this.callbacks = owner;
	}

	public void createButtons()
	{
		// Must run before the first layout, because layoutButtons dereferences all five button
		// fields.
		setBackgroundColor(getContext().getResources().getColor(R.color.solid_black));

		this.addButton = new ImageView(getContext());
		this.addButton.setImageResource(R.drawable.gallery_add);
		this.addButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
		// The add button uses CloseClickListener, so tapping it leaves the gallery with no sketch
		// chosen.
		this.addButton.setOnClickListener(new CloseClickListener(this));
		addView(this.addButton);

	    this.importButton = new ImageView(getContext());
	    this.importButton.setImageResource(R.drawable.gallery_import);
	    this.importButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
	    this.importButton.setOnClickListener(new ImportClickListener(this));
	    addView(this.importButton);

	    this.exportButton = new ImageView(getContext());
	    this.exportButton.setImageResource(R.drawable.gallery_export);
	    this.exportButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
	    this.exportButton.setOnClickListener(new ExportClickListener(this));
	    addView(this.exportButton);

	    this.deleteButton = new ImageView(getContext());
	    this.deleteButton.setImageResource(R.drawable.gallery_delete);
	    this.deleteButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
	    this.deleteButton.setOnClickListener(new DeleteClickListener(this));
	    addView(this.deleteButton);

	    this.duplicateButton = new ImageView(getContext());
	    this.duplicateButton.setImageResource(R.drawable.gallery_duplicate);
	    this.duplicateButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
	    this.duplicateButton.setOnClickListener(new DuplicateClickListener(this));
	    addView(this.duplicateButton);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		layoutButtons(right - left, bottom - top);
	}

	private void layoutButtons(int layoutWidth, int layoutHeight)
	{
		// The width is split into five equal zones, and each button is centred in its zone.
		// Example: a width of 1000 px and 64 px buttons give zones of 200 and an offset of 68, so
		// the add button spans 68 to 132 and the import button spans 268 to 332.
		int buttonTop = (layoutHeight - this.buttonHeight) / 2;
		int zoneWidth = layoutWidth / 5;
		int buttonOffset = (zoneWidth - this.buttonWidth) / 2;
		int zoneLeft = 0;
		int buttonRight = zoneLeft + buttonOffset + this.buttonWidth;
	    this.addButton.layout(zoneLeft + buttonOffset, buttonTop, 
	                          buttonRight, buttonTop + this.buttonHeight);
	    
	    // Left to right the order is add, import, export, duplicate, delete, which differs from
	    // the order in which createButtons adds the views.
	    zoneLeft += zoneWidth;
	    buttonRight = zoneLeft + buttonOffset + this.buttonWidth;
	    this.importButton.layout(zoneLeft + buttonOffset, buttonTop, 
	                             buttonRight, buttonTop + this.buttonHeight);
	    
	    zoneLeft += zoneWidth;
	    buttonRight = zoneLeft + buttonOffset + this.buttonWidth;
	    this.exportButton.layout(zoneLeft + buttonOffset, buttonTop, 
	                             buttonRight, buttonTop + this.buttonHeight);
	    
	    zoneLeft += zoneWidth;
	    buttonRight = zoneLeft + buttonOffset + this.buttonWidth;
	    this.duplicateButton.layout(zoneLeft + buttonOffset, buttonTop, 
	                                buttonRight, buttonTop + this.buttonHeight);
	    
	    zoneLeft += zoneWidth;
	    buttonRight = zoneLeft + buttonOffset + this.buttonWidth;
	    this.deleteButton.layout(zoneLeft + buttonOffset, buttonTop, 
	                             buttonRight, buttonTop + this.buttonHeight);
	}

	public void openImage(Uri uri)
	{
		// A URI without a path is ignored and the gallery stays open; otherwise the URI becomes
		// the activity result.
		if (uri.getPath() == null)
		{
			return;
		}
		SketchGallery gallery = SketchGallery.getInstance();
		gallery.setResultUri(uri, true);
		gallery.finish();
	}

	final void importImage()
	{
		SketchGallery gallery = SketchGallery.getInstance();
		// Asks the system for any openable image, and the chooser's result returns to the gallery
		// activity's onActivityResult with request code 1.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");

		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		gallery.startActivityForResult(Intent.createChooser(intent, gallery.getText(R.string.select_image)), 1);
	}

	private boolean hasSelection()
	{
		boolean hasSelection = false;
		// A sketch counts as selected when SketchStorage holds a current file, which
		// ThumbnailGallery.selectThumbnail sets; otherwise a short notice is shown and false is
		// returned.
		if (SketchStorage.getInstance().getSketchFile() == null)
		{
			Toast.makeText(SketchGallery.getInstance(), R.string.gallery_selectnotice, Toast.LENGTH_SHORT).show();
		}
		else 
		{
			hasSelection = true;
		}
		return hasSelection;
	}

	final void closeGallery()
	{
		// Finishes with a null result path rather than a file, and counts the exit as a new
		// sketch.
		UsageTracker.trackNewSketch();
		SketchGallery gallery = SketchGallery.getInstance();
		gallery.setResultPath(null);
		gallery.finish();
	}

	final void showExportDialog()
	{
		if (hasSelection())
		{
			// Built once and reused on later taps.
			if (this.exportDialog == null)
			{
				SketchGallery gallery = SketchGallery.getInstance();
				this.exportDialog = new GalleryDialog(gallery);
			}
			this.exportDialog.show();
		}
	}

	final void duplicateSketch()
	{
		if (hasSelection())
		{
			// Copies the current sketch, then has the owning panel refresh its grid to pick up the
			// new file.
			SketchStorage.getInstance().duplicateSketch();
			this.callbacks.refreshGrid();
		}
	}

	final void showDeleteDialog()
	{
		if (hasSelection())
		{
			// The dialog is built once, and both buttons share one DeleteDialogListener, which
			// tells them apart by the button code.
			if (this.deleteDialog == null)
			{
				SketchGallery gallery = SketchGallery.getInstance();
				this.deleteDialog = new AlertDialog.Builder(gallery).create();
				this.deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, StringUtils.getString(R.string.dialog_confirm), this.deleteDialogListener);
				this.deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, StringUtils.getString(R.string.dialog_cancel), this.deleteDialogListener);

				this.deleteDialog.setIcon(ResourceIcons.getIconResource());
				this.deleteDialog.setTitle(StringUtils.getString(R.string.dialog_title_deletesketch));
				this.deleteDialog.setOwnerActivity(gallery);
			}
			this.deleteDialog.show();
		}
	}

	final void deleteSketch()
	{
		// Runs from the dialog's confirm button and checks the selection again before deleting
		// through SketchStorage.
		if (hasSelection())
		{
			SketchStorage.getInstance().deleteSketch();
			this.callbacks.refreshGrid();
		}
	}

	UploadCallback uploadListener = null;

	void showUploadNotification(int notifyId, String message)
	{
		try
		{
			// Looks up the notification service and keeps it and the builder in fields, which
			// updateNotification reuses for the same id. Any exception is swallowed, and then no
			// notification is shown.
			this.notificationManager = ((NotificationManager)SketchGallery.getInstance().getSystemService("notification"));
			Intent intent = new Intent();
			// Newer systems also need a mutability flag.
			PendingIntent contentIntent = PendingIntent.getActivity(SketchGallery.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			this.notificationBuilder = new Notification.Builder(SketchGallery.getInstance());
			// An indeterminate progress bar is shown and auto-cancel is off, so tapping does not
			// clear the notification until it is updated.
			this.notificationBuilder.setContentTitle(SketchGallery.getInstance().getString(R.string.share_to_immio))
									.setContentText(message)
									.setSmallIcon(ResourceIcons.getIconResource())
									.setTicker(SketchGallery.getInstance().getString(R.string.share_to_immio))
									.setContentIntent(contentIntent)
									.setProgress(100, 100, true).setAutoCancel(false);
			Notification notification = this.notificationBuilder.build();
			this.notificationManager.notify(notifyId, notification);
		}
		catch (Exception localException) {}
	}

	final void updateNotification(int notifyId, String message)
	{
		try
		{
			// Replaces the in-progress notification under the same id, removing the progress bar
			// and letting a tap clear it. If showUploadNotification never completed, the fields
			// are null and the resulting exception is swallowed.
			this.notificationBuilder.setContentText(message).setProgress(0, 0, false).setAutoCancel(true);
			Notification notification = this.notificationBuilder.build();
			this.notificationManager.notify(notifyId, notification);
		}
		catch (Exception localException) {}
	}
}
