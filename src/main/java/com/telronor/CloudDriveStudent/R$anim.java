/*
 * Gives nine animation resource names fixed int ids, 2130968576 through 2130968584, one apart in
 * the character order of the names; as compile-time constants, these literal values are compiled
 * into every class that reads them.
 */
package com.telronor.CloudDriveStudent;

public final class R$anim {
    public static final int activity_exit = 2130968576;
    public static final int activity_in = 2130968577;
    public static final int anim_loadding_progress = 2130968578;
    public static final int anim_loadding_progress_car = 2130968579;
    public static final int anim_waiting_car = 2130968580;
    public static final int slide_in_from_bottom = 2130968581;
    public static final int slide_in_from_top = 2130968582;
    public static final int slide_out_to_bottom = 2130968583;
    public static final int slide_out_to_top = 2130968584;

    public R$anim() {
    }
}
