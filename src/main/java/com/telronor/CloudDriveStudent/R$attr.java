/*
 * Assigns each of 54 attribute names a distinct int id, and together the ids fill the block
 * 2130771968 to 2130772021 with no gap and no repeat. The fields are declared in name order, but
 * the ids follow a different order, so neighbouring fields are usually not neighbouring ids. Each
 * value is a compile-time constant, so a class that reads one holds its own copy of the number and
 * must be recompiled if the value here changes.
 */
package com.telronor.CloudDriveStudent;

public final class R$attr {
    /**
     * animation sits at 2130771991, straight after ptrDrawableBottom at 2130771990 and just before
     * normalTextColor at 2130771992, not beside its neighbours in name order.
     */
    public static final int animation = 2130771991;
    public static final int bottom = 2130772018;
    public static final int isEnable = 2130772001;
    public static final int itemNumber = 2130771997;
    /**
     * layoutManager, spanCount, reverseLayout and stackFromEnd hold the four lowest ids,
     * 2130771968 to 2130771971, in that order.
     */
    public static final int layoutManager = 2130771968;
    public static final int left = 2130772019;
    public static final int lineColor = 2130771998;
    public static final int maskHight = 2130771999;
    public static final int maxTextAlPha = 2130772015;
    public static final int minTextAlPha = 2130772016;
    public static final int noEmpty = 2130772000;
    public static final int normalTextColor = 2130771992;
    public static final int normalTextSize = 2130771993;
    /**
     * The nineteen ptr names take 2130771972 to 2130771990 as one unbroken run, starting at
     * ptrRefreshableViewBackground rather than at this first-declared one.
     */
    public static final int ptrAdapterViewBackground = 2130771988;
    public static final int ptrAnimationStyle = 2130771984;
    public static final int ptrDrawable = 2130771978;
    public static final int ptrDrawableBottom = 2130771990;
    public static final int ptrDrawableEnd = 2130771980;
    public static final int ptrDrawableStart = 2130771979;
    public static final int ptrDrawableTop = 2130771989;
    public static final int ptrHeaderBackground = 2130771973;
    public static final int ptrHeaderSubTextColor = 2130771975;
    public static final int ptrHeaderTextAppearance = 2130771982;
    public static final int ptrHeaderTextColor = 2130771974;
    public static final int ptrListViewExtrasEnabled = 2130771986;
    public static final int ptrMode = 2130771976;
    public static final int ptrOverScroll = 2130771981;
    public static final int ptrRefreshableViewBackground = 2130771972;
    public static final int ptrRotateDrawableWhilePulling = 2130771987;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771985;
    public static final int ptrShowIndicator = 2130771977;
    public static final int ptrSubHeaderTextAppearance = 2130771983;
    public static final int reverseLayout = 2130771970;
    public static final int right = 2130772020;
    /**
     * The eight riv names share 2130772002 to 2130772009, one apart, starting at riv_corner_radius
     * rather than at this first-declared name and ending at riv_tile_mode_y.
     */
    public static final int riv_border_color = 2130772004;
    public static final int riv_border_width = 2130772003;
    public static final int riv_corner_radius = 2130772002;
    public static final int riv_mutate_background = 2130772005;
    public static final int riv_oval = 2130772006;
    public static final int riv_tile_mode = 2130772007;
    public static final int riv_tile_mode_x = 2130772008;
    public static final int riv_tile_mode_y = 2130772009;
    public static final int scrollVertical = 2130772017;
    /**
     * selecredTextColor (2130771994) and selectedFontColor (2130772013) are separate names with
     * separate ids, so one cannot stand in for the other.
     */
    public static final int selecredTextColor = 2130771994;
    public static final int selecredTextSize = 2130771995;
    public static final int selectedFontColor = 2130772013;
    public static final int selectedFontSize = 2130772010;
    public static final int spanCount = 2130771969;
    public static final int stackFromEnd = 2130771971;
    /**
     * top holds 2130772021, the highest id here; bottom, left, right and top take the last four
     * ids in that order.
     */
    public static final int top = 2130772021;
    public static final int unSelectFontColor = 2130772014;
    public static final int unSelectFontSize = 2130772011;
    public static final int unitHight = 2130771996;
    public static final int visibleCount = 2130772012;

    public R$attr() {
    }
}
