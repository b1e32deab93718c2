package com.cyvatro.sketchbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cyvatro.config.PreferenceDefaults;
import com.cyvatro.config.PropertyStore;
import com.cyvatro.config.StoragePaths;
import com.cyvatro.debug.DebugLog;
import com.cyvatro.sketchbook.autosave.AutosaveManager;
import com.cyvatro.sketchbook.autosave.AutosaveRecoverTask;
import com.cyvatro.sketchbook.autosave.AutosaveRecovery;
import com.cyvatro.sketchbook.brush.BrushPreviewView;
import com.cyvatro.sketchbook.brush2.BrushManager;
import com.cyvatro.sketchbook.canvas.EditorContainer;
import com.cyvatro.sketchbook.colorpicker.ColorManager;
import com.cyvatro.sketchbook.commands.ModalTool;
import com.cyvatro.sketchbook.commands.ToolGroup;
import com.cyvatro.sketchbook.commands.ToolGroupRegistry;
import com.cyvatro.sketchbook.commands.ToolManager;
import com.cyvatro.sketchbook.data.DatabaseHelper;
import com.cyvatro.sketchbook.document.SketchStorage;
import com.cyvatro.sketchbook.layereditor.LayerEditor;
import com.cyvatro.sketchbook.layereditor.LayerNativeInterface;
import com.cyvatro.sketchbook.nativeinterface.PaintCoreImage;
import com.cyvatro.sketchbook.nativeinterface.ToolInterface;
import com.cyvatro.sketchbook.text.TextTool;
import com.cyvatro.sketchbook.universal.canvas.CanvasState;
import com.cyvatro.sketchbook.universal.canvas.interaction.CanvasInteraction;
import com.cyvatro.sketchbook.universal.document.CanvasManager;
import com.cyvatro.sketchbook.universal.document.ImageLoadTask;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.cyvatro.sketchbook.util.ImageLoader;
import com.cyvatro.sketchbook.util.StringUtils;
import com.cyvatro.sketchbook.util.UsageTracker;
import com.sketchbool.app.R;

import app.sdk.core.init.SdkInitializer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main activity. One instance at a time is published through getInstance(), and many helpers reach
 * the activity only that way.
 */
public class SketchBook extends Activity {
	private static final byte[] signatureBytes = {
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0
	};
	AlertDialog alertDialog;
	
	/**
     * Running instance of the activity
     */
    private static SketchBook instance = null;
    
    /**
     * Handler for messages posted to the activity
     */
    static Handler uiHandler = null;
    
    boolean agreementAccepted = false;
    public static final int STATEMENT_DIALOG = 88;
    
    AnimationSet splashAnimation = null;
    private AlphaAnimation fadeAnimation;
    
    private Handler mainHandler = new Handler();
    
    private Handler delayHandler = new Handler();
    
    private boolean initialized = true;
    
    /**
     * Result intent returned by the gallery
     */
    private Intent pendingIntent = null;
    
    private boolean pendingRestore = false;
    
    private DialogInterface.OnClickListener confirmListener = new DialogCloseListener(this);
    
    private Bundle intentExtras = null;
    
    private Bitmap importBitmap = null;
    
    /**
     * Dialog button handler
     */
    private DialogInterface.OnClickListener layerWarningListener = new DismissListener(this);
    
    private AlertDialog warningDialog = null;
    
    /**
     * Dialog button handler
     */
    private DialogInterface.OnClickListener noSdcardListener = new DismissListener(this);
    
    /**
     * View responsible for canvas and panel layouts
     */
    EditorContainer canvasView = null;
    
    private DatabaseHelper dataStore = null;
    
    /**
     * Set when the stored version name differs from the installed one.
     */
    private boolean versionChanged = false;
    
    /**
     * Full size view that covers the entire canvas area until
     * all initialization is complete.
     */
    SplashView splashView = null;
    
    private boolean offsetDrawing = false;
    
    private boolean symmetryStopAtCenter = false; 
    
    /**
     * Set when the current sketch was saved to a file that still exists.
     */
    private boolean savedToFile = false;
    
    /**
     * Flags an automatic recovery of an autosaved document.
     */
    boolean recoveryPending = false;
    boolean recoveryStarted = false;
    
    /**
     * Timer for starting SketchBook in background
     */
    private Timer timer = null;
    
    /**
     * Dialog displayed when the back button is pressed and no panel is shown.
     */
    private ExitDialog exitDialog = null;
    
    /**
     * Dispatch all touch events to this object before handling the touch event
     */
    private TouchListener touchInterceptor = null;
    
    private ViewSwitcher viewSwitcher = null;
    
    /**
     * keep track if menu can be show.
     */
    private boolean menuEnabled = true;
    
    /**
     * used for detecting the screen orientation, we store the registered state 
     */
    private boolean sensorRegistered = false;
    private android.hardware.SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    
    private final SensorEventListener orientationListener = new SketchBookSensorListener(this);
    
    /**
     * The list for receiving notification when device orientation is changed.
     */
    private ArrayList orientationListeners = null;
    
    /**
     * Last detected device orientation: 1 upright, 2 upside down,
     * 3 and 4 on either side.
     * @see SketchBook#updateOrientation(float, float, float)
     */
    private int orientation = 1;
    private ExecutorService executor = null;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SdkInitializer.initialize(this);
    	
		// This must be set before anything else here: DebugLog, setupViews and initSensors all
		// read the static instance.
		instance = this;
		// isCollectionAllowed counts as true while an upgrade across version code 14 is pending,
		// even if the user had turned option "11" off.
		if(isCollectionAllowed())
			UsageTracker.setEnabled(true);
			else
				UsageTracker.setEnabled(false);
		
		UsageTracker.initialize(this);
		UsageTracker.start();
        DebugLog.setActivity(SketchBook.instance);
        DebugLog.updateTag("Sketchbook");
        // Runs before saveAndExit has stored the new version name. So versionChanged stays true
        // from the first launch after an update until a clean exit.
        checkVersionChanged();
        // Window features must be requested before setContentView, so configureWindow has to run
        // before setupViews.
        configureWindow();
    	setupViews();
    	initSensors();
    	
    	// checkAgreement needs the canvas view and the timer, both created in setupViews.
    	checkAgreement();
    	//start to handle intent
    	handleIntent(this.getIntent());
    }
    
    @Override
    protected void onNewIntent (Intent intent){
    	super.onNewIntent(intent);
    	handleIntent(intent);
    	 EditorContainer editor = this.getCanvasView();
    	// If the editor is not ready yet, the extras stay in intentExtras and initialize imports
    	// them into the current layer.
    	if(editor!= null && editor.isInitialized()){
    		importPendingImage(false);
    	}
    }
    
    /**
     * Keeps the extras of an incoming intent; TIFF images are rejected.
     */
    private void handleIntent(Intent intent) {
    	// Extras are kept only when the intent has a MIME type that is not image/tiff. An untyped
    	// intent leaves any earlier extras in place.
    	if(intent != null){
    		try{
				String extension = intent.getType();
				
				//handle tiff file
				if( extension != null  ) {
					if(extension.toLowerCase().compareTo("image/tiff") == 0) {
						Toast.makeText(this, getResources().getString(R.string.layer_import_warning), Toast.LENGTH_LONG).show();
					}else {
						this.intentExtras = intent.getExtras();
					}
				} 
			}catch(Exception e){
				Log.i("Exception", e.getMessage());
			}
    	}
    }
    
    /**
     * Applies the current preference values.
     */
    @Override
	public void onStart() {
        super.onStart();
        applySettings();
    }
    
    /**
     * Stops usage tracking.
     */
    @Override
	public void onStop() {
        super.onStop();
        UsageTracker.stop(this);
    }
    
    /**
     * Closes the database and terminates the process.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
        DatabaseHelper.getInstance(this).close();
        
        // Ends the whole process. Static singletons such as the managers and the activity instance
        // start fresh on the next launch.
        System.exit(0);
    }
    
    /**
     * Reinitialize anything that temporarily lost initialization
     */
    @Override
	public void onRestart() {
        super.onRestart();
    	UsageTracker.initialize(this);
    }
    
    /**
     * Stops the accelerometer listener while the activity is in the background. It keeps running
     * while the camera or the image picker is in front (layout suspended), since the camera result
     * is turned by the orientation the device had when it returns.
     */
    @Override
	public void onPause() {
        super.onPause();
        if (sensorRegistered && !canvasView.isLayoutSuspended())
        	sensorManager.unregisterListener(orientationListener);
    }
    
    /**
     * Resumes usage tracking and the accelerometer listener, and gives the focus back to the canvas.
     */
    @Override
	public void onResume() {
        super.onResume();
        UsageTracker.resume();
        if (sensorRegistered)
        	sensorManager.registerListener(orientationListener, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
        if(this.getCanvasView() != null && this.getCanvasView().getCanvas() != null){
        	
        	this.getCanvasView().getCanvas().requestFocus();
        }
    }
    
    /**
     * Read persistent values stored in shared preferences
     */
    public void loadPreferences() {
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        boolean penPressEnabled = settings.getBoolean("10", false);
        boolean smoothBrushEnabled = settings.getBoolean("9", false);
        
        PropertyStore.getInstance().setValue(PrefKeys.smoothBrushKey, smoothBrushEnabled);
        PropertyStore.getInstance().setValue(PrefKeys.penPressureKey, penPressEnabled);
    }
    
    @Override
	protected void onActivityResult(int request, int result, Intent data) {
    	
    	// Request codes: 1 is the camera, 2 is an image pick, 3 is the gallery (openGallery), 4 is
    	// help (openHelp), and 5 is the quick tour.
    	if(this.isFinishing()) {
    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setButton(AlertDialog.BUTTON1, 
    								this.getString(R.string.dialog_btn_yes), new DismissListener(this));
	        alertDialog.setIcon(ResourceIcons.getIconResource());
	        alertDialog.setTitle(R.string.dialog_title_warning);
	        alertDialog.setMessage(getString(R.string.warning_outofmemory));
	        alertDialog.show();
    	}else if(request == 1) {
			canvasView.setLayoutSuspended(false);
			
			if(result == RESULT_OK) {
				Log.d("Sketchbook", "Camera Return OK");
				
				if(canvasView.getLayerEditor() != null) {
					// When the device lies on its side (orientation 3 or 4), that orientation is
					// passed to the layer editor. Otherwise RESULT_OK is passed.
					if(this.orientation == 4 || this.orientation == 3) {
					 	Log.d("Sketchbook", "ImportImage");
						canvasView.getLayerEditor().onCameraResult(this.orientation);
					}else{
						canvasView.getLayerEditor().onCameraResult(RESULT_OK);
						
					}
				}
			}
			
		} else if(request == 2) {
			canvasView.setLayoutSuspended(false);
			 
	        if(data != null && result == RESULT_OK) {
	        	
	        	Uri imageFilePath = data.getData();
	        	if(imageFilePath != null && canvasView.getLayerEditor() != null) {
	        		canvasView.getLayerEditor().onImageSelected(imageFilePath);
	        	}
	        }
		} else if(request == 3) {
			// Stored even before the canvas is ready. initialize later sees pendingRestore and,
			// unless the gallery was cancelled, runs restoreDocument with this intent.
			pendingIntent = data;
			pendingRestore = result == RESULT_OK;
			
			if(canvasView.isInitialized()) {
				canvasView.setLayoutSuspended(false);
				
				if(result == RESULT_OK ) {
					
					// Pending autosave work is written out before the gallery document replaces
					// the canvas content.
					AutosaveManager.getInstance().flush();
					
					this.restoreDocument();
				} else {
					AutosaveManager.getInstance().cancel();
				}
				
				pendingRestore = false;
			}
		} else if(request == 4) {
			// A null result skips applySettings, even when the result is RESULT_OK.
			if(data == null)
				return;
			
			if(result == RESULT_OK) {
				applySettings();
			} else if(result == RESULT_CANCELED){
				Log.i("Sketchboook", " canecle for pref");
			}
			
		}else if(request == 5){
			if(result ==RESULT_OK){
				if(data == null)
					return;
				SharedPreferences.Editor editor = this.getPreferences(Context.MODE_PRIVATE).edit();
				// Both finishing and cancelling the tour clear "3", which checkAgreement sets to
				// true on an upgrade across version code 14.
				editor.putBoolean("3", false);
				editor.commit();
			}
			else if(result == RESULT_CANCELED){
				if(data == null)
					return;
				Log.i("Sketchboook", " canecled quick tour");
				SharedPreferences.Editor editor = this.getPreferences(Context.MODE_PRIVATE).edit();
				editor.putBoolean("3", false);
				editor.commit();
			}
		}
	}
    
    /**
     * Loads the document picked in the gallery, or resets to an empty sketch.
     */
    private void restoreDocument() {
    	
    	//use the intent filter to load the file manually
    	if(pendingIntent != null) {
    		Uri path = pendingIntent.getData();
    		
    		if(path != null) {
    			Bundle extras = pendingIntent.getExtras();
	    		boolean importMode = (extras != null)
										? extras.getBoolean("autosavewhileloading")
										: false;
				ImageLoadTask imageLoadTask = new ImageLoadTask();
				imageLoadTask.setImportMode(importMode);
				// Loading continues asynchronously. The early return skips the savedToFile update
				// and the view refresh below.
				imageLoadTask.execute(new Uri[]{path});
				return;
    		}
    		else {
    			//if the path is invalid, reset current sketch
        		getCanvasView().getCanvas().refreshContent();
    		}
    	}
    	else {
    		//the gallery may returned without setting a path indicating a new
    		//empty sketch, be sure current content is reset before using it.
			SketchStorage.getInstance().resetSketchState();
			if(canvasView.getLayerEditor() != null) {
				canvasView.getLayerEditor().reset();
				canvasView.getLayerEditor().refresh();
				canvasView.getLayerEditor().reload();
			}
			
    		getCanvasView().getCanvas().refreshContent();
    	}
		// savedToFile ends up true only when the last saved file still exists on disk. A missing file
		// resets the sketch state and layers.
		File savedFile = SketchStorage.getInstance().getLastSavedFile();
		if(savedFile != null) {
			
			if(!savedFile.exists()){
				SketchStorage.getInstance().resetSketchState();
				this.setSavedToFile(false);
				
				if(canvasView.getLayerEditor() != null) {
					canvasView.getLayerEditor().reset();
					canvasView.getLayerEditor().refresh();
					canvasView.getLayerEditor().reload();
				}
	    		getCanvasView().getCanvas().refreshContent();
	    		
	    		
			}else
				this.setSavedToFile(true);
				
			
			}else
				this.setSavedToFile(false);
		
		if(CanvasState.enabled) {
			CanvasManager.getInstance().updateView(true);
		}
    }
    
    /**
     * Update models based on Gallery-selected Document.
     * @param reset
     */
    
    public void applyDocumentState(boolean reset) {
    	
    	//fetch the canvas manager reference and update the state
    	//if available. if the state exists the UI is ready
    	CanvasManager canvasManager = CanvasManager.getInstance();
    	if(canvasManager != null) {
    		
    		// reset is true for a fresh document. Otherwise the user is warned that the layers
    		// could not be imported, and the canvas is synced without resetting.
    		if(reset) {
    			//initialize layer manager
	    		if(canvasView.getLayerEditor() != null) {
	    			canvasView.getLayerEditor().reset();
	    			canvasView.getLayerEditor().refresh();
	    			canvasView.getLayerEditor().reload();
	    		}
	    		else {
	        		// With no layer editor there is no panel to reset, so only the native layer
	        		// state is initialized.
	        		LayerNativeInterface.initialize();
	    		}
    		} else {
    			showLayerWarning();
    		}
    		
    		//synch model with native interface
			canvasManager.syncFromNative(reset);
			getCanvasView().getCanvas().refreshContent();
			
			File path = SketchStorage.getInstance().getLastSavedFile();
			if(path != null){
				
				if(!path.exists()){
					SketchStorage.getInstance().resetSketchState();
					this.setSavedToFile(false);
					
					if(canvasView.getLayerEditor() != null) {
						canvasView.getLayerEditor().reset();
						canvasView.getLayerEditor().refresh();
						canvasView.getLayerEditor().reload();
					}
		    		getCanvasView().getCanvas().refreshContent();
				}else
					this.setSavedToFile(true);
					
				
				}else
					this.setSavedToFile(false);
			
			if(CanvasState.enabled){
				CanvasManager.getInstance().updateView(true);
			}
			canvasView.setAllPanelsShown(false);
    	}
    }
    
    /**
     * Infrastructure to detect change in hardware configuration.
     */
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	
    	super.onConfigurationChanged(newConfig);
    	
    	if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
    		Log.d("Configuration", "Key board hidden, yes");
    		// Keyboard is hidden
    	} else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
    		Log.d("Configuration", "Key board hidden, no");
    		// Keyboard is not hidden
    		
    	}
    	
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		Log.d("Configuration", "ORIENTATION_LANDSCAPE");
    	} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		Log.d("Configuration", "ORIENTATION_PORTRAIT");
    	} else if(newConfig.orientation == Configuration.ORIENTATION_SQUARE) {
    		Log.d("Configuration", "ORIENTATION_SQUARE");
    		
    	} else if(newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
    		Log.d("Configuration", "ORIENTATION_UNDEFINED");
    		
    	}else{
    		Log.d("Configuration", "UnKnown");
    	}
    }
    
    /**
     * Check if temporary filesystem is ready for autosaving.
     */
    public boolean isTempDirReady() {
    	
    	boolean result = true;
    	
    	String state = Environment.getExternalStorageState();
    	// Autosave needs mounted external storage; any other state reports false at once.
    	if(state.contentEquals(Environment.MEDIA_MOUNTED) == false) {
    		return false;
    	}
    	
    	File tmpDir = new File("/sdcard/tmp");
    	if(tmpDir.exists() == false || tmpDir.isDirectory() == false) {
    		// mkdir creates only the last path element, so this fails if the parent directory is
    		// missing. Success is judged by checking again afterwards.
    		tmpDir.mkdir();
    		if(tmpDir.exists() == false || tmpDir.isDirectory() == false) {
    			result = false;
    		}
    	}
    	
    	return result;
    }
    
	@Override    
	public boolean dispatchTouchEvent(MotionEvent me) {
		if(touchInterceptor != null) {
			// When an interceptor is set, it consumes every touch and super.dispatchTouchEvent is
			// never called.
			return touchInterceptor.handleTouch(me);
		}
		return super.dispatchTouchEvent(me);
	}
    
    /**
     * Internal access for subcomponents.
     */
    
    public static SketchBook getInstance() {
        return instance;
    }
    
    public DatabaseHelper getDataStore() {
        return dataStore;
    }
    
    public EditorContainer getCanvasView() {
    	return canvasView;
    }
    
    public boolean isSavedToFile(){
    	return this.savedToFile;
    }
    
    public void setSavedToFile(boolean savedToFile){
    	this.savedToFile = savedToFile;
    }
    /***
     * Private helpers used by the methods in this class.
     */
    
    private void configureWindow() {
    	
    	// Hardware acceleration is set only when the SDK version is above 13.
    	if (PreferenceDefaults.getSdkVersion() > Build.VERSION_CODES.HONEYCOMB_MR2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    	}
        
        DisplayUtils.configure(this);

        StringUtils.initialize(this);
       
        StoragePaths.initialize(this);
        
        setRequestedOrientation(
        		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        // Option "7" selects a 32-bit RGBA window format. Otherwise the platform default is used.
        if(settings.getBoolean("7", false)) {
        	getWindow().setFormat(PixelFormat.RGBA_8888);
        }
        
    }
    
    /**
     * Orchestrate the initialization of all model data and
     * layout panels.
     */
    final void initialize() {
    	Log.d("SketchBook", "Initialize");
        
        // Order matters: brushes and colors must be loaded from the database before the canvas
        // initializes. The pending image import needs the initialized canvas and layers.
        initSettings();
        initCommands();
        initCanvas();
        
        initBrushTool();
        
        importPendingImage(true);
        
        // A gallery result that arrived before initialization was held back, and is restored here.
        if(pendingRestore) {
        	//a gallery result arrived before initialization completed
        	this.restoreDocument();
        	pendingRestore = false;
        }
    }
    
    /**
     * Adds the imported bitmap to the current layer or to a new layer.
     */
    final void insertImportedBitmap(boolean storeInCurrentLayer) {
    	if(importBitmap != null) {
			int sourceWidth = importBitmap.getWidth();
			int sourceHeight = importBitmap.getHeight();
			
			try {
				// Four bytes per pixel, so a 1024 x 768 bitmap needs 3,145,728 bytes.
				// copyPixelsToBuffer throws if the buffer is smaller than the bitmap's pixel data.
				ByteBuffer buffer = ByteBuffer.allocateDirect(sourceWidth * sourceHeight * 4);
				importBitmap.copyPixelsToBuffer(buffer);
				
				if(storeInCurrentLayer) {
					LayerNativeInterface.AddImageToCurrentLayer(buffer, sourceWidth, sourceHeight);
				}
				else {
					LayerNativeInterface.AddImageLayer(buffer, sourceWidth, sourceHeight, 1.0f, true);
					Toast.makeText(this, getString(R.string.importimage_addedtonewlayer), 
								   Toast.LENGTH_LONG).show();
				}
				
				if(CanvasState.enabled) {
					CanvasManager.getInstance().updateView(true);
				}
				// The canvas is locked after every successful import.
				canvasView.getCanvas().setLocked(true);
				LayerEditor editor = canvasView.getLayerEditor();
				if(editor != null) {
					editor.refresh();
					editor.updateLayers();
				}
			}
			catch(Exception e) {
				//ignored, the import is skipped
			}
			
			// Recycled and the extras cleared whether or not the import succeeded. This means the
			// same intent is never imported twice.
			importBitmap.recycle();
			intentExtras = null;
		}
    	
    }
    
    /**
     * Loads the image passed with the intent and imports it.
     */
    private void importPendingImage(boolean intoCurrentLayer) {
    	importBitmap = null;
    	
    	if(intentExtras != null) {
	         Uri uri = (Uri)intentExtras.get(Intent.EXTRA_STREAM);
	         if(uri != null) {
	         	ImageLoader imageLoader = new ImageLoader();
	         	Log.i("Image URI", uri.getPath());
	         	importBitmap = imageLoader.loadBitmap(getInstance(), uri);
	         }
         }

		if(importBitmap != null) {
			// From initialize (intoCurrentLayer) it writes into the current layer. The other path
			// (onNewIntent) adds a new layer, and first asks the user when the layer limit has
			// been reached.
			if(intoCurrentLayer) {
				insertImportedBitmap(true);
			}
			else {
				int currentLayerCount = LayerNativeInterface.getLayerCount();
				
				// At or above the maximum layer count no new layer is added directly; the dialog
				// listeners decide what happens next.
				if(currentLayerCount >= LayerEditor.getMaxLayerCount()) {
					AlertDialog alertDialog = new AlertDialog.Builder(getInstance()).create();
					alertDialog.setIcon(ResourceIcons.getIconResource());
					alertDialog.setTitle(R.string.layer_import_photo);
					alertDialog.setMessage(getString(R.string.importimage_max_layercount_prompt));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
										  getInstance().getString(R.string.dialog_confirm),
										  new ImportToCurrentLayerListener(this));
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
										  getInstance().getString(R.string.dialog_cancel),
										  new NoOpListener(this));
					alertDialog.show();
				}
				else {
					insertImportedBitmap(false);
				}
			}
		}
		
    }
    
    /**
     * Upgrades and loads the brush and color data and reads stored settings.
     */
    private void initSettings() {
    	dataStore = DatabaseHelper.getInstance(this);
    	SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
    	int old_version = preferences.getInt("versioncode", 0);
    	int new_version = this.getVersionCode();
    	// Any change in version code, including a downgrade, rewrites "versioncode". The database
    	// is upgraded only when crossing 18: old 17 to new 20 upgrades, and so does a fresh
    	// install (0 to 20). Old 18 to new 20 does not.
    	if(new_version != old_version) {
        	if(new_version >= 18 && old_version < 18) {
        		Log.i("SketchBook", "upgrade database");
        		String version_name = this.getVersionName();
        		BrushManager.getInstance().upgradeDatabase(dataStore, version_name);
        	}
        	
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putInt("versioncode", new_version);
        	editor.commit();
    	}

        //Load color and brush content from database into model objects
    	BrushManager.getInstance().load(dataStore);
    	ColorManager.getInstance().load(dataStore);
    	
		setOffsetDrawingEnabled(preferences.getBoolean("0", false));
		setSymmetryStopAtCenter(preferences.getBoolean("2", false));
		
		// Applied unconditionally at startup. applySettings later uses "13" only when "12" is
		// false.
		CanvasInteraction.enabled = preferences.getBoolean("13", false);
    }
    
    private void initCommands() {
        CommandRegistry.registerCommands();
        CommandRegistry.registerModules();
    }
    
    private void initCanvas() {
    	canvasView.initialize();
    }
    
    private void initBrushTool() {
    	BrushManager.getInstance().activateBrushTool();
    	BrushPreviewView.updatePreview();
    }
    
    private void releaseResources() {
        
    	//Call to save database storage
    	ColorManager.getInstance().save(dataStore);
    	BrushManager.getInstance().save(dataStore);
    	
    	//release brush manager resources
    	BrushManager.getInstance().release();
    }
    
    
    /**
     * Prepare the main menu
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	 boolean retVal;
    	 
    	// Returning false keeps the menu from showing until the canvas is initialized.
    	if(!getCanvasView().isInitialized())
    		retVal = false;
    	else{
    		CommandMenu.getInstance().populateMenu(menu);
            retVal = true;
    	}
    	
        
        return retVal;
    }
    
    @Override
	public void onLowMemory() {
    	Log.d("Activity", "Low Memory");
    	this.removeSplash();
    	PaintCoreImage.clearUndoStack();
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
    	switch(id) {
    		case STATEMENT_DIALOG:
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setIcon(ResourceIcons.getIconResource());
		    	dialog = builder.setTitle(R.string.statement_title)
		        	.setPositiveButton(R.string.statement_accept, new StatementAcceptListener(this))
		        	.setNegativeButton(R.string.statement_reject, new StatementRejectListener(this))
		        	.setCancelable(false)
		        	.setMessage(R.string.adsk_software_elua)
		        	.create();
    			break;
    	}
    	
    	return dialog;
    }
    
    @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
    	//open links in dialog for STATEMENT_DIALOG case
    	if(id == STATEMENT_DIALOG) {
    		TextView msgTextView = (TextView)((AlertDialog)dialog).findViewById(android.R.id.message);
    		//enable hyperlink
    		msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
    	}
    	dialog.setOnCancelListener(new SketchBookCancelListener(this));
    	dialog.setOnKeyListener(new DialogKeyListener(this));
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent key) {
    	boolean result;
        // The back key is always consumed. Priority: close an open panel, then leave the canvas
        // transform tool, then let the text tool handle it, and otherwise ask whether to exit.
        if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	Log.d("Content", "Back key...");
        	ToolManager toolManager = ToolManager.getInstance();
        	
        	//the back key closes an open panel first
		    if(canvasView != null &&  canvasView.isInitialized() 
	    	        && (canvasView.isEditorShown() || canvasView.isToolBarShown() || canvasView.isLayerEditorShown()
	    	        || canvasView.isBrushModePanelShown() || canvasView.isBrushesPanelShown() ) 
	    		        ){
		    					// With the editor shown, the brushes and colors tools are toggled
		    					// through their modal update rather than through BackToCanvas.
		    					if(canvasView.isEditorShown()){
		    						ModalTool showBrushesTool = (ModalTool) toolManager.getTool("ShowBrushes");
		    						if(showBrushesTool != null)
		    							showBrushesTool.update(showBrushesTool.createArgs("ShowBrushes"));
		    						ModalTool showColorsTool = (ModalTool)toolManager.getTool("ShowColors");
		    						
		    						if(showColorsTool != null)
		    							showColorsTool.update(showColorsTool.createArgs("ShowColors"));
		    					} else {
		    						ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup("BackToCanvas");
		    						toolManager.applyAction(toolGroup.getCategory(), toolGroup.getName());
		    					}
		    					
		    					result = true;
			}else if(toolManager.getActiveTool() != null && 
					toolManager.getActiveTool().getName().contentEquals("CanvasTransformTool")) {
				ToolGroup toolGroup = ToolGroupRegistry.getInstance().getGroup("CanvasTransformTool");
				toolManager.applyAction(toolGroup.getCategory(), toolGroup.getName(), 2);
				result = true;
			}
			else if(toolManager.getActiveTool() != null && 
					toolManager.getActiveTool().getName().contentEquals("TextTool")) {
				TextTool mTextTool = (TextTool)ToolManager.getInstance().getActiveTool();
				mTextTool.onCancel();
				result = true;
			} else {
		    	  this.showExitDialog();
		    	  result = true;
		      }
        }else {
        	if(key.getKeyCode() == KeyEvent.KEYCODE_MENU){
        		// While the menu is disabled, the menu key is swallowed here and never reaches the
        		// default handler.
        		if(!menuEnabled)
        			return true;
        	}else if(key.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN && key.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
        	}
        	
        	result = super.onKeyDown(keyCode, key);
        }
    	return result;
    }
    
    public void setMenuEnabled(boolean enabled){
    	this.menuEnabled = enabled;
    }
    
    /**
     * Unloads the brush data and applies the current color to the brush.
     */
    final void closeEditors() {
    	BrushManager.getInstance().unload();
    	ColorManager.getInstance().applyToBrush();
    }
  
    private void checkAgreement() {
    	SharedPreferences sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
    	// "versioncode" is written only in initSettings. So an upgrade across 14 keeps showing the
    	// statement dialog on every start until initialization runs once.
    	boolean versionUpgrade = this.isVersionUpgrade(14);
        
    	if(versionUpgrade) {
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		editor.putBoolean("3", true);
    		editor.commit();
    	}
    	
    	this.agreementAccepted = sharedPreferences.getBoolean("com.cyvatro.sketchbook.agreement", false);
    	
        // Even an accepted agreement is asked again after an upgrade across 14. The canvas stays
        // hidden until the dialog is answered.
        if (this.agreementAccepted && versionUpgrade == false) {
        	scheduleStartup();
        }
        else {
        	this.showDialog(STATEMENT_DIALOG);
			canvasView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Schedules the startup task on the timer.
     */
    final void scheduleStartup () {
    	StartupTask startupTask = new StartupTask(this);
    	// Runs after 10 ms on the Timer's own background thread, not on the UI thread.
    	timer.schedule(startupTask, 10);
    }
    
    public void setupViews() {
    	startAutosave();
    	
    	splashAnimation = new AnimationSet(true);
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setDuration(1000);
    	fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
    	splashAnimation.addAnimation(fadeAnimation);


    	this.agreementAccepted = getPreferences(MODE_PRIVATE).getBoolean("com.cyvatro.sketchbook.agreement", false);
    
		// The splash fade lasts 1000 ms. When the agreement was already accepted, it starts 1500
		// ms later.
		if(this.agreementAccepted)
			splashAnimation.setStartOffset(1500);
    	
    	//Associate the splash and main view
    	splashView = new SplashView(this);
    	canvasView = new EditorContainer(this);
    	setContentView(canvasView);

    	//Add the splash view on top of it and take it down in the future.
    	Display display = SketchBook.getInstance().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        
        // The splash view is added on top of the canvas at the full display size, so it covers the
        // canvas until it is removed.
        this.addContentView(splashView, new ViewGroup.LayoutParams((width), height));
      
        timer = new Timer();
        // Created here, so anything that posts to uiHandler must run after setupViews.
        uiHandler = new SketchBookHandler(this);
    	
    }
    
    /**
     * Releases the splash view.
     */
    public void removeSplash() {
    	// Safe to call repeatedly; onLowMemory calls it too.
    	if(splashView != null) {
    		Log.d("Activity", "Splash recyled");
    		splashView.clear();
			splashView = null;
		}
	
    }
    
    public void showExitDialog(){ 
    	// A single dialog is reused across back presses and reset before each display.
    	if(exitDialog == null)
    		exitDialog = new ExitDialog(this);
    	else
    		exitDialog.resetView();
		
		exitDialog.show();
	}
    
    /**
     * Stops autosave, stores version information, releases resources and finishes.
     */
    public void saveAndExit() {
    	if(AutosaveManager.getInstance().isActive()) {
    		stopAutosave();
    	}
    	// The accelerometer listener is unregistered before finishing, but only if initSensors
    	// managed to register it.
    	if (sensorRegistered)
    		sensorManager.unregisterListener(orientationListener);
    	
    	String version_name = getVersionName();
    	SharedPreferences sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
		String old_version_name = sharedPreferences.getString("versionname", null);
        if(version_name != null && !version_name.equalsIgnoreCase(old_version_name)) {
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		editor.putString("versionname", version_name);
    		editor.commit();
        }
        
        
		int exitCount = sharedPreferences.getInt("second time to let user know info collection", 0);


		// The counter is stored only while it is 2 or below, so it settles at 2. Exits give 1, 2,
		// 3, 3, and so on, and the event is logged only on the first exit.
		if( ++exitCount <= 2){
			SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = pref.edit();
    		editor.putInt("second time to let user know info collection", exitCount);
    		editor.commit();
		}
		
		if(exitCount == 1){			
        	UsageTracker.logEvent(getString(R.string.app_name));
		}	
		// Runs after autosave has stopped, so no autosave touches the brush data while it is being
		// saved and released.
		releaseResources();

    	finish();
    }
    
    /**
     * Show help contents on top of the application
     */
    public void openHelp() {
    	Intent intent =  new Intent(this, SketchBookHelp.class);
		startActivityForResult(intent, 4);
    }
    
    /**
     * Hides the layer panel if it is shown.
     */
    public void hideLayersPanel() {
    	if(getCanvasView().isLayerEditorShown()) {
    		ToolManager.getInstance().applyAction("ShowLayers", "ShowLayers");
    	}
    }
    
    /**
     * Open the gallery 
     */
    public void openGallery() {
    	this.hideLayersPanel();
    	// Autosave is suspended while the gallery is open. The gallery result then flushes it or
    	// cancels it.
    	AutosaveManager.getInstance().suspend();
    	
        Intent intent = new Intent(this, SketchGallery.class);
        intent.putExtra("com.cyvatro.sketchbook.flurry", UsageTracker.getSessionId());
        startActivityForResult(intent, 3);
    }
    
    /**
     * Registers and starts the autosave manager.
     */
    public void startAutosave() {
    	AutosaveManager.getInstance().register(SketchBook.instance);
    	AutosaveManager.getInstance().start();
    }
    
    /**
     * Flushes and stops the autosave manager.
     */
    public void stopAutosave() {
    	// Pending work is flushed before stopping so that the last changes are written.
    	AutosaveManager.getInstance().flush();
    	AutosaveManager.getInstance().stop();
    }
    
    /**
     * Detect if an autosaved document needs recovery; recover it
     * automatically or ask the user whether to recover or discard it.
     */
    
    public void checkAutosaveRecovery() {
    	
    	if(AutosaveRecovery.getInstance().needsRecovery()) {
    		DebugLog.logDebug("Need Recovery");
    		
    		AutosaveRecovery.getInstance().setCallback(new SketchBookAutoSaveCallback(this));
    		
    		SharedPreferences sharedPreferences = SketchBook.getInstance().getPreferences(Context.MODE_PRIVATE);
			// Defaults to false, so the first pending recovery asks the user. Once a start finds
			// nothing to recover, the flag is set, and later recoveries run without a dialog.
			boolean recover = sharedPreferences.getBoolean("auto_recover", false);
    		//Check if auto_recover flag is set, if set, do auto recover and not show get in the dialog
			if(recover) {
				recoveryPending = true;
				// The canvas is locked while recovery is pending. recoveryStarted keeps a second
				// task from starting.
				getInstance().getCanvasView().getCanvas().setLocked(true);
	    		if(recoveryStarted == false) {
	    			AutosaveRecoverTask recoveryTask = new AutosaveRecoverTask();
	    			recoveryTask.execute(new Void[0]);
	    		}
			} else {
			//if not set, show dialog
	    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		        alertDialog.setTitle(R.string.autosave_warning_title);
		        alertDialog.setButton(AlertDialog.BUTTON1, 
		        					  getResources().getString(R.string.autosave_warning_confirm), 
		        					  new RecoverListener(this));
		        alertDialog.setButton(AlertDialog.BUTTON2, 
		        					  getResources().getString(R.string.autosave_warning_cancel), 
		        					  new DiscardListener(this));
		        alertDialog.show();
			}	
    		

    	} else {
    		AutosaveRecovery.getInstance().clear();
    		SharedPreferences sharedPreferences = SketchBook.getInstance().getPreferences(Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = sharedPreferences.edit();
    		editor.putBoolean("auto_recover", true);
    		editor.commit();
    	}
    }
    
    /**
     * Monitor sensor events
     */
    
    public void initSensors() {
    	sensorManager = (android.hardware.SensorManager) SketchBook.getInstance().getSystemService(SENSOR_SERVICE);
    	if(sensorManager != null) {
	    	accelerometer = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
	    	if(accelerometer != null){
	    		// Only if an accelerometer exists. Without one the orientation stays 1.
	    		sensorManager.registerListener(orientationListener, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
	    		sensorRegistered = true;
	    	}
    	}
    }
    
    public int getOrientation() {
    	return this.orientation;
    }
    
    public boolean isOffsetDrawingEnabled() {
    	return offsetDrawing;
    }
    private void setOffsetDrawingEnabled(boolean offsetDrawing) {
    	this.offsetDrawing = offsetDrawing;
    }
    public boolean isSymmetryStopAtCenter() {
    	return symmetryStopAtCenter;
    }
    private void setSymmetryStopAtCenter(boolean symmetryStopAtCenter) {
    	this.symmetryStopAtCenter = symmetryStopAtCenter;
    }
    
    /**
     * set value based on currently available preference values
     */
    private void applySettings() {
    	
    	SharedPreferences sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
		boolean offsetDrawing = sharedPreferences.getBoolean("0", false);
		boolean symmetryStopAtCenter = sharedPreferences.getBoolean("2", false);
		boolean reloadColors = sharedPreferences.getBoolean("4", false);
		boolean refreshBrushes = sharedPreferences.getBoolean("5", false);
		boolean holdPicker = sharedPreferences.getBoolean("8", false);
		sharedPreferences.getBoolean("9", false);
		sharedPreferences.getBoolean("10", false);
		loadPreferences();
		boolean collectionAllowed = sharedPreferences.getBoolean("11", true);
		boolean canvasTransformDefault = sharedPreferences.getBoolean("12", true);
		boolean canvasTransformEnabled = sharedPreferences.getBoolean("13", false);
		
		// When "12" is true the default canvas interaction is kept, and "13" is ignored.
		if(canvasTransformDefault == false) {
			CanvasInteraction.enabled = canvasTransformEnabled;
		}
		
		//custom flags from preference activity
		ToolInterface.setSymmetryStopAtCenter(symmetryStopAtCenter);
		
		//execute load or refresh interface subsystems
		if(reloadColors == true) {
			ColorManager.getInstance().finishLoad();
		}
		
		if(refreshBrushes == true) {
			BrushManager.getInstance().refresh();
		}
		
		// "4" and "5" are one-shot requests; they are cleared after being handled.
		SharedPreferences.Editor editor = this.getPreferences(Context.MODE_PRIVATE).edit();
		editor.putBoolean("4", false);
		editor.putBoolean("5", false);
		editor.commit();
		
		// The hold picker can only be applied to an initialized canvas. Otherwise it waits for the
		// next call.
		if(getCanvasView().isInitialized()) {
			getCanvasView().getCanvas().setHoldPicker(holdPicker);
		}
		
		setOffsetDrawingEnabled(offsetDrawing);
		setSymmetryStopAtCenter(symmetryStopAtCenter);
		UsageTracker.configure(this);
		// Turning "11" off stops tracking right away; turning it on does not restart it here.
		if(!collectionAllowed){
			UsageTracker.stop(this);
			UsageTracker.setEnabled(false);
		}
    }
    
    private boolean isVersionUpgrade(int upgrade_to_version) {
    	SharedPreferences sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
    	int old_version = sharedPreferences.getInt("versioncode", 0);
    	int new_version = this.getVersionCode();
    	// Example: old 12, new 20, threshold 14 gives true. Old 14, new 20 gives false. A fresh
    	// install (old 0) gives true. If getVersionCode fails it returns 0, and a stored 0 then
    	// never counts as an upgrade.
    	return (new_version != old_version && new_version >= upgrade_to_version && old_version < upgrade_to_version);
    }
    
    private boolean isCollectionAllowed() {
    	return this.isVersionUpgrade(14) ? true : getPreferences(MODE_PRIVATE).getBoolean("11", true);
    }
    
    /**
     * Infer orientation from gravity.
     * @param x
     * @param y
     * @param z
     */
    
    final void updateOrientation(float x, float y, float z) {
    	
    	int newOrientation = 1;
    	float absX = Math.abs(x);
    	float absY = Math.abs(y);
    	
    	// Example: x 9.8, y 0.3 gives 4; x -9.8 gives 3; y 9.8 gives 1; y -9.8 gives 2. Equal
    	// magnitudes, for instance a device lying flat with x and y both 0, give 1.
    	if(absX > absY) {
    		newOrientation = (x >=0) ? 4 : 3;
    	} else if(absY > absX) {
    		newOrientation = (y >= 0) ? 1 : 2;
    	}
		
		// Listeners are notified only when the orientation actually changes, not on every sensor
		// event.
		if(newOrientation != orientation) {
			orientation = newOrientation;
			notifyOrientation(orientation);
		}
	}
    
    /**
     * Notifies the registered listeners of a new orientation.
     * @param newOrientation
     */
    private void notifyOrientation(int newOrientation) {
    	
    	if(this.orientationListeners == null || this.orientationListeners.isEmpty()) {
    		return;
    	}
    	
    	// Every element must be a ValueListener, or the cast throws.
    	for(int i=0;i<this.orientationListeners.size();i++) {
    		((ValueListener)this.orientationListeners.get(i)).onValueChanged(newOrientation);
    	}
    	
    }
    
    /**
     * Warn that the layers of the document could not be imported
     */
    
    private void showLayerWarning() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	AlertDialog alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON1, 
        					  this.getString(R.string.dialog_btn_yes), layerWarningListener);
        alertDialog.setIcon(ResourceIcons.getIconResource());
        alertDialog.setTitle(R.string.dialog_title_warning);
        alertDialog.setMessage(getResources().getString(R.string.layer_import_warning));
        alertDialog.show();
    }
    
    /**
     * Warn about lack of SD card
     */
    final void showNoSdcardWarning() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setButton(AlertDialog.BUTTON1, 
        					  this.getString(R.string.dialog_btn_yes), noSdcardListener);
        alertDialog.setIcon(ResourceIcons.getIconResource());
        alertDialog.setTitle(R.string.dialog_title_warning);
        alertDialog.setMessage(getText(R.string.nosdcard_warning));
        alertDialog.show();
    }
	
	/**
	 * Get the build name; none is available.
	 */
	public String getBuildName() {
		return null;
	}
	
	/**
	 * Get the version name of the build.
	 */
	public String getVersionName() {
		String version_name = null;
		String package_name = this.getPackageName();
		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(package_name, PackageManager.GET_CONFIGURATIONS);
			Log.i("SketchBook", "version name: " + pi.versionName);
			version_name = pi.versionName;
		}catch(PackageManager.NameNotFoundException e) {
			Log.i("SketchBook", "version name not found");
		}

		return version_name;
	}
	
	/**
	 * Returns 0 when the package information cannot be read.
	 */
	public int getVersionCode() {
		int version_code = 0;
		String package_name = this.getPackageName();
		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(package_name, PackageManager.GET_CONFIGURATIONS);
			Log.i("SketchBook", "version code: " + pi.versionCode);
			version_code = pi.versionCode;
		}catch(PackageManager.NameNotFoundException e) {
			Log.i("SketchBook", "version code not found");
		}

		return version_code;
	}
	
	//marks the version as changed if the version name differs from the stored one
	public void checkVersionChanged() {
    	SharedPreferences sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
		String old_version_name = sharedPreferences.getString("versionname", null);
		String version_name = this.getVersionName();
        // A null version name never marks a change; comparison ignores case.
        if(version_name != null && !version_name.equalsIgnoreCase(old_version_name)) {
        	versionChanged = true;
        }
	}
	
    public ExecutorService getExecutor() {
    	// Created on the first call. Tasks run one at a time, in the order they are submitted.
    	if(this.executor == null) {
    		this.executor = Executors.newSingleThreadExecutor();
    	}
    	return this.executor;
    }
}
