/*
 * Builds a palette view that shows one group of named colour codes at a time as a grid of swatch
 * buttons. Construction turns every row of colorData into a ColorItem. Each item is keyed by code
 * in this instance's map and, for the first instance only, in the shared static registry, and is
 * tagged with its group and position from groupCodes. selectGroup swaps the child buttons,
 * creating them lazily, and layoutButtons places them on a columns by rows grid padded by offsets
 * that onMeasure computes. selectColor and clearSelection drive selection, and the static getColor
 * and getColorName answer lookups from the shared registry.
 */
package com.cyvatro.sketchbook.coloreditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sketchbool.app.R;

import java.util.HashMap;

/**
 * A ViewGroup whose children are only the current group's swatch buttons; it positions them itself
 * in onLayout instead of using layout params.
 */
public class CopicGroupColor extends ViewGroup {
    // Shared by all instances; filled once by the first instance for the static lookups.
    private static HashMap colorRegistry = null;
    /**
     * Each row holds a code, a display name, then red, green and blue as boxed Integers, which
     * initialize casts back. Row order does not drive the grid; groupCodes does. A code listed
     * twice, such as E11, leaves the later row in both maps. Codes with a trailing space, as in
     * the last two rows, are separate keys from the same codes without one.
     */
    public static Object[][] colorData = {{"BV00", "Mauve Shadow", 198, 196, 221}, {"BV31", "Pale Lavender", 210, 215, 231},
            {"BV23", "Grayish Lavender", 139, 155, 172}, {"BV04", "Blue Berry", 91, 119, 168},
            {"BV08", "Blue Violet", 79, 80, 111}, {"V12", "Pale Lilac", 211, 172, 212}, {"V04", "Lilac", 189, 138, 230},
            {"V15", "Mallow", 167, 131, 181}, {"V06", "Lavender", 162, 107, 152}, {"V17", "Amethyst", 116, 109, 155},
            {"V09", "Violet", 93, 73, 106}, {"RV10", "Pale Pink", 255, 225, 234}, {"RV11", "Pink", 249, 187, 192},
            {"RV21", "Light Pink", 255, 188, 206}, {"RV02", "Sugared Almond Pink", 255, 206, 237},
            {"RV32", "Shadow Pink", 244, 171, 180}, {"RV13", "Tender Pink", 255, 143, 173},
            {"RV04", "Shock Pink", 255, 118, 162}, {"RV14", "Begonia Pink", 242, 99, 131},
            {"RV34", "Dark Pink", 221, 124, 156}, {"RV25", "Dog Rose Flower", 241, 97, 125},
            {"RV06", "Cerise", 248, 93, 179}, {"RV17", "Deep Magenta", 184, 80, 124}, {"RV09", "Fuchsia", 205, 68, 121},
            {"RV19", "Red Violet", 173, 73, 107}, {"RV29", "Crimson", 200, 69, 87},
            {"R00", "Pinkish White", 255, 227, 212}, {"R20", "Blush", 255, 197, 188},
            {"R11", "Pale Cherry Pink", 255, 212, 194}, {"R02", "Flesh", 255, 172, 143},
            {"R32", "Peach", 255, 163, 162}, {"R24", "Prawn", 231, 94, 90}, {"R05", "Salmon Red", 237, 93, 71},
            {"R35", "Coral", 232, 87, 100}, {"R17", "Lipstick Orange", 229, 89, 81},
            {"R27", "Cadmium Red", 205, 77, 77}, {"R37", "Carmine", 188, 70, 85}, {"R08", "Vermilion", 215, 83, 65},
            {"R29", "Lipstick Red", 187, 62, 69}, {"R39", "Garnet", 153, 66, 79}, {"R59", "Cardinal", 135, 69, 69},
            {"YR00", "Powder Pink", 255, 204, 169}, {"YR21", "Cream", 255, 198, 117},
            {"YR02", "Light Orange", 255, 159, 113}, {"YR23", "Yellow Ochre", 239, 157, 70},
            {"YR04", "Chrome Orange", 255, 140, 54}, {"YR14", "Caramel", 255, 144, 72},
            {"YR24", "Pale Sepia", 233, 141, 48}, {"YR16", "Apricot", 255, 135, 38},
            {"YR07", "Cadmium Orange", 249, 100, 45}, {"YR18", "Sanguine", 219, 101, 63},
            {"YR09", "Chinese Orange", 232, 89, 58}, {"Y00", "Barium Yellow", 249, 255, 156},
            {"Y11", "Pale Yellow", 255, 247, 128}, {"Y21", "Buttercup Yellow", 255, 212, 122},
            {"Y02", "Canary Yellow", 255, 238, 98}, {"Y13", "Lemon Yellow", 255, 238, 96},
            {"Y23", "Yellowish Beige", 255, 209, 132}, {"Y15", "Cadmium Yellow", 255, 206, 43},
            {"Y06", "Yellow", 255, 240, 0}, {"Y26", "Mustard", 236, 172, 66}, {"Y17", "Golden Yellow", 255, 180, 43},
            {"Y08", "Acid Yellow", 255, 203, 18}, {"Y38", "Honey", 255, 166, 52},
            {"Y19", "Napoli Yellow", 255, 180, 36}, {"YG01", "Green Bice", 232, 241, 82},
            {"YG11", "Mignonette", 217, 244, 164}, {"YG21", "Anise", 248, 236, 114},
            {"YG41", "Pale Cobalt Green", 176, 232, 161}, {"YG91", "Putty", 205, 189, 144},
            {"YG03", "Yellow Green", 199, 213, 76}, {"YG13", "Chartreuse", 174, 212, 77},
            {"YG23", "New Leaf", 177, 204, 60}, {"YG63", "Pea Green", 146, 162, 107}, {"YG05", "Salad", 168, 218, 69},
            {"YG25", "Celadon Green", 166, 188, 64}, {"YG45", "Cobalt Green", 100, 165, 106},
            {"YG95", "Pale Olive", 162, 138, 78}, {"YG07", "Acid Green", 121, 202, 66},
            {"YG17", "Grass Green", 132, 162, 81}, {"YG67", "Moss", 102, 125, 78},
            {"YG97", "Spanish Olive", 123, 111, 81}, {"YG09", "Lettuce Green", 69, 176, 70},
            {"YG99", "Marine Green", 97, 92, 68}, {"G00", "Jade Green", 193, 243, 214},
            {"G20", "Wax White", 240, 245, 190}, {"G40", "Dim Green", 232, 237, 190},
            {"G21", "Lime Green", 177, 199, 144}, {"G02", "Spectrum Green", 103, 212, 136},
            {"G82", "Spring Dim Green", 171, 188, 126}, {"G12", "Sea Green", 177, 221, 166},
            {"G14", "Apple Green", 108, 186, 75}, {"G24", "Willow", 149, 173, 114},
            {"G05", "Emerald Green", 56, 172, 84}, {"G85", "Verdigris", 131, 146, 108},
            {"G16", "Malachite", 20, 146, 101}, {"G07", "Nile Green", 85, 143, 83},
            {"G17", "Forest Green", 40, 135, 88}, {"G28", "Ocean Green", 79, 111, 87},
            {"G09", "Veronese Green", 0, 148, 76}, {"G19", "Bright Parrot Green", 14, 143, 87},
            {"G29", "Pine Tree Green", 69, 97, 80}, {"G99", "Olive", 94, 94, 65},
            {"BG10", "Cool Shadow", 215, 243, 227}, {"BG11", "Moon White", 194, 242, 222},
            {"BG02", "New Blue", 76, 217, 232}, {"BG32", "Aqua Mint", 125, 226, 196},
            {"BG13", "Mint Green", 62, 209, 185}, {"BG34", "Horizon Green", 97, 218, 172},
            {"BG05", "Holiday Blue", 0, 186, 203}, {"BG15", "Aqua", 0, 191, 164}, {"BG45", "Nile Blue", 61, 212, 207},
            {"BG18", "Teal Blue", 64, 135, 132}, {"BG09", "Blue Green", 0, 135, 142},
            {"BG49", "Duck Blue", 0, 148, 137}, {"BG99", "Flagstone Blue", 105, 109, 96},
            {"B00", "Frost Blue", 184, 241, 241}, {"B01", "Mint Blue", 141, 232, 237},
            {"B21", "Baby Blue", 164, 218, 239}, {"B41", "Powder Blue", 183, 222, 236},
            {"B02", "Robin's Egg Blue", 72, 209, 236}, {"B12", "Ice Blue", 124, 216, 239},
            {"B32", "Pale Blue", 133, 215, 245}, {"B23", "Phthalo Blue", 106, 166, 215},
            {"B04", "Tahitian Blue", 0, 183, 217}, {"B14", "Light Blue", 0, 160, 200}, {"B24", "Sky", 51, 172, 227},
            {"B34", "Manganese Blue", 92, 154, 188}, {"B05", "Process Blue", 0, 160, 208},
            {"B45", "Smoky Blue", 91, 158, 195}, {"B06", "Peacock Blue", 0, 134, 182},
            {"B16", "Cyanine Blue", 0, 151, 201}, {"B26", "Cobalt Blue", 56, 126, 182},
            {"B37", "Antwerp Blue", 23, 93, 126}, {"B18", "Lapis Lazuli", 45, 112, 171},
            {"B29", "Ultramarine", 64, 90, 185}, {"B39", "Prussian Blue", 67, 79, 111},
            {"E00", "Skin White", 255, 225, 199}, {"E40", "Brick White", 241, 232, 212},
            {"E11", "Bareley Beige", 252, 195, 158}, {"E21", "Baby Skin Pink", 255, 206, 160},
            {"E31", "Brick Beige", 238, 198, 148}, {"E41", "Pearl White", 248, 228, 197},
            {"E51", "Milky White", 255, 227, 189}, {"E02", "Fruit Pink", 255, 188, 158},
            {"E13", "Light Suntan", 230, 158, 122}, {"E33", "Sand", 222, 156, 111},
            {"E43", "Dull Ivory", 208, 177, 140}, {"E53", "Raw Silk", 243, 200, 149},
            {"E04", "Lipstick Natural", 204, 140, 140}, {"E34", "Orientale", 217, 153, 108},
            {"E44", "Clay", 154, 127, 96}, {"E11", "Dark Suntan", 200, 120, 91}, {"E25", "Caribe Cocoa", 165, 110, 90},
            {"E35", "Chamois", 196, 132, 85}, {"E55", "Light Camel", 212, 163, 110},
            {"E07", "Light Mahogany", 180, 84, 78}, {"E27", "Africano", 131, 88, 74}, {"E37", "Sepia", 156, 97, 71},
            {"E57", "Light Walnut", 154, 106, 78}, {"E77", "Maroon", 127, 101, 95},
            {"E09", "Burnt Sienna", 155, 77, 68}, {"E19", "Redwood", 158, 82, 70}, {"E29", "Burnt Umber", 110, 76, 68},
            {"E39", "Leather", 157, 89, 64}, {"E49", "Dark Bark", 79, 69, 64}, {"E59", "Walnut", 113, 82, 69},
            {"C0", "Cool Gray No.0", 240, 243, 237}, {"C1", "Cool Gray No.1", 229, 234, 231},
            {"C2", "Cool Gray No.2", 211, 219, 220}, {"C3", "Cool Gray No.3", 187, 198, 203},
            {"C4", "Cool Gray No.4", 162, 175, 184}, {"C5", "Cool Gray No.5", 133, 146, 156},
            {"C6", "Cool Gray No.6", 109, 120, 129}, {"C7", "Cool Gray No.7", 95, 103, 111},
            {"C8", "Cool Gray No.8", 85, 87, 93}, {"C9", "Cool Gray No.9", 80, 81, 85},
            {"C10", "Cool Gray No.10", 76, 71, 73}, {"W0", "Warm Gray No.0", 243, 241, 228},
            {"W1", "Warm Gray No.1", 234, 229, 214}, {"W2", "Warm Gray No.2", 225, 219, 203},
            {"W3", "Warm Gray No.3", 206, 199, 182}, {"W4", "Warm Gray No.4", 181, 173, 155},
            {"W5", "Warm Gray No.5", 152, 144, 129}, {"W6", "Warm Gray No.6", 130, 122, 110},
            {"W7", "Warm Gray No.7", 104, 98, 90}, {"W8", "Warm Gray No.8", 75, 71, 67},
            {"W9", "Warm Gray No.9", 90, 85, 79}, {"W10", "Warm Gray No.10", 74, 71, 69}, {"100", "Black", 73, 67, 68},
            {"110", "Special Black", 0, 0, 0}, {"T0", "Toner Gray No.0", 236, 235, 227},
            {"T1", "Toner Gray No.1", 222, 221, 213}, {"T2", "Toner Gray No.2", 206, 204, 197},
            {"T3", "Toner Gray No.3", 181, 179, 173}, {"T4", "Toner Gray No.4", 154, 152, 147},
            {"T5", "Toner Gray No.5", 126, 125, 121}, {"T6", "Toner Gray No.6", 109, 107, 104},
            {"T7", "Toner Gray No.7", 88, 86, 84}, {"T8", "Toner Gray No.8", 66, 63, 63},
            {"T9", "Toner Gray No.9", 67, 64, 64}, {"T10", "Toner Gray No.10", 71, 68, 68},
            {"N0", "Neutral Gray No.0", 231, 233, 227}, {"N1", "Neutral Gray No.1", 220, 223, 218},
            {"N2", "Neutral Gray No.2", 201, 205, 203}, {"N3", "Neutral Gray No.3", 171, 177, 177},
            {"N4", "Neutral Gray No.4", 147, 153, 155}, {"N5", "Neutral Gray No.5", 118, 123, 125},
            {"N6", "Neutral Gray No.6", 98, 102, 104}, {"N7", "Neutral Gray No.7", 88, 89, 90},
            {"N8", "Neutral Gray No.8", 81, 80, 81}, {"N9", "Neutral Gray No.9", 77, 74, 74},
            {"N10", "Neutral Gray No.10", 73, 68, 69}, {"100 ", "Black", 73, 67, 68},
            {"110 ", "Special Black", 0, 0, 0}};
    /**
     * Swatch size in dp; layout multiplies these by the display density.
     */
    private int buttonHeight;
    private int buttonWidth;
    /**
     * Grid shape; columns * rows cells, 24 with the defaults, which also sizes masks.
     */
    private int columns;
    /**
     * One bitmap per grid cell, indexed by a ColorItem's position through getMask.
     */
    private Bitmap[] masks;
    /**
     * Maps code to ColorItem for every colorData row and is owned by this instance, unlike the
     * shared registry.
     */
    private HashMap buttonsByCode;
    /**
     * Package-private selection state. clearSelection resets the code, and selectedButton is not
     * assigned in this class beyond its null default.
     */
    String selectedCode;
    ImageButton selectedButton;
    /**
     * Index into groupCodes of the group currently shown. It is -1 until selectGroup runs, and
     * while it is -1 layoutButtons does nothing.
     */
    private int selectedGroup;
    /**
     * Rows are groups of codes in display order; each of the three constructors builds an
     * identical copy.
     */
    private String[][] groupCodes;
    /**
     * Per-side padding of each cell in dp, recomputed by onMeasure. It goes negative when the view
     * is narrower or shorter than the bare grid.
     */
    private int offsetX;
    private int offsetY;
    private int rows;
    /**
     * Called by selectColor with -1 and null when the selection is cleared through it.
     */
    ColorSelectedListener listener;

    /**
     * Each constructor sets the same defaults and group table before calling initialize, because
     * initialize reads columns, rows, masks and groupCodes.
     */
    public CopicGroupColor(Context context) {
        super(context);
        this.buttonWidth = 65;
        this.buttonHeight = 66;
        this.offsetX = 0;
        this.offsetY = 0;
        this.columns = 4;
        this.rows = 6;
        this.selectedGroup = -1;
        this.selectedButton = null;
        this.selectedCode = "";
        this.listener = null;
        this.buttonsByCode = new HashMap();
        this.masks = new Bitmap[this.columns * this.rows];
        // Group order becomes item.group and order within a group becomes item.position, through
        // indexColor. Codes past columns * rows in a group are never laid out.
        this.groupCodes = new String[][]{{"BV00", "BV31", "BV23", "BV04", "BV08", "V12", "V04", "V15", "V06", "V17", "V09"}, {"RV10", "RV11", "RV21", "RV02", "RV32", "RV13", "RV04", "RV14", "RV34", "RV25", "RV06", "RV17", "RV09", "RV19", "RV29"}, {"R00", "R20", "R11", "R02", "R32", "R24", "R05", "R35", "R17", "R27", "R37", "R08", "R29", "R39", "R59"}, {"YR00", "YR21", "YR02", "YR23", "YR04", "YR14", "YR24", "YR16", "YR07", "YR18", "YR09"}, {"Y00", "Y11", "Y21", "Y02", "Y13", "Y23", "Y15", "Y06", "Y26", "Y17", "Y08", "Y38", "Y19"}, {"YG01", "YG11", "YG21", "YG41", "YG91", "YG03", "YG13", "YG23", "YG63", "YG05", "YG25", "YG45", "YG95", "YG07", "YG17", "YG67", "YG97", "YG09", "YG99"}, {"G00", "G20", "G40", "G21", "G02", "G82", "G12", "G14", "G24", "G05", "G85", "G16", "G07", "G17", "G28", "G09", "G19", "G29", "G99"}, {"BG10", "BG11", "BG02", "BG32", "BG13", "BG34", "BG05", "BG15", "BG45", "BG18", "BG09", "BG49", "BG99"}, {"B00", "B01", "B21", "B41", "B02", "B12", "B32", "B23", "B04", "B14", "B24", "B34", "B05", "B45", "B06", "B16", "B26", "B37", "B18", "B29", "B39"}, {"E00", "E40", "E11", "E21", "E31", "E41", "E51", "E02", "E13", "E33", "E43", "E53", "E04", "E34", "E44"}, {"E11", "E25", "E35", "E55", "E07", "E27", "E37", "E57", "E77", "E09", "E19", "E29", "E39", "E49", "E59"}, {"C0", "C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8", "C9", "C10", "W0", "W1", "W2", "W3", "W4", "W5", "W6", "W7", "W8", "W9", "W10", "100", "110"}, {"T0", "T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10", "N0", "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "N10", "100 ", "110 "}};
        this.initialize(context);
    }

    /**
     * Inflation constructor; it does the same setup as the single-argument one.
     */
    public CopicGroupColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.buttonWidth = 65;
        this.buttonHeight = 66;
        this.offsetX = 0;
        this.offsetY = 0;
        this.columns = 4;
        this.rows = 6;
        this.selectedGroup = -1;
        this.selectedButton = null;
        this.selectedCode = "";
        this.listener = null;
        this.buttonsByCode = new HashMap();
        this.masks = new Bitmap[this.columns * this.rows];
        this.groupCodes = new String[][]{{"BV00", "BV31", "BV23", "BV04", "BV08", "V12", "V04", "V15", "V06", "V17", "V09"}, {"RV10", "RV11", "RV21", "RV02", "RV32", "RV13", "RV04", "RV14", "RV34", "RV25", "RV06", "RV17", "RV09", "RV19", "RV29"}, {"R00", "R20", "R11", "R02", "R32", "R24", "R05", "R35", "R17", "R27", "R37", "R08", "R29", "R39", "R59"}, {"YR00", "YR21", "YR02", "YR23", "YR04", "YR14", "YR24", "YR16", "YR07", "YR18", "YR09"}, {"Y00", "Y11", "Y21", "Y02", "Y13", "Y23", "Y15", "Y06", "Y26", "Y17", "Y08", "Y38", "Y19"}, {"YG01", "YG11", "YG21", "YG41", "YG91", "YG03", "YG13", "YG23", "YG63", "YG05", "YG25", "YG45", "YG95", "YG07", "YG17", "YG67", "YG97", "YG09", "YG99"}, {"G00", "G20", "G40", "G21", "G02", "G82", "G12", "G14", "G24", "G05", "G85", "G16", "G07", "G17", "G28", "G09", "G19", "G29", "G99"}, {"BG10", "BG11", "BG02", "BG32", "BG13", "BG34", "BG05", "BG15", "BG45", "BG18", "BG09", "BG49", "BG99"}, {"B00", "B01", "B21", "B41", "B02", "B12", "B32", "B23", "B04", "B14", "B24", "B34", "B05", "B45", "B06", "B16", "B26", "B37", "B18", "B29", "B39"}, {"E00", "E40", "E11", "E21", "E31", "E41", "E51", "E02", "E13", "E33", "E43", "E53", "E04", "E34", "E44"}, {"E11", "E25", "E35", "E55", "E07", "E27", "E37", "E57", "E77", "E09", "E19", "E29", "E39", "E49", "E59"}, {"C0", "C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8", "C9", "C10", "W0", "W1", "W2", "W3", "W4", "W5", "W6", "W7", "W8", "W9", "W10", "100", "110"}, {"T0", "T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10", "N0", "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "N10", "100 ", "110 "}};
        this.initialize(context);
    }

    /**
     * Styled inflation constructor; it does the same setup again.
     */
    public CopicGroupColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.buttonWidth = 65;
        this.buttonHeight = 66;
        this.offsetX = 0;
        this.offsetY = 0;
        this.columns = 4;
        this.rows = 6;
        this.selectedGroup = -1;
        this.selectedButton = null;
        this.selectedCode = "";
        this.listener = null;
        this.buttonsByCode = new HashMap();
        this.masks = new Bitmap[this.columns * this.rows];
        this.groupCodes = new String[][]{{"BV00", "BV31", "BV23", "BV04", "BV08", "V12", "V04", "V15", "V06", "V17", "V09"}, {"RV10", "RV11", "RV21", "RV02", "RV32", "RV13", "RV04", "RV14", "RV34", "RV25", "RV06", "RV17", "RV09", "RV19", "RV29"}, {"R00", "R20", "R11", "R02", "R32", "R24", "R05", "R35", "R17", "R27", "R37", "R08", "R29", "R39", "R59"}, {"YR00", "YR21", "YR02", "YR23", "YR04", "YR14", "YR24", "YR16", "YR07", "YR18", "YR09"}, {"Y00", "Y11", "Y21", "Y02", "Y13", "Y23", "Y15", "Y06", "Y26", "Y17", "Y08", "Y38", "Y19"}, {"YG01", "YG11", "YG21", "YG41", "YG91", "YG03", "YG13", "YG23", "YG63", "YG05", "YG25", "YG45", "YG95", "YG07", "YG17", "YG67", "YG97", "YG09", "YG99"}, {"G00", "G20", "G40", "G21", "G02", "G82", "G12", "G14", "G24", "G05", "G85", "G16", "G07", "G17", "G28", "G09", "G19", "G29", "G99"}, {"BG10", "BG11", "BG02", "BG32", "BG13", "BG34", "BG05", "BG15", "BG45", "BG18", "BG09", "BG49", "BG99"}, {"B00", "B01", "B21", "B41", "B02", "B12", "B32", "B23", "B04", "B14", "B24", "B34", "B05", "B45", "B06", "B16", "B26", "B37", "B18", "B29", "B39"}, {"E00", "E40", "E11", "E21", "E31", "E41", "E51", "E02", "E13", "E33", "E43", "E53", "E04", "E34", "E44"}, {"E11", "E25", "E35", "E55", "E07", "E27", "E37", "E57", "E77", "E09", "E19", "E29", "E39", "E49", "E59"}, {"C0", "C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8", "C9", "C10", "W0", "W1", "W2", "W3", "W4", "W5", "W6", "W7", "W8", "W9", "W10", "100", "110"}, {"T0", "T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10", "N0", "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "N10", "100 ", "110 "}};
        this.initialize(context);
    }

    /**
     * Runs once per instance and is the only place that creates items and mask bitmaps.
     */
    private void initialize(Context context) {
        // Set only when this call creates the shared registry. Later instances build their own
        // items but leave the registry pointing at the first instance's items.
        boolean created = false;
        if (this.colorRegistry == null) {
            this.colorRegistry = new HashMap();
            created = true;
        }

        Object[][] data = this.colorData;
        int count = data.length;

        // For each row, builds the item, stores it here, tags it with group and position, and
        // shares it if this instance created the registry. A code missing from groupCodes keeps
        // whatever group and position ColorItem starts with.
        for(int index = 0; index < count; ++index) {
            Object[] entry = data[index];
            String code = (String)entry[0];
            ColorItem item = new ColorItem(this, code, (String)entry[1], (Integer)entry[2], (Integer)entry[3], (Integer)entry[4]);
            this.buttonsByCode.put(code, item);
            // Must run after the item exists and before any getMask call that relies on position.
            this.indexColor(code, item);
            if (created) {
                this.colorRegistry.put(code, item);
            }
        }

        // Only the mask drawable's size is used: each cell gets an empty ARGB_8888 bitmap of that
        // width and height. The cast assumes the resource is a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.copic_normal_mask);
        int maskWidth = drawable.getBitmap().getWidth();
        int maskHeight = drawable.getBitmap().getHeight();

        for(int i = 0; i < this.masks.length; ++i) {
            this.masks[i] = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Looks the code up in the shared registry, so positions come from the first instance's items.
     * A code not in the registry, or one whose position falls outside 0 to columns * rows - 1,
     * gets masks[0]. For example, position 5 on the 4 by 6 grid returns masks[5], and position 30
     * returns masks[0]. The registry is non-null here because this instance's initialize has run.
     */
    final Bitmap getMask(String code) {
        if(this.colorRegistry.containsKey(code)) {
            ColorItem item = (ColorItem)this.colorRegistry.get(code);
            if(item.position >= 0 && item.position < this.columns * this.rows) {
                return this.masks[item.position];
            }
        }

        return this.masks[0];
    }

    // Stores the group and the position within the group of the given code.
    private void indexColor(String code, ColorItem item) {
        // Scans groups in order and stops at the first hit. A code listed in two groups, like E11
        // in groups 9 and 10, is tagged with the earlier one: group 9, position 2.
        for(int group = 0; group < this.groupCodes.length; ++group) {
            for(int position = 0; position < this.groupCodes[group].length; ++position) {
                // Compares references, not contents. It matches because the table rows and
                // groupCodes both use string literals, which Java interns, so equal literals are
                // the same object.
                if(this.groupCodes[group][position] == code) {
                    item.group = group;
                    item.position = position;
                    return;
                }
            }
        }

    }

    /**
     * For a known code, first switches to its group so its button exists and is a child, then
     * simulates a tap so the button's click listener does the selecting. The code must be a key of
     * colorData, because the looked-up item is dereferenced directly.
     */
    public void selectColor(String code) {
        if(code != null) {
            ColorItem item = (ColorItem)this.buttonsByCode.get(code);
            // Skipping the switch when the group is already shown avoids rebuilding the children;
            // selectGroup also returns early in that case.
            if(item.group != this.selectedGroup) {
                this.selectGroup(item.group);
            }

            item.button.performClick();
        } else {
            // Clearing through null expects an earlier selection and a listener, since both are
            // used directly. It reports -1 and null.
            this.selectedButton.setSelected(false);
            this.selectedCode = "";
            this.listener.onColorSelected(-1, (String)null);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes arrive in pixels. Children are placed relative to this view, so left and top
        // matter only through the width and height passed on.
        this.layoutButtons(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the base class settle the size from the specs; the offsets below then spread the
        // leftover space evenly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        float density = this.getResources().getDisplayMetrics().density;
        // Spare width per cell side, converted to dp. Example: at 600 px, density 2 and 4 columns
        // of 65 dp, 600 - 520 = 80 px, divided by 2 * 2 * 4 = 16, gives offsetX 5. The int cast
        // truncates toward zero.
        this.offsetX = (int)((float)(width - this.columns * density * this.buttonWidth) / (density * 2.0F * (float)this.columns));
        // The same calculation for height: 900 px at density 2 with 6 rows of 66 dp leaves 900 -
        // 792 = 108, which divided by 24 gives 4.5, stored as 4.
        this.offsetY = (int)(((float)height - (float)this.rows * density * (float)this.buttonHeight) / (density * 2.0F * (float)this.rows));
    }

    /**
     * Resets only local state. Unlike selectColor(null), it does not notify the listener and works
     * when nothing was selected.
     */
    public void clearSelection() {
        if(this.selectedButton != null) {
            this.selectedButton.setSelected(false);
        }

        this.selectedCode = "";
    }

    /**
     * Creates an item's button once and keeps it on the item, so group switches reuse buttons and
     * their click listeners across removeAllViews. The swatch gets the code and the mask drawable
     * id, with copic_color_button as its image.
     */
    private void createButton(ColorItem item) {
        if(item.button == null) {
            ColorSwatchButton swatch = new ColorSwatchButton(this.getContext(), this);
            swatch.setColorCode(item.code);
            swatch.setDrawableId(R.drawable.copic_normal_mask);
            swatch.setImageResource(R.drawable.copic_color_button);
            item.button = swatch;
            item.button.setOnClickListener(new ColorButtonClickListener(this, item));
        }

    }

    /**
     * Requests for the group already shown are ignored. An out-of-range index falls back to group
     * 0. The fallback is applied after the comparison, so asking for an invalid index while group
     * 0 is shown still rebuilds group 0.
     */
    public void selectGroup(int group) {
        if(this.selectedGroup != group) {
            this.selectedGroup = group;
            if(this.selectedGroup < 0 || this.groupCodes.length <= this.selectedGroup) {
                this.selectedGroup = 0;
            }

            String[] codes = this.groupCodes[this.selectedGroup];
            // Every code in the group becomes a child, including any beyond the grid size, though
            // only the first columns * rows get positioned.
            this.removeAllViews();
            int count = codes.length;

            for(int index = 0; index < count; ++index) {
                String code = codes[index];
                ColorItem item = (ColorItem)this.buttonsByCode.get(code);
                this.createButton(item);
                this.addView(item.button);
            }

            // Lays out at once with the current size, which is 0 by 0 before the first layout
            // pass; onLayout repeats the layout with real bounds.
            this.layoutButtons(this.getWidth(), this.getHeight());
        }
    }

    /**
     * Places the shown group's buttons row by row in cells of (button size + 2 * offset) dp, each
     * button sitting offset dp inside its cell. Example with offsetX 5 at density 2: cells are 150
     * px wide, so column 3 spans x 460 to 590. The width and height arguments are not used in the
     * calculation.
     */
    private void layoutButtons(int width, int height) {
        if(this.selectedGroup >= 0 && this.groupCodes.length > this.selectedGroup) {
            float density = this.getResources().getDisplayMetrics().density;
            float cellWidth = (float)(this.buttonWidth + this.offsetX * 2) * density;
            float cellHeight = (float)(this.buttonHeight + this.offsetY * 2) * density;
            String[] codes = this.groupCodes[this.selectedGroup];
            int shiftY = 0;
            int shiftX = 0;
            // When the grid overflows, the offsets are negative and cells overlap. These shifts
            // then move the whole grid by 3 * offsetX and offsetY / 2, added as pixels without
            // density scaling. For example, offsetX -2 gives -6 px, and offsetY -3 gives -1 px
            // because integer division truncates.
            if(this.offsetX < 0) {
                shiftX = this.offsetX * 3;
            }

            if(this.offsetY < 0) {
                shiftY = this.offsetY / 2;
            }

            for(int row = 0; row < this.rows; ++row) {
                for(int column = 0; column < this.columns; ++column) {
                    int index = this.columns * row + column;
                    // Stops at the first cell with no code, so a group shorter than the grid
                    // leaves the remaining cells empty. An unknown code also ends layout for the
                    // rest of the group.
                    if(index >= codes.length || !this.buttonsByCode.containsKey(codes[index])) {
                        return;
                    }

                    ColorItem item = (ColorItem)this.buttonsByCode.get(codes[index]);
                    if(item != null) {
                        ImageButton button = item.button;
                        // Buttons exist only for groups that selectGroup has shown; an item
                        // without one is skipped.
                        if(button != null) {
                            float x = (float)column * cellWidth + (float)this.offsetX * density + (float)shiftX;
                            float y = (float)row * cellHeight + (float)this.offsetY * density + (float)shiftY;
                            button.layout((int)x, (int)y, (int)((float)this.buttonWidth * density + x), (int)((float)this.buttonHeight * density + y));
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the selected code's rgb value, and 0 when the code is unknown.
     */
    public int getSelectedColor() {
        return getColor(this.selectedCode);
    }

    public void setListener(ColorSelectedListener listener) {
        // Replaces any earlier listener; selectColor(null) needs one to be set.
        this.listener = listener;
    }

    /**
     * Returns the item's name field, or null for unknown codes. Both static lookups need an
     * instance to have been constructed first, because colorRegistry stays null until then.
     */
    public static String getColorName(String code) {
        // Reads only the shared registry, so the result comes from the first instance's items; for
        // a duplicated code it is the later colorData row.
        return colorRegistry.containsKey(code)?((ColorItem)colorRegistry.get(code)).name:null;
    }

    public static int getColor(String code) {
        // Same lookup as getColorName, but it returns the item's color int, or 0 when the registry
        // lacks the code.
        return colorRegistry.containsKey(code)?((ColorItem)colorRegistry.get(code)).color:0;
    }
}
