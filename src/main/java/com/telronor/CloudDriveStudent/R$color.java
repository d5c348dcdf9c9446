/*
 * Assigns 23 color names the ids 2131230720 to 2131230742, each used once with no gap; fields are
 * listed by name, but the ids follow a different order.
 */
package com.telronor.CloudDriveStudent;

public final class R$color {
    public static final int black = 2131230732;
    public static final int color_null = 2131230737;
    public static final int dark_gray = 2131230722;
    public static final int diviver = 2131230724;
    public static final int golden = 2131230740;
    public static final int gray = 2131230721;
    public static final int green = 2131230720;
    public static final int light_blue = 2131230731;
    public static final int light_dark_gray = 2131230739;
    /**
     * light_gray (2131230723) and light_gray_ (2131230736) differ only by the trailing underscore,
     * yet they are separate names with separate ids.
     */
    public static final int light_gray = 2131230723;
    public static final int light_gray_ = 2131230736;
    public static final int light_red = 2131230738;
    public static final int orange = 2131230734;
    public static final int pageBg = 2131230733;
    public static final int share_color_stu = 2131230741;
    public static final int share_color_tea = 2131230742;
    /**
     * The six theme colors take 2131230725 to 2131230730 in the order blue, red, green, orange,
     * yellow, pink.
     */
    public static final int theme_blue = 2131230725;
    public static final int theme_green = 2131230727;
    public static final int theme_orange = 2131230728;
    public static final int theme_pink = 2131230730;
    public static final int theme_red = 2131230726;
    public static final int theme_yellow = 2131230729;
    public static final int white = 2131230735;

    public R$color() {
    }
}
