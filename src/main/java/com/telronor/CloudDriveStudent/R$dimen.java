/*
 * Gives eight dimension names the ids 2131034112 to 2131034119;
 * item_touch_helper_max_drag_scroll_per_frame has the lowest and activity_vertical_margin the
 * highest, so name order and id order differ.
 */
package com.telronor.CloudDriveStudent;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131034118;
    public static final int activity_vertical_margin = 2131034119;
    public static final int header_footer_left_right_padding = 2131034116;
    public static final int header_footer_top_bottom_padding = 2131034117;
    public static final int indicator_corner_radius = 2131034114;
    public static final int indicator_internal_padding = 2131034115;
    public static final int indicator_right_padding = 2131034113;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034112;

    public R$dimen() {
    }
}
