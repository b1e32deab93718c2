/*
 * Holds 334 compile-time int constants, one per name, with no methods, no instance state and no
 * call order to respect. The values are all distinct and together fill the range 0x7f020000 to
 * 0x7f02014d without a gap, so each shares the upper half 0x7f02 and differs only in its lower 16
 * bits. Names appear in code-point order (digits, then underscore, then lowercase letters), and
 * most values climb by one along that order; seven names (red, blue, green, yellow,
 * screen_background_black, translucent_background, transparent_background) instead take the top
 * seven values. Because every field is static final with a literal initializer, Java copies the
 * number into each class that reads it, so a changed value reaches callers only after they are
 * recompiled.
 */
package com.a;

/**
 * A class that holds all of the drawable resource ID constants.
 */
public final class DrawableIds {

            /**
             * The climbing sequence starts here at 0x7f020000, so ad00 to ad09 hold positions 0 to
             * 9 and, for example, ad00 + 3 = 0x7f020003 is ad03; being constant expressions, these
             * fields can also serve as switch case labels.
             */
            public static final int ad00 = 0x7f020000;
                    public static final int ad01 = 0x7f020001;
                    public static final int ad02 = 0x7f020002;
                    public static final int ad03 = 0x7f020003;
                    public static final int ad04 = 0x7f020004;
                    public static final int ad05 = 0x7f020005;
                    public static final int ad06 = 0x7f020006;
                    public static final int ad07 = 0x7f020007;
                    public static final int ad08 = 0x7f020008;
                    public static final int ad09 = 0x7f020009;
                    /**
                     * ad_banner comes after ad09 rather than before ad00 because the underscore
                     * (0x5F) sorts above every digit; the same rule places each name_suffix entry
                     * after all its digit-suffixed siblings in this class.
                     */
                    public static final int ad_banner = 0x7f02000a;
                    public static final int ads_close_button = 0x7f02000b;
                    /**
                     * The three airbrush_ suffixes follow plain alphabetical order (hard, med,
                     * soft), giving 0x7f02000c, 0x7f02000d and 0x7f02000e.
                     */
                    public static final int airbrush_hard = 0x7f02000c;
                    public static final int airbrush_med = 0x7f02000d;
                    public static final int airbrush_soft = 0x7f02000e;
                    public static final int android_bottom_bar = 0x7f02000f;
                    public static final int android_title_bar = 0x7f020010;
                    public static final int android_titlebar_bkg = 0x7f020011;
                    public static final int ask_button = 0x7f020012;
                    /**
                     * The b-prefixed names form a grid of three first digits, three second digits
                     * and five third digits starting at 0x7f020013; within one first digit the
                     * value steps by 5 per second digit, so b1_2_1 = b1_1_1 + 5 = 0x7f020018.
                     */
                    public static final int b1_1_1 = 0x7f020013;
                    public static final int b1_1_2 = 0x7f020014;
                    public static final int b1_1_3 = 0x7f020015;
                    public static final int b1_1_4 = 0x7f020016;
                    public static final int b1_1_5 = 0x7f020017;
                    public static final int b1_2_1 = 0x7f020018;
                    public static final int b1_2_2 = 0x7f020019;
                    public static final int b1_2_3 = 0x7f02001a;
                    public static final int b1_2_4 = 0x7f02001b;
                    public static final int b1_2_5 = 0x7f02001c;
                    public static final int b1_3_1 = 0x7f02001d;
                    public static final int b1_3_2 = 0x7f02001e;
                    public static final int b1_3_3 = 0x7f02001f;
                    public static final int b1_3_4 = 0x7f020020;
                    public static final int b1_3_5 = 0x7f020021;
                    /**
                     * b1_3_5_bakup, at 0x7f020022, sorts right after b1_3_5 and so pushes every
                     * b2_ and b3_ value one higher than a plain grid formula gives: b2_1_1 is
                     * 0x7f020023, not 0x7f020022.
                     */
                    public static final int b1_3_5_bakup = 0x7f020022;
                    public static final int b2_1_1 = 0x7f020023;
                    public static final int b2_1_2 = 0x7f020024;
                    public static final int b2_1_3 = 0x7f020025;
                    public static final int b2_1_4 = 0x7f020026;
                    public static final int b2_1_5 = 0x7f020027;
                    public static final int b2_2_1 = 0x7f020028;
                    public static final int b2_2_2 = 0x7f020029;
                    public static final int b2_2_3 = 0x7f02002a;
                    public static final int b2_2_4 = 0x7f02002b;
                    public static final int b2_2_5 = 0x7f02002c;
                    public static final int b2_3_1 = 0x7f02002d;
                    public static final int b2_3_2 = 0x7f02002e;
                    public static final int b2_3_3 = 0x7f02002f;
                    public static final int b2_3_4 = 0x7f020030;
                    public static final int b2_3_5 = 0x7f020031;
                    /**
                     * With that one extra entry, b3_1_1 = b1_1_1 + 2 × 15 + 1 = 0x7f020013 + 31 =
                     * 0x7f020032, and b3_3_5 closes the run at 0x7f020040.
                     */
                    public static final int b3_1_1 = 0x7f020032;
                    public static final int b3_1_2 = 0x7f020033;
                    public static final int b3_1_3 = 0x7f020034;
                    public static final int b3_1_4 = 0x7f020035;
                    public static final int b3_1_5 = 0x7f020036;
                    public static final int b3_2_1 = 0x7f020037;
                    public static final int b3_2_2 = 0x7f020038;
                    public static final int b3_2_3 = 0x7f020039;
                    public static final int b3_2_4 = 0x7f02003a;
                    public static final int b3_2_5 = 0x7f02003b;
                    public static final int b3_3_1 = 0x7f02003c;
                    public static final int b3_3_2 = 0x7f02003d;
                    public static final int b3_3_3 = 0x7f02003e;
                    public static final int b3_3_4 = 0x7f02003f;
                    public static final int b3_3_5 = 0x7f020040;
                    /**
                     * back and back_selected differ by one (0x7f020041, 0x7f020042) because no
                     * other name sorts between a bare name and that name plus a suffix here;
                     * adding one to a base value to reach its variant holds only while that stays
                     * true.
                     */
                    public static final int back = 0x7f020041;
                    public static final int back_selected = 0x7f020042;
                    /**
                     * ballpoint_pen sits between back_selected and banner00 because "bal" sorts
                     * after "bac" and before "ban".
                     */
                    public static final int ballpoint_pen = 0x7f020043;
                    /**
                     * Plain and _large banner names interleave: for each index n from 00 to 09,
                     * bannerNN = 0x7f020044 + 2n and its _large partner is one higher, so banner03
                     * is 0x7f020044 + 6 = 0x7f02004a and banner03_large is 0x7f02004b.
                     */
                    public static final int banner00 = 0x7f020044;
                    public static final int banner00_large = 0x7f020045;
                    public static final int banner01 = 0x7f020046;
                    public static final int banner01_large = 0x7f020047;
                    public static final int banner02 = 0x7f020048;
                    public static final int banner02_large = 0x7f020049;
                    public static final int banner03 = 0x7f02004a;
                    public static final int banner03_large = 0x7f02004b;
                    public static final int banner04 = 0x7f02004c;
                    public static final int banner04_large = 0x7f02004d;
                    public static final int banner05 = 0x7f02004e;
                    public static final int banner05_large = 0x7f02004f;
                    public static final int banner06 = 0x7f020050;
                    public static final int banner06_large = 0x7f020051;
                    public static final int banner07 = 0x7f020052;
                    public static final int banner07_large = 0x7f020053;
                    public static final int banner08 = 0x7f020054;
                    public static final int banner08_large = 0x7f020055;
                    public static final int banner09 = 0x7f020056;
                    public static final int banner09_large = 0x7f020057;
                    /**
                     * bkg holds 0x7f020058 and brush, two lines below, holds 0x7f020059, so blue
                     * between them takes no slot in the climbing sequence.
                     */
                    public static final int bkg = 0x7f020058;
                    /**
                     * blue is placed by name but valued 0x7f020148; it is the second of the seven
                     * that fill 0x7f020147 to 0x7f02014d in the order red, blue, green, yellow and
                     * then the three background names.
                     */
                    public static final int blue = 0x7f020148;
            public static final int brush = 0x7f020059;
                    public static final int brush_editor = 0x7f02005a;
                    public static final int brush_large = 0x7f02005b;
                    public static final int brush_med = 0x7f02005c;
                    public static final int brush_palette = 0x7f02005d;
                    public static final int brush_preview_frame = 0x7f02005e;
                    public static final int brush_resize_168 = 0x7f02005f;
                    public static final int brush_small = 0x7f020060;
                    public static final int brushes = 0x7f020061;
                    /**
                     * check, check_box, check_off and check_on precede checkers because '_' (0x5F)
                     * sorts below 'e' (0x65), giving 0x7f020062 to 0x7f020065 before checkers at
                     * 0x7f020066.
                     */
                    public static final int check = 0x7f020062;
                    public static final int check_box = 0x7f020063;
                    public static final int check_off = 0x7f020064;
                    public static final int check_on = 0x7f020065;
                    /**
                     * The order checkers, checkers1, checkers2, checkers3, checkers_white,
                     * checkertile follows from digits sorting below '_' and 's' below 't',
                     * yielding 0x7f020066 through 0x7f02006b.
                     */
                    public static final int checkers = 0x7f020066;
                    public static final int checkers1 = 0x7f020067;
                    public static final int checkers2 = 0x7f020068;
                    public static final int checkers3 = 0x7f020069;
                    public static final int checkers_white = 0x7f02006a;
                    public static final int checkertile = 0x7f02006b;
                    public static final int chisel_tip = 0x7f02006c;
                    public static final int clear_layer = 0x7f02006d;
                    /**
                     * The color_ names take fifteen consecutive values, from color_alphaeraser at
                     * 0x7f02006e to color_wheel at 0x7f02007c.
                     */
                    public static final int color_alphaeraser = 0x7f02006e;
                    public static final int color_editor = 0x7f02006f;
                    public static final int color_editor_copic = 0x7f020070;
                    public static final int color_editor_copic_banner = 0x7f020071;
                    public static final int color_editor_swatches = 0x7f020072;
                    public static final int color_editor_wheel = 0x7f020073;
                    /**
                     * Each color_mode_ name is followed by its _over form one value higher, three
                     * pairs from 0x7f020074 to 0x7f020079.
                     */
                    public static final int color_mode_copic = 0x7f020074;
                    public static final int color_mode_copic_over = 0x7f020075;
                    public static final int color_mode_swatches = 0x7f020076;
                    public static final int color_mode_swatches_over = 0x7f020077;
                    public static final int color_mode_wheel = 0x7f020078;
                    public static final int color_mode_wheel_over = 0x7f020079;
                    public static final int color_picker = 0x7f02007a;
                    public static final int color_swatches = 0x7f02007b;
                    public static final int color_wheel = 0x7f02007c;
                    public static final int copic_arrow = 0x7f02007d;
                    public static final int copic_color = 0x7f02007e;
                    public static final int copic_color_button = 0x7f02007f;
                    public static final int copic_color_selected = 0x7f020080;
                    public static final int copic_current_color = 0x7f020081;
                    public static final int copic_current_color_mask = 0x7f020082;
                    public static final int copic_marker = 0x7f020083;
                    public static final int copic_normal_mask = 0x7f020084;
                    public static final int dropdown_indicator = 0x7f020085;
                    /**
                     * eraser, eraser_hard and eraser_soft take 0x7f020086 to 0x7f020088, the bare
                     * name first as with back and pen.
                     */
                    public static final int eraser = 0x7f020086;
                    public static final int eraser_hard = 0x7f020087;
                    public static final int eraser_soft = 0x7f020088;
                    public static final int express_intro_2 = 0x7f020089;
                    public static final int felt_pen = 0x7f02008a;
                    public static final int fit_screen = 0x7f02008b;
                    public static final int flickr = 0x7f02008c;
                    public static final int flickr_button = 0x7f02008d;
                    public static final int flickr_highlight = 0x7f02008e;
                    public static final int floodfill = 0x7f02008f;
                    /**
                     * forward and forward_selected repeat the back pair's pattern at 0x7f020090
                     * and 0x7f020091.
                     */
                    public static final int forward = 0x7f020090;
                    public static final int forward_selected = 0x7f020091;
                    public static final int fullversion = 0x7f020092;
                    /**
                     * The gallery names fill eight consecutive values ordered by suffix,
                     * 0x7f020093 for gallery through 0x7f02009a for gallery_share.
                     */
                    public static final int gallery = 0x7f020093;
                    public static final int gallery_add = 0x7f020094;
                    public static final int gallery_delete = 0x7f020095;
                    public static final int gallery_duplicate = 0x7f020096;
                    public static final int gallery_export = 0x7f020097;
                    public static final int gallery_imgshadow = 0x7f020098;
                    public static final int gallery_import = 0x7f020099;
                    public static final int gallery_share = 0x7f02009a;
                    public static final int go_pro_title_sbm = 0x7f02009b;
                    public static final int gradient_diamond = 0x7f02009c;
                    /**
                     * green is valued 0x7f020149, one above blue; hue_indicator below picks the
                     * climb back up at 0x7f02009d, directly after gradient_diamond's 0x7f02009c.
                     */
                    public static final int green = 0x7f020149;
            public static final int hue_indicator = 0x7f02009d;
                    public static final int hue_wheel = 0x7f02009e;
                    public static final int immio = 0x7f02009f;
                    public static final int info_background = 0x7f0200a0;
                    public static final int last_brush = 0x7f0200a1;
                    /**
                     * layer_add, layer_delete and layer_merge are each followed by a _disable form
                     * one value higher (0x7f0200a2/a3, a4/a5, a7/a8), while layer_hide at
                     * 0x7f0200a6 and layer_show at 0x7f0200a9 are separated by name order rather
                     * than paired.
                     */
                    public static final int layer_add = 0x7f0200a2;
                    public static final int layer_add_disable = 0x7f0200a3;
                    public static final int layer_delete = 0x7f0200a4;
                    public static final int layer_delete_disable = 0x7f0200a5;
                    public static final int layer_hide = 0x7f0200a6;
                    public static final int layer_merge = 0x7f0200a7;
                    public static final int layer_merge_disable = 0x7f0200a8;
                    public static final int layer_show = 0x7f0200a9;
                    /**
                     * The off form precedes the on form because 'f' sorts below 'n', giving
                     * 0x7f0200aa and 0x7f0200ab.
                     */
                    public static final int layer_transparency_lock_off = 0x7f0200aa;
                    public static final int layer_transparency_lock_on = 0x7f0200ab;
                    public static final int layers_transparent = 0x7f0200ac;
                    public static final int layers_transparent_selected = 0x7f0200ad;
                    public static final int marker_med = 0x7f0200ae;
                    public static final int marking_menu_affordance50_jb = 0x7f0200af;
                    public static final int menu_gallery = 0x7f0200b0;
                    public static final int menu_new = 0x7f0200b1;
                    public static final int menu_pref = 0x7f0200b2;
                    /**
                     * move_down precedes move_up because 'd' sorts below 'u';
                     * rotate_down/rotate_up (0x7f0200ca/cb) and scale_down/scale_up
                     * (0x7f0200d0/d1) follow the same rule.
                     */
                    public static final int move_down = 0x7f0200b3;
                    public static final int move_up = 0x7f0200b4;
                    public static final int opacity_slider = 0x7f0200b5;
                    public static final int overview = 0x7f0200b6;
                    /**
                     * pen sorts before pencil and pencil before its three suffixed forms, giving
                     * 0x7f0200b7 for pen and 0x7f0200b8 to 0x7f0200bb for the pencil names.
                     */
                    public static final int pen = 0x7f0200b7;
                    public static final int pencil = 0x7f0200b8;
                    public static final int pencil_med = 0x7f0200b9;
                    public static final int pencil_sharp = 0x7f0200ba;
                    public static final int pencil_soft = 0x7f0200bb;
                    public static final int pom_bg = 0x7f0200bc;
                    public static final int pom_setting_btn = 0x7f0200bd;
                    public static final int pom_setting_btn_hover = 0x7f0200be;
                    /**
                     * The four popup_arrow_ values follow name order down, left, right, up
                     * (0x7f0200bf to 0x7f0200c2), so an offset of 0 to 3 from popup_arrow_down
                     * maps to those directions in that order.
                     */
                    public static final int popup_arrow_down = 0x7f0200bf;
                    public static final int popup_arrow_left = 0x7f0200c0;
                    public static final int popup_arrow_right = 0x7f0200c1;
                    public static final int popup_arrow_up = 0x7f0200c2;
                    public static final int popup_background_small = 0x7f0200c3;
                    public static final int prefs_item_bkg = 0x7f0200c4;
                    /**
                     * red carries 0x7f020147, the value directly after wifi's 0x7f020146, the top
                     * of the climbing sequence, and is the lowest of the seven values placed
                     * outside name order.
                     */
                    public static final int red = 0x7f020147;
            /**
             * redo continues the climb at 0x7f0200c5, straight after prefs_item_bkg's 0x7f0200c4.
             */
            public static final int redo = 0x7f0200c5;
                    public static final int resetbrush = 0x7f0200c6;
                    public static final int resetbrush_highlight = 0x7f0200c7;
                    public static final int resetcolor = 0x7f0200c8;
                    public static final int resetcolor_hightlight = 0x7f0200c9;
                    public static final int rotate_down = 0x7f0200ca;
                    public static final int rotate_up = 0x7f0200cb;
                    /**
                     * sbm, sbm_logo_express, sbms and sbmx run 0x7f0200cc to 0x7f0200cf because
                     * '_' sorts below 's', which sorts below 'x'.
                     */
                    public static final int sbm = 0x7f0200cc;
                    public static final int sbm_logo_express = 0x7f0200cd;
                    public static final int sbms = 0x7f0200ce;
                    public static final int sbmx = 0x7f0200cf;
                    public static final int scale_down = 0x7f0200d0;
                    public static final int scale_up = 0x7f0200d1;
                    /**
                     * screen_background_black is the fifth of the seven out-of-order values at
                     * 0x7f02014b; seek_thumb_normal resumes at 0x7f0200d2 after scale_up's
                     * 0x7f0200d1.
                     */
                    public static final int screen_background_black = 0x7f02014b;
            public static final int seek_thumb_normal = 0x7f0200d2;
                    /**
                     * Each shape name with a _down partner has it one value higher, while the four
                     * shape_rect_ names (0x7f0200d9 to 0x7f0200dc) fall between the line and
                     * rectangle pairs because "shape_rect_" sorts below "shape_recta".
                     */
                    public static final int shape_circle = 0x7f0200d3;
                    public static final int shape_circle_down = 0x7f0200d4;
                    public static final int shape_free = 0x7f0200d5;
                    public static final int shape_free_down = 0x7f0200d6;
                    public static final int shape_line = 0x7f0200d7;
                    public static final int shape_line_down = 0x7f0200d8;
                    public static final int shape_rect_blue = 0x7f0200d9;
                    public static final int shape_rect_grey = 0x7f0200da;
                    public static final int shape_rect_red = 0x7f0200db;
                    public static final int shape_rect_red_higtlight = 0x7f0200dc;
                    public static final int shape_rectangle = 0x7f0200dd;
                    public static final int shape_rectangle_down = 0x7f0200de;
                    public static final int sketchbook_button = 0x7f0200df;
                    public static final int sketchbookpro = 0x7f0200e0;
                    public static final int sketchbookpro_askquestions = 0x7f0200e1;
                    public static final int sketchbookpro_askquestions_highlight = 0x7f0200e2;
                    public static final int sketchbookpro_highlight = 0x7f0200e3;
                    public static final int slider_selector = 0x7f0200e4;
                    public static final int slider_selector_zoom = 0x7f0200e5;
                    public static final int slider_shadow = 0x7f0200e6;
                    public static final int smear = 0x7f0200e7;
                    /**
                     * The smenu_ names take nine consecutive values, 0x7f0200e8 to 0x7f0200f0.
                     */
                    public static final int smenu_4galaxy = 0x7f0200e8;
                    public static final int smenu_bg = 0x7f0200e9;
                    public static final int smenu_brush = 0x7f0200ea;
                    public static final int smenu_colorpicker = 0x7f0200eb;
                    public static final int smenu_eraser = 0x7f0200ec;
                    public static final int smenu_highlight = 0x7f0200ed;
                    public static final int smenu_hover = 0x7f0200ee;
                    public static final int smenu_send2snote = 0x7f0200ef;
                    public static final int smenu_share = 0x7f0200f0;
                    public static final int soft_felt_pen = 0x7f0200f1;
                    public static final int splash_mobile_image = 0x7f0200f2;
                    public static final int splash_mobile_image_samsung = 0x7f0200f3;
                    public static final int splash_mobile_logo = 0x7f0200f4;
                    public static final int splash_mobilex_image = 0x7f0200f5;
                    public static final int swatches = 0x7f0200f6;
                    /**
                     * switch_off, switch_off_hover, switch_on and switch_on_hover run 0x7f0200f7
                     * to 0x7f0200fa, each _hover one above its base.
                     */
                    public static final int switch_off = 0x7f0200f7;
                    public static final int switch_off_hover = 0x7f0200f8;
                    public static final int switch_on = 0x7f0200f9;
                    public static final int switch_on_hover = 0x7f0200fa;
                    /**
                     * The symmetry off and on forms take 0x7f0200fb and 0x7f0200fc, off first as
                     * with the layer lock pair.
                     */
                    public static final int symmetry_off_transparent = 0x7f0200fb;
                    public static final int symmetry_on_transparent = 0x7f0200fc;
                    /**
                     * Numeric suffixes sort as text, not as numbers: tex1 is 0x7f0200fd, tex10 to
                     * tex15 follow at 0x7f0200fe to 0x7f020103, and tex2 comes only at 0x7f02010a,
                     * so texN cannot be computed as tex1 + (N - 1).
                     */
                    public static final int tex1 = 0x7f0200fd;
                    public static final int tex10 = 0x7f0200fe;
                    public static final int tex11 = 0x7f0200ff;
                    public static final int tex12 = 0x7f020100;
                    public static final int tex13 = 0x7f020101;
                    public static final int tex14 = 0x7f020102;
                    public static final int tex15 = 0x7f020103;
                    /**
                     * The tex1_ names come after tex15 because '_' sorts above '5'; there are six
                     * of them, 0x7f020104 to 0x7f020109, not a full grid like the b1_ names.
                     */
                    public static final int tex1_2_3 = 0x7f020104;
                    public static final int tex1_3_2 = 0x7f020105;
                    public static final int tex1_3_3 = 0x7f020106;
                    public static final int tex1_3_4 = 0x7f020107;
                    public static final int tex1_3_5 = 0x7f020108;
                    public static final int tex1_3_5_bakup = 0x7f020109;
                    public static final int tex2 = 0x7f02010a;
                    public static final int tex3 = 0x7f02010b;
                    /**
                     * tex3_1_1 to tex3_3_5 form a complete 3 × 5 grid of 15 values from 0x7f02010c
                     * to 0x7f02011a, so tex3_a_b = 0x7f02010c + 5(a - 1) + (b - 1); for tex3_2_4
                     * that is 0x7f02010c + 5 + 3 = 0x7f020114.
                     */
                    public static final int tex3_1_1 = 0x7f02010c;
                    public static final int tex3_1_2 = 0x7f02010d;
                    public static final int tex3_1_3 = 0x7f02010e;
                    public static final int tex3_1_4 = 0x7f02010f;
                    public static final int tex3_1_5 = 0x7f020110;
                    public static final int tex3_2_1 = 0x7f020111;
                    public static final int tex3_2_2 = 0x7f020112;
                    public static final int tex3_2_3 = 0x7f020113;
                    public static final int tex3_2_4 = 0x7f020114;
                    public static final int tex3_2_5 = 0x7f020115;
                    public static final int tex3_3_1 = 0x7f020116;
                    public static final int tex3_3_2 = 0x7f020117;
                    public static final int tex3_3_3 = 0x7f020118;
                    public static final int tex3_3_4 = 0x7f020119;
                    public static final int tex3_3_5 = 0x7f02011a;
                    /**
                     * tex4 to tex9 are consecutive at 0x7f02011b to 0x7f020120, after the whole
                     * tex3 block.
                     */
                    public static final int tex4 = 0x7f02011b;
                    public static final int tex5 = 0x7f02011c;
                    public static final int tex6 = 0x7f02011d;
                    public static final int tex7 = 0x7f02011e;
                    public static final int tex8 = 0x7f02011f;
                    public static final int tex9 = 0x7f020120;
                    /**
                     * text_icon and text_white follow tex9 because the digit '9' sorts below 't'.
                     */
                    public static final int text_icon = 0x7f020121;
                    public static final int text_white = 0x7f020122;
                    /**
                     * The texture names repeat the tex ordering: texture1 is 0x7f020123, texture10
                     * is 0x7f020124, and texture2 is 0x7f02012a.
                     */
                    public static final int texture1 = 0x7f020123;
                    public static final int texture10 = 0x7f020124;
                    public static final int texture11 = 0x7f020125;
                    public static final int texture12 = 0x7f020126;
                    public static final int texture13 = 0x7f020127;
                    public static final int texture14 = 0x7f020128;
                    public static final int texture15 = 0x7f020129;
                    public static final int texture2 = 0x7f02012a;
                    public static final int texture3 = 0x7f02012b;
                    public static final int texture4 = 0x7f02012c;
                    public static final int texture5 = 0x7f02012d;
                    public static final int texture6 = 0x7f02012e;
                    public static final int texture7 = 0x7f02012f;
                    public static final int texture8 = 0x7f020130;
                    public static final int texture9 = 0x7f020131;
                    public static final int titlebar_logo_sbm = 0x7f020132;
                    public static final int titlebar_logo_sbms = 0x7f020133;
                    public static final int titlebar_logo_sbmx = 0x7f020134;
                    /**
                     * The toolbar_ names fill eleven consecutive values, 0x7f020135 to 0x7f02013f,
                     * with each toolbar_editors_ name followed by its _down form one higher.
                     */
                    public static final int toolbar_cancel = 0x7f020135;
                    public static final int toolbar_commit = 0x7f020136;
                    public static final int toolbar_editors_brush = 0x7f020137;
                    public static final int toolbar_editors_brush_down = 0x7f020138;
                    public static final int toolbar_editors_color = 0x7f020139;
                    public static final int toolbar_editors_color_down = 0x7f02013a;
                    public static final int toolbar_item_bkg = 0x7f02013b;
                    public static final int toolbar_item_bkg_highlight = 0x7f02013c;
                    public static final int toolbar_logo_sbp = 0x7f02013d;
                    public static final int toolbar_logo_sbx = 0x7f02013e;
                    public static final int toolbar_text_bkg = 0x7f02013f;
                    /**
                     * tour1 to tour4 have single-digit suffixes, so here the value does follow the
                     * number: tourN = 0x7f02013f + N, e.g. tour3 = 0x7f020142.
                     */
                    public static final int tour1 = 0x7f020140;
                    public static final int tour2 = 0x7f020141;
                    public static final int tour3 = 0x7f020142;
                    public static final int tour4 = 0x7f020143;
                    public static final int transform_transparent = 0x7f020144;
                    /**
                     * translucent_background, valued 0x7f02014c, is the sixth of the seven
                     * out-of-order names.
                     */
                    public static final int translucent_background = 0x7f02014c;
            /**
             * transparent_background holds 0x7f02014d, the highest value in this class.
             */
            public static final int transparent_background = 0x7f02014d;
            /**
             * undo continues the climb at 0x7f020145, directly after transform_transparent's
             * 0x7f020144.
             */
            public static final int undo = 0x7f020145;
                    /**
                     * wifi holds 0x7f020146, the top of the climbing sequence; red follows it in
                     * value but not in position.
                     */
                    public static final int wifi = 0x7f020146;
                    /**
                     * yellow is the fourth of the seven out-of-order values at 0x7f02014a, between
                     * green and screen_background_black.
                     */
                    public static final int yellow = 0x7f02014a;
            }
