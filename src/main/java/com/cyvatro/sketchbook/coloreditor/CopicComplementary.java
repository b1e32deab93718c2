/*
 * A panel that shows a color code, its display name, a rendered swatch of that color and a row of
 * complementary color swatches taken from a fixed table. Both constructors inflate the layout,
 * look up its child views and index the table by its first column. showColor then fills those
 * views. It builds the swatch image by tinting a mask bitmap with the color and laying an overlay
 * bitmap over it, using colors and names supplied by CopicGroupColor. setViewsHidden switches
 * between the detail views and the no-color message. Both showColor and setViewsHidden write
 * currentCode, which decides whether a repeated code is redrawn.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sketchbool.app.R;

import java.util.HashMap;

public class CopicComplementary extends LinearLayout {
    /**
     * Holds the single result bitmap of overlayBitmaps. Because showColor hands it to
     * currentColorImage, each later showColor redraws into the same bitmap that the ImageView
     * already displays.
     */
    private Bitmap mixedBitmap = null;
    private TextView copicNameText = null;
    private TextView displayNameText = null;
    private TextView complementaryText = null;
    private TextView noColorText = null;
    private ImageView arrowImage = null;
    private LinearLayout complementaryColorsLayout = null;
    private RelativeLayout complementaryLayout = null;
    private ImageView currentColorImage = null;
    /**
     * Last code drawn. showColor compares it with ==, so only the same String instance skips a
     * redraw; an equal string from another object is drawn again.
     */
    String currentCode = null;
    ColorCodeListener listener = null;
    /**
     * Maps a code to its whole row of colorData, with the code itself at index 0. The raw map
     * returns Object, so showColor casts the value to String[].
     */
    HashMap colorIndex = new HashMap();
    /**
     * In each row the first entry is a color code and the remaining entries are codes to show as
     * its complementary colors. If a code began two rows, the later row would replace the earlier
     * one in colorIndex, because put overwrites the existing key.
     */
    private String colorData[][] = {
            { "BV000", "N0" },
            { "BV00", "G40"},
            { "BV01", "YG91", "G20", "G40", "W1" },
            { "BV02", "YG91" },
            { "BV08", "YG99", "G99" },
            { "BV11", "G21"},
            { "BV13", "YG91" },
            { "BV20", "E40", "T1", "T2", "W1", "W2" },
            { "BV23", "W4"},
            { "BV25", "W5", "W6"},
            { "BV29", "BG99"},
            { "BV31", "W0"},
            { "V0000", "C1"},
            { "V01", "B00"},
            { "V04", "YG11", "YG41", "G24", "G82"},
            { "V05", "BG32"},
            { "V09", "YG67"},
            { "V12", "B00"},
            { "V15", "YG45", "G21", "G24"},
            { "V17", "G85"},
            { "V91", "N1"},
            { "V93", "BG11", "B00", "N1"},
            { "V99", "B34", "B45"},
            { "RV00", "C1"},
            { "RV02", "B00"},
            { "RV04", "BG02", "B02"},
            { "RV11", "B00"},
            { "RV14", "BG02"},
            { "RV17", "BG13", "BG45"},
            { "RV21", "B00"},
            { "RV23", "B01"},
            { "RV25", "BG02"},
            { "RV32", "B00"},
            { "RV42", "B01", "B32"},
            { "RV69", "BG18"},
            { "R0000", "C1"},
            { "R000", "C1"},
            { "R00", "B00", "B41", "C1", "C2"},
            { "R01", "B41"},
            { "R02", "B32"},
            { "R11", "B00", "B41"},
            { "R12", "B21"},
            { "R14", "BG02"},
            { "R17", "B02"},
            { "R20", "B00", "B41"},
            { "R21", "BG11", "B00"},
            { "R24", "BG02", "B02"},
            { "R27", "BG13"},
            { "R29", "B14", "B18", "B26", "B37"},
            { "R30", "B00", "B41"},
            { "R32", "B01"},
            { "R35", "BG02"},
            { "R37", "BG13"},
            { "R39", "BG13", "BG18"},
            { "R59", "BG18"},
            { "R81", "B00"},
            { "R83", "B00", "B01"},
            { "R89", "BG18"},
            { "YR000", "B41"},
            { "YR00", "B21", "B32"},
            { "YR01", "B32"},
            { "YR02", "BG02", "B02"},
            { "YR04", "B14", "B18", "B26"},
            { "YR07", "B14"},
            { "YR12", "B02", "B24"},
            { "YR15", "B14", "B18", "B26", "B29"},
            { "YR16", "B14"},
            { "YR20", "B21"},
            { "YR21", "B23", "B24", "B34", "B45"},
            { "YR23", "B24"},
            { "YR24", "B24"},
            { "YR31", "B32"},
            { "YR61", "B21", "B32"},
            { "YR65", "BG02", "B02"},
            { "YR68", "B14", "B18", "B26"},
            { "YR82", "B21", "B32"},
            { "Y000", "BV00"},
            { "Y04", "B24", "B29"},
            { "Y06", "B18", "B26"},
            { "Y08", "B04", "B05", "B06", "B16"},
            { "Y15", "B14", "B18", "B26"},
            { "Y17", "B14", "B18", "B26"},
            { "Y19", "B14", "B18", "B26"},
            { "Y21", "B32"},
            { "Y23", "B32"},
            { "Y26", "B24"},
            { "Y28", "B34"},
            { "Y32", "B32"},
            { "Y35", "B24"},
            { "Y38", "B14"},
            { "YG0000", "BV31"},
            { "YG06", "V04", "V17"},
            { "YG07", "BV08", "V04", "V09", "V17"},
            { "YG11", "V04"},
            { "YG41", "V04"},
            { "YG45", "V15"},
            { "YG63", "V04", "V15", "V17"},
            { "YG67", "V09"},
            { "YG93", "BV04"},
            { "YG95", "B29"},
            { "YG97", "B39"},
            { "YG99", "BV08", "B39"},
            { "G0000", "RV02"},
            { "G000", "RV02"},
            { "G00", "RV02"},
            { "G02", "RV04", "RV13", "RV14", "E04"},
            { "G03", "RV06", "RV09", "RV19", "RV25", "RV29"},
            { "G07", "V09"},
            { "G12", "BV00", "V04", "V15"},
            { "G14", "V04", "V09", "V15", "V17"},
            { "G20", "BV00", "BV31"},
            { "G24", "V04", "V15"},
            { "G28", "R39", "R59"},
            { "G29", "R59"},
            { "G40", "BV00"},
            { "G85", "V17"},
            { "G94", "BV08", "V04", "V09", "V15", "V17"},
            { "G99", "BV08"},
            { "BG000", "RV10"},
            { "BG01", "RV34"},
            { "BG02", "RV14", "RV25", "R24", "R35"},
            { "BG10", "V12", "RV10", "RV21"},
            { "BG11", "RV10", "RV11", "RV21"},
            { "BG13", "RV17", "R37"},
            { "BG18", "R59"},
            { "BG23", "RV17"},
            { "BG32", "RV34"},
            { "BG34", "RV17", "RV34"},
            { "BG45", "RV17"},
            { "BG75", "E77"},
            { "BG78", "E29"},
            { "BG96", "BV08", "N7"},
            { "BG99", "C9", "N8"},
            { "B00", "RV11", "RV21", "RV32"},
            { "B04", "Y08"},
            { "B05", "Y08"},
            { "B06", "Y08"},
            { "B12", "E13"},
            { "B14", "YR07", "YR16", "Y38"},
            { "B16", "Y08"},
            { "B18", "YR04", "YR16", "YR24"},
            { "B23", "E35"},
            { "B24", "YR18", "YR23"},
            { "B26", "YR04", "YR16", "YR24"},
            { "B28", "YR16"},
            { "B29", "YG95"},
            { "B32", "R02", "E11", "E21"},
            { "B34", "E25", "E34", "E35", "E55" },
            { "B37", "RV19", "RV29", "R29", "R39", "E19" },
            { "B39", "YG97"},
            { "B41", "R11"},
            { "B45", "E35"},
            { "B52", "V12", "E04"},
            { "B60", "E40", "T0", "W0", "W1"},
            { "B66", "E44"},
            { "B69", "YG95"},
            { "B79", "YG17", "YG23", "YG25", "YG97"},
            { "B93", "E31", "E43"},
            { "B95", "E34", "E43", "E55"},
            { "B97", "E57"},
            { "B99", "YG99"},
            { "E000", "C1", "C2"},
            { "E00", "B21", "B41"},
            { "E01", "B21", "B41"},
            { "E02", "B32"},
            { "E07", "BG45"},
            { "E08", "BG45"},
            { "E09", "B01", "B12", "B21", "B32"},
            { "E11", "B32"},
            { "E13", "B12"},
            { "E15", "B45"},
            { "E17", "BG13", "BG45", "B24"},
            { "E18", "BG18"},
            { "E19", "BG13", "BG18"},
            { "E21", "B32"},
            { "E25", "B34", "B45"},
            { "E30", "B21"},
            { "E31", "B21", "B32"},
            { "E33", "B12", "B23"},
            { "E34", "B12", "B23", "B34", "B45"},
            { "E35", "B23", "B45"},
            { "E37", "BG18"},
            { "E39", "BG18"},
            { "E50", "C2"},
            { "E51", "B21"},
            { "E53", "B21", "B32"},
            { "E55", "B23", "B34", "B45"},
            { "E93", "B01", "B32"},
            { "E95", "B12", "B32"},
            { "E97", "BG02", "B02", "B24"},
            { "E99", "B24"},
            { "C00", "BV00"},
            { "C2", "E40", "T1", "T2", "W2"},
            { "C3", "T2"},
            { "C4", "T3", "W4"},
            { "C5", "W5"},
            { "C6", "W6"},
            { "C7", "W7"},
            { "C8", "G85", "BG99"},
            { "C9", "BG99"},
            { "N2", "T1", "T2", "W2"},
            { "N3", "T3", "W4"},
            { "N4", "W5"},
            { "N5", "W5", "W6"},
            { "N6", "W6"},
            { "N7", "BG99"},
            { "N8", "BG99"},
            { "T2", "C3"},
            { "T3", "C3", "C4", "N3"},
            { "T4", "C4", "C5", "N3"},
            { "T5", "C5"},
            { "T6", "C6", "C7"},
            { "T7", "C6", "C7", "N5", "N6"},
            { "W00", "BV31"},
            { "W3", "C3", "C4", "N3"},
            { "W4", "BV23", "C4", "N3"},
            { "W5", "C5", "N4"},
            { "W6", "C6"},
            { "W7", "C7"},
            { "W8", "C7"},
            { "W9", "C7", "N6"},
            { "W10", "C7", "N6"},
            { "0", "BV31"},
            { "FRV1", "B01"},
            { "FYR1", "B21"},
            { "FYG1", "V04"},
            { "FV2", "YG03"},
            { "FYG2", "V04", "V09", "V17"},
            { "FBG2", "RV09", "R08", "YR18"},
            
    };

    /**
     * Both constructors run initViews, so the child views and the index exist before onMeasure or
     * showColor reads them; this one is for creation from code.
     */
    public CopicComplementary(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Used when the panel is inflated from XML with attributes.
     */
    public CopicComplementary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Returns a new bitmap the size of the mask, filled with color wherever the mask is opaque.
     * With DST_IN the filled color is kept scaled by the mask's alpha, so a mask pixel with alpha
     * 0 gives a transparent pixel, alpha 255 keeps the full color, and alpha 128 keeps it about
     * half transparent.
     */
    private Bitmap createMaskedBitmap(int color, int maskResId){
           
            // The cast requires the resource to be a plain bitmap image; any other drawable type
            // throws ClassCastException.
            BitmapDrawable maskDrawable = (BitmapDrawable)(getContext().getResources().getDrawable(maskResId));
            
            int maskWidth = maskDrawable.getBitmap().getWidth();
            int maskHeight = maskDrawable.getBitmap().getHeight();
            // This local shadows the field of the same name, so every call allocates a fresh
            // bitmap and leaves the shared field untouched.
            Bitmap mixedBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            
            Canvas comboImage = new Canvas(mixedBitmap);
            // Fills every pixel with the color before masking; the mask then decides how much of
            // it survives.
            comboImage.drawColor(color);
            
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // the mask's alpha channel determines where the color is kept
            comboImage.drawBitmap(maskDrawable.getBitmap(), new Rect(0, 0, maskWidth, maskHeight), new Rect(0, 0, maskWidth, maskHeight), paint);
            paint.setXfermode(null);
            
            return mixedBitmap;
    }

    /**
     * Loads the resource as a bitmap and lays it over src, returning the shared bitmap from
     * overlayBitmaps, not a new one.
     */
    private Bitmap compositeWithResource(Bitmap src, int resId) {
        BitmapDrawable imageDrawable = (BitmapDrawable)(getContext().getResources().getDrawable(resId));
        
        return overlayBitmaps(src, imageDrawable.getBitmap());
    }
    
    /**
     * Draws bmp1, then bmp2 on top with SRC_OVER, so bmp2's transparent pixels let bmp1 show
     * through. Both draws use bmp2's width and height for the source and destination rects, so any
     * part of bmp1 beyond that area is not drawn.
     */
    public Bitmap overlayBitmaps(Bitmap bmp1, Bitmap bmp2) {
        int width = bmp2.getWidth();
        int height = bmp2.getHeight();
        
        // The result bitmap is created once, at the size of the first bmp2, and is reused and
        // returned on every later call. Callers all share one bitmap, and each call clears its
        // previous contents before drawing.
        if (mixedBitmap == null)
            mixedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        
        Canvas comboImage = new Canvas(mixedBitmap);
        // CLEAR wipes the previous swatch, so pixels left transparent by the new drawing don't
        // keep old colors.
        comboImage.drawColor(0, PorterDuff.Mode.CLEAR);
        
        Paint paint = new Paint();
        // The bitmap has just been cleared, so drawing bmp1 with a default paint simply copies it
        // in as the base layer.
        comboImage.drawBitmap(bmp1, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        comboImage.drawBitmap(bmp2, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        paint.setXfermode(null);
        
        return mixedBitmap;
    }
    
    /**
     * Inflates the layout with this panel as its root, so the layout's children become children of
     * this LinearLayout. The findViewById lookups below depend on that and must follow it.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_complementary, this);

        copicNameText = (TextView) findViewById(R.id.copicName);
        displayNameText = (TextView) findViewById(R.id.displayName);
        complementaryText = (TextView) findViewById(R.id.complementary);
        arrowImage = (ImageView) findViewById(R.id.copic_arrow);
        complementaryColorsLayout = (LinearLayout) findViewById(R.id.complementaryColors);
        currentColorImage = (ImageView) findViewById(R.id.copic_current_color);
        noColorText = (TextView) findViewById(R.id.no_color);
        complementaryLayout = (RelativeLayout) findViewById(R.id.complementaryLayout);
        
        // The listener is given this panel as its constructor argument.
        complementaryLayout.setOnTouchListener(new ComplementaryTouchListener(this));
                
        // Index each row by its first entry, which is why showColor reads complementary codes from
        // index 1 onward.
        for (int i = 0; i < colorData.length; ++i) {
            colorIndex.put(colorData[i][0], colorData[i]);
        }
    }

    public void showColor(String code) {
        // INVISIBLE keeps the panel's space in the layout. currentCode is cleared, so the next
        // code, even the one last shown, shows the panel again.
        if (code == null) {
            // no color: hide the panel
            setVisibility(View.INVISIBLE);
            currentCode = null;
            return;
        }
        // Skips all work only when this exact String object was the last one drawn.
        if (currentCode == code) {
            return;
        }
        //draw the first time, show right panel
        setVisibility(View.VISIBLE);
        // setViewsHidden also sets currentCode to null, so the assignment below must come after
        // this call or it would be erased.
        setViewsHidden(false);
        
        currentCode = code;
        
        // A code with no row still gets its swatch and name drawn below; only the complementary
        // label, arrow and swatch row are hidden.
        if (this.colorIndex.containsKey(currentCode)) {
            complementaryText.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            complementaryColorsLayout.setVisibility(View.VISIBLE);
            
            // Clears the previous code's swatches so they don't pile up next to the new ones.
            complementaryColorsLayout.removeAllViews();
            
            // draw the comp colors
            String[] complementaryColorCodes = (String[]) colorIndex.get(code);
            // Starts at 1 to skip the key itself. For "BV20" the row is BV20, E40, T1, T2, W1, W2,
            // so five swatches are added, each with weight 1, and they share the row's space
            // equally.
            for (int i = 1; i < complementaryColorCodes.length; i++) {
                // draw a small color swatch with the given color
                int color = CopicGroupColor.getColor(complementaryColorCodes[i]);

                ImageView swatch = new ImageView(complementaryColorsLayout.getContext());
                swatch.setBackgroundColor(color);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1;

                complementaryColorsLayout.addView(swatch, layoutParams);
            }
        } else {
            // INVISIBLE instead of GONE keeps these views' space, so the rest of the panel doesn't
            // shift for codes that have no complementary colors.
            complementaryText.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.INVISIBLE);
            complementaryColorsLayout.setVisibility(View.INVISIBLE);
        }
        
        int color = CopicGroupColor.getColor(code);
        
        // The tinted mask shape is the bottom layer and the copic_current_color image is the top
        // layer. The returned bitmap is the shared field, so the ImageView receives the same
        // object on every call.
        Bitmap finalImage = compositeWithResource(createMaskedBitmap(color, R.drawable.copic_current_color_mask), R.drawable.copic_current_color);
        this.currentColorImage.setImageBitmap(finalImage);

        String displayName = CopicGroupColor.getColorName(code);
        // Codes with no known name still show their code, with "Unknown" as the display name.
        if (displayName == null) {
            displayName = "Unknown";
        }

        copicNameText.setText(code);
        displayNameText.setText(displayName);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // horizontal padding scales with the panel width
        int paddingValue = (int) (0.049F * MeasureSpec.getSize(widthMeasureSpec));
        
        // Set before super.onMeasure so the children are measured with the new padding in place.
        complementaryLayout.setPadding(paddingValue, 0, paddingValue, 0); 
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setListener (ColorCodeListener listener){
        this.listener = listener;
    }
    
    /**
     * When hidden is true, the code, name, comparison views, swatch and complementaryLayout are
     * GONE and noColorText is shown; when false, the reverse.
     */
    public void setViewsHidden(boolean hidden){
        int visibilityValue = View.GONE, noColorVisibilityValue = View.VISIBLE;
        
        if (hidden == false) {
            visibilityValue = View.VISIBLE;
            noColorVisibilityValue = View.GONE;
        }
        
        copicNameText.setVisibility(visibilityValue);
        displayNameText.setVisibility(visibilityValue);
        complementaryText.setVisibility(visibilityValue);
        arrowImage.setVisibility(visibilityValue);
        complementaryLayout.setVisibility(visibilityValue);
        currentColorImage.setVisibility(visibilityValue);
        
        noColorText.setVisibility(noColorVisibilityValue);
                
        // Clearing currentCode makes the next showColor redraw in full, even for the code that was
        // last shown, so the views just made visible get filled again.
        currentCode = null;
    }
}
