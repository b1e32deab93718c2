/*
 * Defines thirty-one named color entries as public static string arrays, five per hue group plus
 * one extra black. Each array holds five numeric strings: a running index from 0 to 30, then four
 * values in 0–255, the last of which is 255 in every entry. Nothing here parses the strings, so
 * any reader must convert them itself. The fields are not final, so a caller that reassigns or
 * edits an array changes it for every other reader.
 */
package com.cyvatro.sketchbook.colorpicker;

public class ColorPalettes {

    /* Grey */
    public static String[] white = { "0", "255", "255", "255", "255" };
    /**
     * Indexes run on from group to group: grey holds 0–4, red 5–9, orange 10–14, yellow 15–19,
     * green 20–24 and blue 25–29.
     */
    public static String[] lightGray = { "1", "175", "175", "175", "255" };
    public static String[] gray = { "2", "128", "128", "128", "255" };
    public static String[] darkGray = { "3", "66", "66", "66", "255" };
    /**
     * black has the same four values as pureBlack but index 4 against 30, so these two entries can
     * only be told apart by their index.
     */
    public static String[] black = { "4", "0", "0", "0", "255" };

    /* Red */
    public static String[] pink = { "5", "250", "185", "190", "255" };
    public static String[] rose = { "6", "240", "100", "105", "255" };
    public static String[] red = { "7", "245", "30", "30", "255" };
    public static String[] crimson = { "8", "190", "30", "40", "255" };
    public static String[] maroon = { "9", "115", "10", "10", "255" };

    /* Orange */
    public static String[] beige = { "10", "240", "220", "195", "255" };
    public static String[] tan = { "11", "245", "185", "110", "255" };
    public static String[] orange = { "12","250", "150", "30", "255" };
    public static String[] brown = { "13", "195", "90", "30", "255" };
    public static String[] darkBrown = { "14", "125", "60", "0", "255" };

    /* Yellow */
    public static String[] cream = { "15","250", "245", "195", "255" };
    public static String[] paleYellow = { "16","250", "235", "145", "255" };
    public static String[] yellow = { "17", "255", "255", "0", "255" };
    public static String[] olive = { "18","200", "190", "20", "255" };
    public static String[] darkOlive = { "19", "115", "115", "0", "255" };

    /* Green */
    public static String[] paleGreen = { "20", "206", "230", "185", "255" };
    public static String[] lightGreen = { "21", "135", "220", "155", "255" };
    public static String[] green = { "22", "0", "165", "75", "255" };
    public static String[] darkGreen = { "23", "0", "115", "50", "255" };
    public static String[] forestGreen = { "24", "0", "80", "45", "255" };

    /* Blue */
    public static String[] paleBlue = { "25", "180", "210", "250", "255" };
    public static String[] lightBlue = { "26", "130", "185", "217", "255" };
    public static String[] blue = { "27", "60", "155", "210", "255" };
    public static String[] darkBlue = { "28", "0", "90", "150", "255" };
    public static String[] navy = { "29", "0", "45", "95", "255" };

    /* Pure Black */
    public static String[] pureBlack = { "30", "0", "0", "0", "255" };

}
