/*
 * Holds the built-in brush presets as string arrays, one public static field per preset, each with
 * 24 entries that a reader must parse by position. Entry 0 is a numeric id matching the comment
 * above the field, entry 1 a lowercase key, entries 2 to 14 numbers in text form, entry 15 one of
 * REGULAR_AIR, REGULAR_SOLID or HARD_SOLID, entry 16 a 0/1 texture flag, entries 19 to 21 boolean
 * strings, entry 22 a drawable reference and entry 23 the label. The fields are not declared in id
 * order, so a field's place in the file says nothing about its id.
 */
package com.cyvatro.sketchbook.brush2;

/**
 * Entries 17 and 18 depend on entry 16: where it is "1" they hold a texture name and an R.drawable
 * reference, and where it is "0" they are "" and "0", as in hardPencilPreset. The drawable
 * references at 18 and 22 are plain text, not compiled R constants, so renaming a drawable
 * resource is not caught at compile time. Because the fields are neither final nor copied here,
 * changing an element or reassigning a field is seen by every reader. The "// 0 - 5" style markers
 * inside some arrays give the index of the first entry in each group.
 */
public class BrushPresets {
	
	// 0:hard pencil
	public static String[] hardPencilPreset = new String[]{
	        "0",
	        "hard_pencil",
	        "2.0",
	        "1.0",
	        "1.0",
	        "10.0",
	        "0.9",
	        "0.2",
	        "0.01",
	        "1.0",
	        "2.06",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.pencil_sharp",
	        "Hard Pencil"
	};
	// 1:soft airbrush
	public static String[] softAirbrushPreset = new String[]{
	        "1",
	        "soft_airbrush",
	        "40.0",
	        "40.0",
	        "1.0",
	        "100.0",
	        "0.05",
	        "0.005",
	        "0.005",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.airbrush_soft",
	        "Soft AirBrush"
	};
	// 2:medium brush
	public static String[] mediumBrushPreset = new String[]{
	        "2",
	        "medium_brush",
	        "10.0",
	        "10.0",
	        "1.0",
	        "50.0",
	        "0.9",
	        "0.9",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.brush_med",
	        "Medium Brush"
	};
	// 7:Paint Brush
	public static String[] paintBrushPreset = new String[]{
	        "7",
	        "paint_brush",
	        "25.0",
	        "25.0",
	        "1.0",
	        "100.0",
	        "0.9",
	        "0.9",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "0.5",
	        "0.0",
	        "HARD_SOLID",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.brush_large",
	        "Paint Brush"
	};
	// 9: felt pen
	public static String[] feltPenPreset = new String[]{
	        "9",
	        "felt_pen",
	        "1.486",
	        "2.683",
	        "1.0",
	        "10.0",
	        "0.881",
	        "0.881",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "HARD_SOLID",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.felt_pen",
	        "Felt Pen"
	};
	// 5: chisel tip
	public static String[] chiselTipPreset = new String[]{
	        "5",
	        "chisel_tip",
	        "6.0",
	        "6.0",
	        "1.0",
	        "20.0",
	        "0.8",
	        "0.75",
	        "0.01",
	        "1.0",
	        "1.0",
	        "41",
	        "0",
	        "0.2",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.chisel_tip",
	        "Chisel Tip"
	};
	
	// 6:hard airbrush
	public static String[] hardAirbrushPreset = new String[]{
	        "6",
	        "hard_airbrush",
	        "25.0",
	        "25.0",
	        "1.0",
	        "200.0",
	        "0.1",
	        "0.005",
	        "0.005",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.airbrush_hard",
	        "Hard AirBrush"
	};
	// 3:marker large
	public static String[] markerLargePreset = new String[]{
	        "3",
	        "marker_large",
	        "20.0",
	        "20.0",
	        "1.0",
	        "80.0",
	        "0.66",
	        "0.66",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "true",
	        "false",
	        "R.drawable.copic_marker",
	        "Marker Large"
	};
	// 8:ballpoint pen
	public static String[] ballpointPenPreset = new String[]{
	        "8",
	        "ballpoint_pen",
	        "1.3",
	        "1.3",
	        "1.0",
	        "4.0",
	        "0.5",
	        "0.2",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.ballpoint_pen",
	        "Ball Point Pen"
	};
	// 4:soft eraser
	public static String[] softEraserPreset = new String[]{
	        "4",
	        "soft_eraser",
	        "20.0",
	        "5.0",
	        "1.0",
	        "100.0",
	        "0.2",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.eraser_soft",
	        "Soft Eraser"
	};
	// 10: pencil notexture
	public static String[] pencilNoTexturePreset = new String[]{
	        "10",
	        "pencil_notex",
	        "4.0",
	        "1.0",
	        "1.0",
	        "20.0",
	        "0.5",
	        "0.5",
	        "0.01",
	        "1.0",
	        "3.0",
	        "0",
	        "45",
	        "0.25",
	        "2.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.b1_3_1",
	        "Pencil No Texture"
	};
	
	// 11: pencil hatch texture 1-3-2
	public static String[] pencilHatchPreset = new String[]{
	        "11",
	        "pencil_hatch",
	        "4.0",
	        "1.0",
	        "1.0",
	        "20.0",
	        "0.5",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.9",
	        "HARD_SOLID",
	        "1",
	        "Tex1-2-3",
	        "R.drawable.tex1_2_3",
	        "true",
	        "false",
	        "false",
	        "R.drawable.b1_3_2",
	        "Pencil Soft Hatch"
	};
	
	// 12: pencil brush texture 1-3-3
	public static String[] pencilBrushTexturePreset = new String[]{
	        "12",
	        "pencil_brush",
	        "3.0",
	        "1.0",
	        "1.0",
	        "20.0",
	        "0.5",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "1.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex1-3-3",
	        "R.drawable.tex1_3_3",
	        "false",
	        "false",
	        "false",
	        "R.drawable.b1_3_3",
	        "Pencil Brush Texture"
	};
	
	// 13: pencil milo edited 1-3-4
	public static String[] pencilSketchPreset = new String[]{
	        "13",
	        "pencil_milo",
	        "6.0",
	        "2.0",
	        "1.0",
	        "20.0",
	        "0.8",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.31",
	        "0",
	        "0",
	        "0.5",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex1-3-4",
	        "R.drawable.tex1_3_4",
	        "true",
	        "false",
	        "false",
	        "R.drawable.b1_3_4",
	        "Pencil Milo Edited"
	};
	
	// 14: smear
	public static String[] smearPreset = new String[]{
	        "14",
	        "smear",
	        "32.0",
	        "32.0",
	        "1.0",
	        "100.0",
	        "0.95",
	        "0.95",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "0",
	        "",
	        "0",
	        "true",
	        "false",
	        "true",
	        "R.drawable.smear",
	        "Smear"
	};
	
	// 46: brush 8
	public static String[] brush8Preset = new String[]{
	        "46",
	        "brush8",
	        "75.0",
	        "50.0",
	        "1.0",
	        "100.0",
	        "0.885",
	        "0.885",
	        "0.01",
	        "1.0",
	        "1.5",
	        "0",
	        "39",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex1-3-5bakup",
	        "R.drawable.tex1_3_5_bakup",
	        "false",
	        "false",
	        "false",
	        "R.drawable.b1_3_5_bakup",
	        "Brush 8"
	};
	
	// 15:charcoal
	public static String[] charcoalPreset = new String[]{
	        "15",
	        "charcoal",
	        "25.0",
	        "25.0",
	        "1.0",
	        "60.0",
	        "0.68",
	        "0.18",
	        "0.01",
	        "1.0",
	        "1.6",
	        "360",
	        "45",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex1",
	        "R.drawable.tex1",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture1",
	        "Charcoal"
	};
	// 16:hatching 1
	public static String[] hatching1Preset = new String[]{
	        "16",
	        "hatching1",
	        "50.0",
	        "50.0",
	        "1.0",
	        "60.0",
	        "0.91",
	        "0.91",
	        "0.01",
	        "1.0",
	        "1.9",
	        "193",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex2",
	        "R.drawable.tex2",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture2",
	        "Hatching 1"
	};
	
	// 17 throrny
	public static String[] brush9Preset = new String[]{
	        "17",
	        "throrny",
	        "25.0",
	        "25.0",
	        "1.0",
	        "60.0",
	        "0.64",
	        "0.63",
	        "0.01",
	        "1.0",
	        "3.5",
	        "360",
	        "45",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex3",
	        "R.drawable.tex3",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture3",
	        "Throrny"
	};
	
	// 18 stipple 1
	public static String[] stipple1Preset = new String[]{
	        "18",
	        "stipple1",
	        "20.0",
	        "20.0",
	        "1.0",
	        "60.0",
	        "0.885",
	        "0.885",
	        "0.01",
	        "1.0",
	        "3.1",
	        "282",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex4",
	        "R.drawable.tex4",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture4",
	        "Stipple 1"
	};
	
	// 19 stipple 2
	public static String[] stipple2Preset = new String[]{
	        "19",
	        "stipple2",
	        "33.0",
	        "33.0",
	        "1.0",
	        "60.0",
	        "0.92",
	        "0.92",
	        "0.01",
	        "1.0",
	        "2.3",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex5",
	        "R.drawable.tex5",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture5",
	        "Stipple 2"
	};
	
	// 20 brush 1
	public static String[] brush1Preset = new String[]{
	        "20",
	        "brush1",
	        "26.6",
	        "24.6",
	        "1.0",
	        "60.0",
	        "0.5",
	        "0.5",
	        "0.01",
	        "1.0",
	        "1.0",
	        "97",
	        "0",
	        "0.71",
	        "0.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex6",
	        "R.drawable.tex6",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture6",
	        "Brush 1"
	};
	
	// 21 brush 2
	public static String[] brush2Preset = new String[]{
	        "21",
	        "brush2",
	        "16.0",
	        "16.0",
	        "1.0",
	        "60.0",
	        "1.0",
	        "0.8",
	        "0.01",
	        "1.0",
	        "1.5",
	        "0",
	        "0",
	        "0.43",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex8",
	        "R.drawable.tex8",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture7",
	        "Brush 2"
	};
	
	// 22 brush 3
	public static String[] brush3Preset = new String[]{
	        "22",
	        "brush3",
	        "22.0",
	        "22.0",
	        "1.0",
	        "60.0",
	        "0.885",
	        "0.885",
	        "0.01",
	        "1.0",
	        "1.7",
	        "0",
	        "0",
	        "0.5",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex9",
	        "R.drawable.tex9",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture8",
	        "Brush 3"
	};
	
	// 23 brush 4
	public static String[] brush4Preset = new String[]{
	        "23",
	        "brush4",
	        "11.2",
	        "11.2",
	        "1.0",
	        "60.0",
	        "1.0",
	        "0.01",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "0.51",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex11",
	        "R.drawable.tex11",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture9",
	        "Brush 4"
	};
	
	// 24 brush 5
	public static String[] brush5Preset = new String[]{
	        "24",
	        "brush5",
	        "16.7",
	        "18.6",
	        "1.0",
	        "60.0",
	        "0.66",
	        "0.66",
	        "0.01",
	        "1.0",
	        "1.0",
	        "172",
	        "0",
	        "0.45",
	        "0.0",
	        "REGULAR_SOLID",
	        "1",
	        "Tex12",
	        "R.drawable.tex12",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture10",
	        "Brush 5"
	};
	
	// 25 brush 6
	public static String[] brush6Preset = new String[]{
	        "25",
	        "brush6",
	        "11.2",
	        "11.2",
	        "1.0",
	        "60.0",
	        "0.53",
	        "0.12",
	        "0.01",
	        "1.0",
	        "1.0",
	        "91",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "1",
	        "Tex13",
	        "R.drawable.tex13",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture11",
	        "Brush 6"
	};
	
	// 26 brush 7
	public static String[] brush7Preset = new String[]{
	        "26",
	        "brush7",
	        "27.8",
	        "27.8",
	        "1.0",
	        "60.0",
	        "0.411",
	        "0.01",
	        "0.01",
	        "1.0",
	        "2.0",
	        "269",
	        "0",
	        "0.42",
	        "0.0",
	        "HARD_SOLID",
	        "1",
	        "Tex14",
	        "R.drawable.tex14",
	        "true",
	        "false",
	        "false",
	        "R.drawable.texture12",
	        "Brush 7"
	};
	
	// 27 spaced dots
	public static String[] spacedDotsPreset = new String[]{
	        // 0 - 5
	        "27",
	        "spaced_dots",
	        "20.0",
	        "5.0",
	        "1.0",
	        "150.0",
	        // 6 - 10
	        "0.885",
	        "0.53",
	        "0.01",
	        "1.0",
	        "10.0",
	        // 11 - 15
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "HARD_SOLID",
	        // 16 - 20
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.texture13",
	        "Spaced Dots"
	};
	
	// 28 thick line 2
	public static String[] thickLine2Preset = new String[]{
	        "28",
	        "thick_line2",
	        "6.0",
	        "1.0",
	        "1.0",
	        "100.0",
	        "0.9",
	        "0.2",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.texture14",
	        "Thick Line 2"
	};
	
	// 29 weird min/max brush
	public static String[] weirdBrushPreset = new String[]{
	        // 0 - 5
	        "29",
	        "weird_brush",
	        "2.0",
	        "14.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.8",
	        "0.2",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "HARD_SOLID",
	        // 16 - 20
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.texture15",
	        "Weird Min/Max Brush"
	};
	
	// 30 paint splatter 1-3-5
	public static String[] paintSplatterPreset = new String[]{
	        "30",
	        "paint_splatter",
	        "70.0",
	        "40.0",
	        "1.0",
	        "100.0",
	        "1.0",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "90",
	        "1.0",
	        "1.6",
	        "REGULAR_AIR",
	        "1",
	        "Tex1-3-5",
	        "R.drawable.tex1_3_5",
	        "false",
	        "false",
	        "false",
	        "R.drawable.b1_3_5",
	        "Pencil Splatter"
	};
	
	// 31 hatch 3-1-2
	public static String[] hatchPreset = new String[]{
	        // 0 - 5
	        "31",
	        "hatch",
	        "30.0",
	        "20.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "1.0",
	        "0.2",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "55",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-1-2",
	        "R.drawable.tex3_1_2",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_1_2",
	        "Hatch"
	};
	
	// 32: blurry 3-1-3
	public static String[] blurryPreset = new String[]{
	        // 0 - 5
	        "32",
	        "blurry",
	        "80.0",
	        "80.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "1.0",
	        "1.0",
	        "0.01",
	        "1.0",
	        "1.5",
	        // 11 - 15
	        "0",
	        "90",
	        "1.0",
	        "0.6",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-1-3",
	        "R.drawable.tex3_1_3",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_1_3",
	        "Blurry"
	};
	
	// 33: hairy 3-1-4
	public static String[] hairyPreset = new String[]{
	        // 0 - 5
	        "33",
	        "hairy",
	        "75.0",
	        "75.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.7",
	        "0.7",
	        "0.01",
	        "1.0",
	        "3.3",
	        // 11 - 15
	        "0",
	        "108",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-1-4",
	        "R.drawable.tex3_1_4",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_1_4",
	        "Hairy"
	};
	
	// 34 fibre 3-1-5
	public static String[] fibrePreset = new String[]{
	        // 0 - 5
	        "34",
	        "fibre",
	        "20.0",
	        "20.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "1.0",
	        "1.0",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "193",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-1-5",
	        "R.drawable.tex3_1_5",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_1_5",
	        "Fibre"
	};
	
	// 35 Hatching 2 3-2-1
	public static String[] hatching2Preset = new String[]{
	        // 0 - 5
	        "35",
	        "hatching2",
	        "25.0",
	        "25.0",
	        "1.0",
	        "60.0",
	        // 6 - 10
	        "1.0",
	        "1.0",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "175",
	        "45",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-2-1",
	        "R.drawable.tex3_2_1",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_2_1",
	        "Hatching 2"
	};
	
	// 36 Feather 3-2-2
	public static String[] featherPreset = new String[]{
	        // 0 - 5
	        "36",
	        "feather",
	        "50.0",
	        "1.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.7",
	        "0.7",
	        "0.01",
	        "1.0",
	        "2.0",
	        // 11 - 15
	        "0",
	        "0",
	        "0.58",
	        "0.0",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-2-2",
	        "R.drawable.tex3_2_2",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_2_2",
	        "Feather"
	};
	
	// 37 Spiderweb 3-2-3
	public static String[] spiderwebPreset = new String[]{
	        // 0 - 5
	        "37",
	        "spiderweb",
	        "50.0",
	        "25.0",
	        "1.0",
	        "50.0",
	        // 6 - 10
	        "0.35",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.1",
	        // 11 - 15
	        "0",
	        "180",
	        "1.0",
	        "1.7",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-2-3",
	        "R.drawable.tex3_2_3",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_2_3",
	        "Spiderweb"
	};
	
	// 38 Camo 3-2-4
	public static String[] camoPreset = new String[]{
	        // 0 - 5
	        "38",
	        "camo",
	        "25.0",
	        "10.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.6",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.5",
	        // 11 - 15
	        "0",
	        "143",
	        "1.0",
	        "0.2",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-2-4",
	        "R.drawable.tex3_2_4",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_2_4",
	        "Camo"
	};
	
	// 39 Splatter 3-2-5
	public static String[] splatterPreset = new String[]{
	        // 0 - 5
	        "39",
	        "splatter",
	        "50.0",
	        "50.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.2",
	        "0.2",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "41",
	        "140",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-2-5",
	        "R.drawable.tex3_2_5",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_2_5",
	        "Splatter"
	};
	
	// 40 Milo Pencil Two 3-3-1
	public static String[] pencilSketch2Preset = new String[]{
	        // 0 - 5
	        "40",
	        "pencil_milo2",
	        "7.5",
	        "1.0",
	        "1.0",
	        "50.0",
	        // 6 - 10
	        "1.0",
	        "0.1",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "0",
	        "125",
	        "1.0",
	        "0.0",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-3-1",
	        "R.drawable.tex3_3_1",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_3_1",
	        "Milo Pencil 2"
	};
	
	// 41 Sparkle 3-3-2
	public static String[] sparklePreset = new String[]{
	        // 0 - 5
	        "41",
	        "sparkle",
	        "50.0",
	        "50.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "1.0",
	        "1.0",
	        "0.01",
	        "1.0",
	        "7.5",
	        // 11 - 15
	        "90",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-3-2",
	        "R.drawable.tex3_3_2",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_3_2",
	        "Sparkle"
	};
	
	// 42 Anenome 2 3-3-3
	public static String[] sprayPreset = new String[]{
	        // 0 - 5
	        "42",
	        "anenome2",
	        "50.0",
	        "10.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.6",
	        "0.6",
	        "0.01",
	        "1.0",
	        "1.5",
	        // 11 - 15
	        "0",
	        "30",
	        "0.5",
	        "0.6",
	        "REGULAR_SOLID",
	        // 16 - 20
	        "1",
	        "Tex3-3-3",
	        "R.drawable.tex3_3_3",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_3_3",
	        "Anenome 2"
	};
	
	// 43 Drops 3-3-4
	public static String[] dropsPreset = new String[]{
	        // 0 - 5
	        "43",
	        "drops",
	        "25.0",
	        "20.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "1.0",
	        "1.0",
	        "0.01",
	        "1.0",
	        "1.9",
	        // 11 - 15
	        "0",
	        "82",
	        "1.0",
	        "1.0",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-3-4",
	        "R.drawable.tex3_3_4",
	        "false",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_3_4",
	        "Drops"
	};
	
	// 44 Chicken Scratch 3-3-5
	public static String[] chickenScratchPreset = new String[]{
	        // 0 - 5
	        "44",
	        "chicken_scratch",
	        "50.0",
	        "50.0",
	        "1.0",
	        "100.0",
	        // 6 - 10
	        "0.5",
	        "0.5",
	        "0.01",
	        "1.0",
	        "1.0",
	        // 11 - 15
	        "0",
	        "45",
	        "1.0",
	        "1.0",
	        "REGULAR_AIR",
	        // 16 - 20
	        "1",
	        "Tex3-3-5",
	        "R.drawable.tex3_3_5",
	        "true",
	        "false",
	        // 21
	        "false",
	        "R.drawable.b3_3_5",
	        "Chicken Scratch"
	};
	
	// 45: hard eraser
	public static String[] hardEraserPreset = new String[]{
	        "45",
	        "hard_earse",
	        "15.0",
	        "15.0",
	        "1.0",
	        "50.0",
	        "0.9",
	        "0.9",
	        "0.01",
	        "1.0",
	        "1.0",
	        "0",
	        "0",
	        "1.0",
	        "0.0",
	        "REGULAR_SOLID",
	        "0",
	        "",
	        "0",
	        "false",
	        "false",
	        "false",
	        "R.drawable.eraser_hard",
	        "Hard Eraser"
	};
	
}
