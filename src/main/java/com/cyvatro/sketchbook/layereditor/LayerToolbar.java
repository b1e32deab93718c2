/*
 * Layer-editing toolbar that lays out the add, merge, opacity slider, blend-mode label and delete
 * controls in one row and routes their input to the layer controller or the current layer. Small
 * click and seek listener classes call back into the package-private methods here. The provider
 * supplies the current layer and the layer count, and refresh reads them to set the slider and
 * enable or disable buttons whenever it is called. The slider and label backgrounds are each built
 * once, guarded by flags.
 */
package com.cyvatro.sketchbook.layereditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyvatro.sketchbook.SketchBook;
import com.cyvatro.sketchbook.autosave.AutoSaveRecorder;
import com.cyvatro.sketchbook.util.DisplayUtils;
import com.sketchbool.app.R;

public class LayerToolbar extends ViewGroup
{
    /**
     * Package-visible so OpacitySeekListener can read the progress when a drag ends.
     */
    SeekBar opacitySlider;
    /**
     * Guards initSliderDrawable so the progress drawable is built only once.
     */
    private boolean sliderInitialized;
    /**
     * Guards initLabelDrawable, which onLayout calls on every layout pass.
     */
    private boolean labelInitialized;
    private ImageButton addButton;
    private ImageButton mergeButton;
    private ImageButton deleteButton;
    private BlendModeLabel blendModeLabel;
    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    private AddLayerDialog addLayerDialog;
    private BlendModeDialog blendModeDialog;
    private LayerProvider layerProvider;

    public LayerToolbar(Context context, LayerProvider layerprovider)
    {
        super(context);
        sliderInitialized = false;
        labelInitialized = false;
        addLayerDialog = null;
        blendModeDialog = null;
        layerProvider = layerprovider;
        applyTextBackground();
        // The height is fixed to one toolbar item; the width fills the parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarMetrics.getItemHeight()));
        // initViews must run before refresh, which reads the slider, buttons and label that it
        // creates.
        initViews();
        refresh();
    }

    public void refresh()
    {
        // Expects the provider to return a current layer; the next line dereferences it.
        Layer layer = layerProvider.getCurrentLayer();
        // Scaled opacity runs 0..255, matching the slider's max of 255.
        opacitySlider.setProgress(layer.getScaledOpacity());
        refreshBlendModeLabel();
        // Add is disabled once the count reaches the limit or goes past it.
        if (layerProvider.getLayerCount() >= LayerLimits.getMaxLayers())
        {
            addButton.setEnabled(false);
        } else
        {
            addButton.setEnabled(true);
        }
        // The last remaining layer cannot be deleted.
        if (layerProvider.getLayerCount() == 1)
            deleteButton.setEnabled(false);
        else
            deleteButton.setEnabled(true);
        // Merge is disabled on the bottom layer, index 0, which has nothing below it.
        if (layer.getLayerIndex() == 0)
            mergeButton.setEnabled(false);
        else
            mergeButton.setEnabled(true);
    }

    public void setLabel(String s)
    {
        // Does nothing if the label has not been created yet.
        if (blendModeLabel != null)
            blendModeLabel.setText(s);
    }

    // Lays out add, merge, slider, blend mode label and delete in columns of eighths
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Each column is one eighth of the width.
        int width = right - left;
        int height = bottom - top;
        int x = 0;
        int inset = 0;
        int gap = DisplayUtils.dpToPx(3);
        // The slider's measured height is used to centre it vertically.
        opacitySlider.measure(width, height);
        int sliderHeight = opacitySlider.getMeasuredHeight();
        int sliderTop = (height - sliderHeight) / 2;
        // Buttons are squares whose side equals the toolbar height, and they get a centring inset
        // only when a column is wide enough. At width 800 and height 60 a column is 100 and
        // (100-60)/2=20 is below 30, so the inset stays 0; at width 1600 it is (200-60)/2=70.
        if ((width / 8 - height) / 2 >= height / 2)
            inset = (width / 8 - height) / 2;
        // x is still 0 here, so the add button's top edge is 0.
        addButton.layout(inset, x, inset + height, x + height);
        x += width / 8;
        mergeButton.layout(x + inset, 0, x + height + inset, 0 + height);
        x += width / 8;
        // The slider spans three columns minus three gaps, capped at 270dp: at width 800 and 1px
        // per dp that is 300-9=291, cut to 270.
        int sliderWidth = width * 3 / 8 - gap * 3;
        if (sliderWidth > DisplayUtils.dpToPx(270))
            sliderWidth = DisplayUtils.dpToPx(270);
        // The slider starts one gap into its column.
        opacitySlider.layout(x + gap, sliderTop, x + gap + sliderWidth, sliderTop + sliderHeight);
        x += width * 3 / 8;
        // The label is exactly a quarter of the width and the height minus two gaps.
        int labelWidthSpec = MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY);
        int labelHeightSpec = MeasureSpec.makeMeasureSpec(height - gap * 2, MeasureSpec.EXACTLY);
        blendModeLabel.measure(labelWidthSpec, labelHeightSpec);
        int labelPadding;
        // Top and bottom padding are both set to the smaller of the two, so the vertical padding
        // is equal.
        if (blendModeLabel.getPaddingTop() >= blendModeLabel.getPaddingBottom())
            labelPadding = blendModeLabel.getPaddingBottom();
        else
            labelPadding = blendModeLabel.getPaddingTop();
        blendModeLabel.layout(x + inset, 0 + gap, x + blendModeLabel.getMeasuredWidth() + inset, 0
                + blendModeLabel.getMeasuredHeight() + gap);
        blendModeLabel.setPadding(blendModeLabel.getPaddingLeft(), labelPadding, blendModeLabel
                .getPaddingRight(), labelPadding);
        // Called after the label is laid out, so getHeight gives the real height that the gradient
        // uses; the flag stops later passes from rebuilding it.
        initLabelDrawable();
        // Skips the label's two columns; delete sits in the last eighth.
        x += width * 2 / 8;
        deleteButton.layout(x + inset, 0, x + height + inset, 0 + height);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Consumes every touch that reaches the toolbar itself, so touches do not fall through to
        // views beneath.
        return true;
    }

    private void initViews()
    {
        opacitySlider = new SeekBar(getContext());
        opacitySlider.setThumbOffset(DisplayUtils.dpToPx(8));
        // The 0..255 range matches Layer's opacity scale.
        opacitySlider.setMax(255);
        initSliderDrawable();
        opacitySlider.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        int padding = DisplayUtils.dpToPx(7);
        addButton = new ImageButton(getContext());
        addButton.setPadding(padding, padding, padding, padding);
        addButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
        StateListDrawable addIcons = new StateListDrawable();
        // Pressed and enabled states share the normal icon. A StateListDrawable uses the first
        // matching entry, and the empty set matches any state, such as disabled, so it must be
        // added last.
        addIcons.addState(PRESSED_ENABLED_STATE_SET, getContext().getResources()
                .getDrawable(R.drawable.layer_add));
        addIcons.addState(ENABLED_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_add));
        addIcons.addState(EMPTY_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_add_disable));
        addButton.setImageDrawable(addIcons);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setOnClickListener(new AddButtonClickListener(this));
        mergeButton = new ImageButton(getContext());
        mergeButton.setPadding(padding, padding, padding, padding);
        mergeButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
        StateListDrawable mergeIcons = new StateListDrawable();
        mergeIcons.addState(PRESSED_ENABLED_STATE_SET, getContext().getResources()
                .getDrawable(R.drawable.layer_merge));
        mergeIcons.addState(ENABLED_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_merge));
        mergeIcons.addState(EMPTY_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_merge_disable));
        mergeButton.setImageDrawable(mergeIcons);
        mergeButton.setScaleType(ImageView.ScaleType.CENTER);
        mergeButton.setOnClickListener(new MergeButtonClickListener(this));
        deleteButton = new ImageButton(getContext());
        deleteButton.setBackgroundResource(R.drawable.toolbar_item_bkg);
        StateListDrawable deleteIcons = new StateListDrawable();
        deleteIcons.addState(PRESSED_ENABLED_STATE_SET, getContext().getResources()
                .getDrawable(R.drawable.layer_delete));
        deleteIcons.addState(ENABLED_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_delete));
        deleteIcons.addState(EMPTY_STATE_SET, getContext().getResources().getDrawable(
                R.drawable.layer_delete_disable));
        deleteButton.setImageDrawable(deleteIcons);
        deleteButton.setPadding(padding, padding, padding, padding);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER);
        deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
        blendModeLabel = new BlendModeLabel(getContext());
        // Placeholder text until refresh sets the real blend mode name.
        blendModeLabel.setText("None");
        blendModeLabel.setTextSize(16F);
        blendModeLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        blendModeLabel.setTextColor(0xff000000);
        blendModeLabel.setBackgroundDrawable(null);
        blendModeLabel.setGravity(Gravity.CENTER);
        blendModeLabel.setOnClickListener(new BlendModeClickListener(this));
        addView(opacitySlider);
        addView(addButton);
        addView(mergeButton);
        addView(deleteButton);
        addView(blendModeLabel);
    }

    void showAddMenu()
    {
        // Autosave recording is prepared before the dialog can change any layers.
        AutoSaveRecorder.getInstance().prepareLayerChange();
        if (addLayerDialog == null)
            addLayerDialog = new AddLayerDialog(getContext());
        addLayerDialog.show();
    }

    void onMergeClick()
    {
        // Merging acts on whatever layer the controller treats as current.
        SketchBook.getInstance().getCanvasView().getLayerController().mergeLayer();
    }

    void onDeleteClick()
    {
        // Delete passes the provider's current layer explicitly.
        SketchBook.getInstance().getCanvasView().getLayerController().deleteLayer(layerProvider.getCurrentLayer());
    }

    void applyOpacity(int opacity)
    {
        Layer layer = layerProvider.getCurrentLayer();
        // Called once per drag end from OpacitySeekListener, with the slider's 0..255 value.
        layer.setOpacity(opacity);
    }

    void showBlendModeMenu()
    {
        if (blendModeDialog == null)
            blendModeDialog = new BlendModeDialog(getContext());
        // The label is refreshed before showing, so the dialog gets the current mode name.
        refreshBlendModeLabel();
        blendModeDialog.show();
    }

    private void refreshBlendModeLabel()
    {
        // The mode is read from native code without a layer id: 0 is normal, 1 multiply, 2 add, 3
        // screen, and any other value gives an empty label.
        int blendMode = LayerNativeInterface.getBlendMode();
        String label = "";
        if (blendMode == 0)
            label = Layer.BLEND_NORMAL;
        else
        if (blendMode == 1)
            label = Layer.BLEND_MULTIPLY;
        else
        if (blendMode == 2)
            label = Layer.BLEND_ADD;
        else
        if (blendMode == 3)
            label = Layer.BLEND_SCREEN;
        blendModeLabel.setText(label);
        // The dialog receives the label only once it exists.
        if (blendModeDialog != null)
            blendModeDialog.setLabel(label);
    }

    private void applyTextBackground()
    {
        setBackgroundResource(R.drawable.toolbar_text_bkg);
    }

    private ShapeDrawable createRoundedShape(float radii[])
    {
        RoundRectShape shape = new RoundRectShape(
                radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        return drawable;
    }

    private void initSliderDrawable()
    {
        if (sliderInitialized)
            return;
        // All eight radii are 5, giving each corner an x and a y radius of 5.
        float radii[] =
        {
                5F, 5F, 5F, 5F, 5F, 5F, 5F, 5F
        };
        ShapeDrawable track = createRoundedShape(radii);
        track.getPaint().setShader(
                new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.opacity_slider),
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT));
        float noRadii[] =
        {
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F
        };
        ShapeDrawable emptyTrack = createRoundedShape(noRadii);
        // Fully transparent, so this first entry draws nothing.
        emptyTrack.getPaint().setARGB(0, 0, 0, 0);
        // The textured track fills both remaining entries.
        Drawable layers[] =
        {
                emptyTrack, track, track
        };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        opacitySlider.setProgressDrawable(layerDrawable);
        sliderInitialized = true;
    }

    private void initLabelDrawable()
    {
        if (labelInitialized)
            return;
        float radii[] =
        {
                3F, 3F, 3F, 3F, 3F, 3F, 3F, 3F
        };
        ShapeDrawable normal = createRoundedShape(radii);
        Paint paint = normal.getPaint();
        int colors[] =
        {
                Color.argb(225, 252, 252, 252), Color.argb(225, 235, 235, 235),
                Color.argb(225, 212, 212, 212), Color.argb(225, 195, 195, 195)
        };
        float stops[] =
        {
                0.0F, 0.33F, 0.66F, 1.0F
        };
        // The vertical gradient is fixed to the label height at the time this runs; later size
        // changes keep the same gradient.
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F * blendModeLabel.getHeight(),
                colors, stops, Shader.TileMode.CLAMP));
        ShapeDrawable pressed = createRoundedShape(radii);
        Paint pressedPaint = pressed.getPaint();
        // Four equal highlight colours give a flat fill in the pressed state.
        int highlightColors[] =
        {
                getHighlightColor(), getHighlightColor(), getHighlightColor(), getHighlightColor()
        };
        pressedPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F * blendModeLabel.getHeight(),
                highlightColors, stops, Shader.TileMode.CLAMP));
        // Only the pressed and enabled states are defined, so a disabled label matches no entry
        // and shows no background.
        StateListDrawable states = new StateListDrawable();
        states.addState(PRESSED_ENABLED_STATE_SET, pressed);
        states.addState(ENABLED_STATE_SET, normal);
        blendModeLabel.setBackgroundDrawable(states);
        labelInitialized = true;
    }

    private int getHighlightColor()
    {
        return getContext().getResources().getColor(R.color.hightlight);
    }
}
