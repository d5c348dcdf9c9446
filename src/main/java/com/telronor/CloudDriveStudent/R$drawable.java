/*
 * Assigns each of 334 drawable names an int id, from 2130837504 for about_selector to 2130837837
 * for white_layout_selector. The ids rise by exactly one per field in the order listed, and that
 * order is the character order of the names, so an id equals 2130837504 plus the field's position
 * counted from zero. Being compile-time constants, the values are copied into any class that reads
 * them, and that class must be recompiled when one changes. No two fields share a value, and none
 * of these ids falls inside the ranges used by the other resource classes here.
 */
package com.telronor.CloudDriveStudent;

public final class R$drawable {
    public static final int about_selector = 2130837504;
    public static final int agree_cb_selector = 2130837505;
    public static final int alpha_ra_bg = 2130837506;
    public static final int alpha_red_bg = 2130837507;
    public static final int apprise_cb_checked = 2130837508;
    public static final int apprise_cb_selector = 2130837509;
    public static final int apprise_cb_uncheck = 2130837510;
    public static final int area = 2130837511;
    public static final int avatar_default = 2130837512;
    /**
     * backward (2130837513) and backward_blue (2130837514) are adjacent because a name that only
     * adds a suffix sorts straight after its base name.
     */
    public static final int backward = 2130837513;
    public static final int backward_blue = 2130837514;
    public static final int bg_stroke = 2130837515;
    public static final int big_ra_bg = 2130837516;
    public static final int blue_rg_left_selector = 2130837517;
    public static final int blue_rg_right_selector = 2130837518;
    public static final int blue_text_color_selector = 2130837519;
    public static final int btn_apprise = 2130837520;
    public static final int btn_area_selector = 2130837521;
    /**
     * btn_bg_2 sorts before btn_blue_back_selector because after the shared btn_b the letter g
     * comes before l, which puts it at 2130837522, between btn_area_selector and that name.
     */
    public static final int btn_bg_2 = 2130837522;
    public static final int btn_blue_back_selector = 2130837523;
    public static final int btn_blue_cb_selector = 2130837524;
    public static final int btn_blue_selector = 2130837525;
    public static final int btn_blue_stroke_selector = 2130837526;
    public static final int btn_close_selector = 2130837527;
    public static final int btn_disable_selector = 2130837528;
    public static final int btn_down_selector = 2130837529;
    public static final int btn_getverify_selector = 2130837530;
    public static final int btn_gift_selector = 2130837531;
    public static final int btn_gray_selector = 2130837532;
    public static final int btn_gray_stroke_selector = 2130837533;
    public static final int btn_green_selector = 2130837534;
    public static final int btn_index = 2130837535;
    public static final int btn_light_gray_selector = 2130837536;
    public static final int btn_more_activities = 2130837537;
    public static final int btn_more_disable_activities = 2130837538;
    public static final int btn_msg_selector = 2130837539;
    public static final int btn_next_selector = 2130837540;
    public static final int btn_null_selector = 2130837541;
    public static final int btn_orange_selector = 2130837542;
    public static final int btn_phone_selector = 2130837543;
    public static final int btn_pre_selector = 2130837544;
    public static final int btn_red_back_selector = 2130837545;
    public static final int btn_red_selector = 2130837546;
    public static final int btn_share = 2130837547;
    public static final int btn_up_selector = 2130837548;
    public static final int btn_white_back_selector = 2130837549;
    /**
     * button_back, button_back_press, button_back_red and button_back_white take 2130837550 to
     * 2130837553; the press variant lands next to its base because _press sorts before _red.
     */
    public static final int button_back = 2130837550;
    public static final int button_back_press = 2130837551;
    public static final int button_back_red = 2130837552;
    public static final int button_back_white = 2130837553;
    public static final int car_1 = 2130837554;
    public static final int cb_gray = 2130837555;
    public static final int cb_no = 2130837556;
    /**
     * cb_pick_checked, cb_pick_selector and cb_pick_uncheck hold 2130837557 to 2130837559:
     * checked, then selector, then uncheck, by letter.
     */
    public static final int cb_pick_checked = 2130837557;
    public static final int cb_pick_selector = 2130837558;
    public static final int cb_pick_uncheck = 2130837559;
    public static final int cb_yes = 2130837560;
    public static final int chose_blak = 2130837561;
    public static final int chose_ok = 2130837562;
    /**
     * chose_white (2130837563) and chose_white2 (2130837564) are separate names; the trailing 2
     * only places the second right after the first.
     */
    public static final int chose_white = 2130837563;
    public static final int chose_white2 = 2130837564;
    public static final int complaincouch_cb_selector = 2130837565;
    public static final int course_text_color_selector = 2130837566;
    public static final int default_ptr_flip = 2130837567;
    public static final int default_ptr_rotate = 2130837568;
    /**
     * The five dot names span 2130837569 to 2130837573 in the order currentday, flow, focused,
     * normal, normalday.
     */
    public static final int dot_currentday = 2130837569;
    public static final int dot_flow = 2130837570;
    public static final int dot_focused = 2130837571;
    public static final int dot_normal = 2130837572;
    public static final int dot_normalday = 2130837573;
    /**
     * down (2130837574) is followed by down_press (2130837575); next, pre and up pair with their
     * _press names the same way further on.
     */
    public static final int down = 2130837574;
    public static final int down_press = 2130837575;
    public static final int et_selector = 2130837576;
    public static final int forward = 2130837577;
    public static final int forward_blue = 2130837578;
    public static final int grade_blue_selector = 2130837579;
    public static final int grade_golden_selector = 2130837580;
    public static final int grade_normal_selector = 2130837581;
    public static final int grade_silver_selector = 2130837582;
    public static final int gradient_line = 2130837583;
    public static final int gray_ra_bg = 2130837584;
    public static final int gray_rect_bg = 2130837585;
    public static final int guide_btn_skip = 2130837586;
    /**
     * Guide image sets are numbered by suffix: guide_lz_1 to guide_lz_4 take 2130837587 to
     * 2130837590, so for a single-digit number n the id is the first one plus n minus one.
     */
    public static final int guide_lz_1 = 2130837587;
    public static final int guide_lz_2 = 2130837588;
    public static final int guide_lz_3 = 2130837589;
    public static final int guide_lz_4 = 2130837590;
    /**
     * guide_main_1 to guide_main_6 follow at 2130837591 to 2130837596; guide_main_4, for example,
     * is 2130837591 + 3 = 2130837594.
     */
    public static final int guide_main_1 = 2130837591;
    public static final int guide_main_2 = 2130837592;
    public static final int guide_main_3 = 2130837593;
    public static final int guide_main_4 = 2130837594;
    public static final int guide_main_5 = 2130837595;
    public static final int guide_main_6 = 2130837596;
    /**
     * guide_nn_1 to guide_nn_4 are 2130837597 to 2130837600, and guide_study_1 and guide_study_2
     * follow at 2130837601 and 2130837602.
     */
    public static final int guide_nn_1 = 2130837597;
    public static final int guide_nn_2 = 2130837598;
    public static final int guide_nn_3 = 2130837599;
    public static final int guide_nn_4 = 2130837600;
    public static final int guide_study_1 = 2130837601;
    public static final int guide_study_2 = 2130837602;
    public static final int head_2 = 2130837603;
    public static final int head_msg_selector = 2130837604;
    /**
     * ic_1 to ic_4 come before every lettered ic_ name, at 2130837605 to 2130837608, because
     * digits sort before letters.
     */
    public static final int ic_1 = 2130837605;
    public static final int ic_2 = 2130837606;
    public static final int ic_3 = 2130837607;
    public static final int ic_4 = 2130837608;
    public static final int ic_alipay = 2130837609;
    public static final int ic_blog = 2130837610;
    /**
     * ic_c_blue, ic_c_gray and ic_c_red (2130837611 to 2130837613) come before ic_car because an
     * underscore sorts before the letter a.
     */
    public static final int ic_c_blue = 2130837611;
    public static final int ic_c_gray = 2130837612;
    public static final int ic_c_red = 2130837613;
    public static final int ic_car = 2130837614;
    /**
     * ic_cl and six variants occupy 2130837615 to 2130837621; ic_cl_red (2130837620) and
     * ic_cl_red1 (2130837621) differ only by the trailing digit.
     */
    public static final int ic_cl = 2130837615;
    public static final int ic_cl_blue = 2130837616;
    public static final int ic_cl_blue_1 = 2130837617;
    public static final int ic_cl_gray = 2130837618;
    public static final int ic_cl_orange1 = 2130837619;
    public static final int ic_cl_red = 2130837620;
    public static final int ic_cl_red1 = 2130837621;
    public static final int ic_clock = 2130837622;
    public static final int ic_close = 2130837623;
    public static final int ic_coupon_blue = 2130837624;
    public static final int ic_coupon_gray = 2130837625;
    public static final int ic_coupon_red = 2130837626;
    public static final int ic_delete = 2130837627;
    public static final int ic_error = 2130837628;
    public static final int ic_flag = 2130837629;
    public static final int ic_gift = 2130837630;
    public static final int ic_info = 2130837631;
    public static final int ic_info_normal = 2130837632;
    public static final int ic_lo = 2130837633;
    public static final int ic_logo = 2130837634;
    public static final int ic_mall = 2130837635;
    public static final int ic_msg = 2130837636;
    public static final int ic_net_error = 2130837637;
    public static final int ic_online = 2130837638;
    public static final int ic_order = 2130837639;
    /**
     * ic_phone, ic_phone_normal, ic_phone_pressed and ic_phone_white run from 2130837640 to
     * 2130837643, with the bare name first.
     */
    public static final int ic_phone = 2130837640;
    public static final int ic_phone_normal = 2130837641;
    public static final int ic_phone_pressed = 2130837642;
    public static final int ic_phone_white = 2130837643;
    public static final int ic_pop = 2130837644;
    public static final int ic_qcode = 2130837645;
    public static final int ic_qq = 2130837646;
    public static final int ic_qq_s = 2130837647;
    public static final int ic_qzone = 2130837648;
    public static final int ic_ra_white = 2130837649;
    public static final int ic_record = 2130837650;
    /**
     * The five ic_red_ names take the consecutive ids 2130837651 to 2130837655.
     */
    public static final int ic_red_mm = 2130837651;
    public static final int ic_red_moment = 2130837652;
    public static final int ic_red_qq = 2130837653;
    public static final int ic_red_qzone = 2130837654;
    public static final int ic_red_sina = 2130837655;
    public static final int ic_score = 2130837656;
    public static final int ic_search = 2130837657;
    public static final int ic_selected = 2130837658;
    public static final int ic_share_qcode = 2130837659;
    public static final int ic_signup = 2130837660;
    public static final int ic_sina = 2130837661;
    public static final int ic_sl = 2130837662;
    public static final int ic_sort_msg_normal = 2130837663;
    public static final int ic_sort_msg_pressed = 2130837664;
    public static final int ic_success = 2130837665;
    public static final int ic_tip = 2130837666;
    public static final int ic_to = 2130837667;
    public static final int ic_unsel = 2130837668;
    public static final int ic_warning = 2130837669;
    public static final int ic_wechat = 2130837670;
    public static final int ic_wechatmoment = 2130837671;
    public static final int ic_weixin = 2130837672;
    public static final int ic_wx = 2130837673;
    public static final int ic_zoon = 2130837674;
    /**
     * icon_clock (2130837675) follows ic_zoon (2130837674): the underscore after ic sorts before
     * o, so every ic_ name comes before every icon_ name, and icon_zoon gets an id apart from
     * ic_zoon.
     */
    public static final int icon_clock = 2130837675;
    public static final int icon_close_normal = 2130837676;
    public static final int icon_close_press = 2130837677;
    public static final int icon_msg_activity = 2130837678;
    public static final int icon_msg_broacat = 2130837679;
    public static final int icon_msg_score = 2130837680;
    public static final int icon_msg_system = 2130837681;
    public static final int icon_time = 2130837682;
    public static final int icon_z = 2130837683;
    public static final int icon_zoon = 2130837684;
    /**
     * image_default (2130837685) comes before the img_ names because a comes before g at the third
     * character.
     */
    public static final int image_default = 2130837685;
    public static final int img_default_left = 2130837686;
    public static final int img_default_more = 2130837687;
    public static final int img_default_right = 2130837688;
    public static final int img_load = 2130837689;
    public static final int index_blue_selector = 2130837690;
    public static final int index_green_selector = 2130837691;
    public static final int index_more_selector = 2130837692;
    public static final int index_orange_selector = 2130837693;
    public static final int index_selector = 2130837694;
    public static final int index_signup_selector = 2130837695;
    public static final int indicator_arrow = 2130837696;
    public static final int indicator_bg_bottom = 2130837697;
    public static final int indicator_bg_top = 2130837698;
    public static final int input_bg_1 = 2130837699;
    public static final int input_bg_2 = 2130837700;
    public static final int input_bg_3 = 2130837701;
    public static final int layout_selector = 2130837702;
    public static final int layout_white_selector = 2130837703;
    /**
     * loadding_1 to loadding_6 are 2130837704 to 2130837709, and loadding_car_1 to loadding_car_4
     * follow at 2130837710 to 2130837713; the digit names come first because digits sort before c.
     */
    public static final int loadding_1 = 2130837704;
    public static final int loadding_2 = 2130837705;
    public static final int loadding_3 = 2130837706;
    public static final int loadding_4 = 2130837707;
    public static final int loadding_5 = 2130837708;
    public static final int loadding_6 = 2130837709;
    public static final int loadding_car_1 = 2130837710;
    public static final int loadding_car_2 = 2130837711;
    public static final int loadding_car_3 = 2130837712;
    public static final int loadding_car_4 = 2130837713;
    public static final int login_1 = 2130837714;
    public static final int login_2 = 2130837715;
    public static final int login_3 = 2130837716;
    public static final int login_4 = 2130837717;
    public static final int logo_map = 2130837718;
    public static final int logo_phase2 = 2130837719;
    public static final int logo_phase3 = 2130837720;
    /**
     * main_a1 to main_c2 pair a letter with a digit and take 2130837721 to 2130837726 in the order
     * a1, a2, b1, b2, c1, c2.
     */
    public static final int main_a1 = 2130837721;
    public static final int main_a2 = 2130837722;
    public static final int main_b1 = 2130837723;
    public static final int main_b2 = 2130837724;
    public static final int main_c1 = 2130837725;
    public static final int main_c2 = 2130837726;
    public static final int map_end = 2130837727;
    public static final int map_start = 2130837728;
    public static final int meet_study_btn_selector = 2130837729;
    public static final int mine_selector = 2130837730;
    public static final int msg_red = 2130837731;
    /**
     * next and next_press are 2130837732 and 2130837733, and pre and pre_press later take
     * 2130837742 and 2130837743, each press name directly after its base.
     */
    public static final int next = 2130837732;
    public static final int next_press = 2130837733;
    public static final int none_selector = 2130837734;
    public static final int now_study_btn_selector = 2130837735;
    /**
     * The pc_ names skip 5 to 7 but their ids do not: pc_4 is 2130837739 and pc_8 is 2130837740,
     * so across that gap a suffix cannot be turned into an id by adding to the first one.
     */
    public static final int pc_1 = 2130837736;
    public static final int pc_2 = 2130837737;
    public static final int pc_3 = 2130837738;
    public static final int pc_4 = 2130837739;
    public static final int pc_8 = 2130837740;
    public static final int pc_9 = 2130837741;
    public static final int pre = 2130837742;
    public static final int pre_press = 2130837743;
    public static final int progress_style = 2130837744;
    public static final int progress_style_line = 2130837745;
    public static final int push = 2130837746;
    public static final int ra_bg_black = 2130837747;
    /**
     * The twelve radio_ names fill 2130837748 to 2130837759, from radio_blue_area to
     * radio_yellow_selector.
     */
    public static final int radio_blue_area = 2130837748;
    public static final int radio_blue_line = 2130837749;
    public static final int radio_blue_selector = 2130837750;
    public static final int radio_gray_line = 2130837751;
    public static final int radio_layout_selector = 2130837752;
    public static final int radio_orange_area = 2130837753;
    public static final int radio_pink_selector = 2130837754;
    public static final int radio_qing_selector = 2130837755;
    public static final int radio_red_area = 2130837756;
    public static final int radio_red_line = 2130837757;
    public static final int radio_them_green_selector = 2130837758;
    public static final int radio_yellow_selector = 2130837759;
    /**
     * rating_big_1 to rating_big_3 (2130837760 to 2130837762) and the two ratting_ selectors
     * (2130837763 and 2130837764) are separate name families despite the similar spelling.
     */
    public static final int rating_big_1 = 2130837760;
    public static final int rating_big_2 = 2130837761;
    public static final int rating_big_3 = 2130837762;
    public static final int ratting_selector = 2130837763;
    public static final int ratting_selector_big = 2130837764;
    public static final int red_ra_bg = 2130837765;
    public static final int rg_bg = 2130837766;
    /**
     * rg_left_checked, rg_left_uncheck, rg_right_checked and rg_right_uncheck hold 2130837767 to
     * 2130837770: left before right, and checked before uncheck.
     */
    public static final int rg_left_checked = 2130837767;
    public static final int rg_left_uncheck = 2130837768;
    public static final int rg_right_checked = 2130837769;
    public static final int rg_right_uncheck = 2130837770;
    public static final int selector_switch_check = 2130837771;
    public static final int selector_switch_check_pwd = 2130837772;
    /**
     * The share_ names take 2130837773 to 2130837791; among them, the five share_coupon_ names are
     * the consecutive ids 2130837777 to 2130837781.
     */
    public static final int share_art_text = 2130837773;
    public static final int share_bg_1 = 2130837774;
    public static final int share_bg_2 = 2130837775;
    public static final int share_blue_ra = 2130837776;
    public static final int share_coupon_moment = 2130837777;
    public static final int share_coupon_qq = 2130837778;
    public static final int share_coupon_qzone = 2130837779;
    public static final int share_coupon_sina = 2130837780;
    public static final int share_coupon_wechat = 2130837781;
    public static final int share_img_1 = 2130837782;
    public static final int share_img_2 = 2130837783;
    public static final int share_link_stu_bg = 2130837784;
    public static final int share_link_tea_bg = 2130837785;
    public static final int share_logo = 2130837786;
    public static final int share_red = 2130837787;
    public static final int share_red_logo = 2130837788;
    public static final int share_red_ra = 2130837789;
    public static final int share_stu_text_color_selector = 2130837790;
    public static final int share_tea_text_color_selector = 2130837791;
    public static final int sidebar_background = 2130837792;
    /**
     * The sl_ names run from 2130837793 to 2130837803, with blue and red variants placed only by
     * letter order, for example sl_blue_title_bg at 2130837796 and then sl_red_bg at 2130837797.
     */
    public static final int sl_arrow = 2130837793;
    public static final int sl_blue_bg = 2130837794;
    public static final int sl_blue_cc = 2130837795;
    public static final int sl_blue_title_bg = 2130837796;
    public static final int sl_red_bg = 2130837797;
    public static final int sl_red_cc = 2130837798;
    public static final int sl_red_title_bg = 2130837799;
    public static final int sl_right_top_blue_bg = 2130837800;
    public static final int sl_right_top_red_bg = 2130837801;
    public static final int sl_rule = 2130837802;
    public static final int sl_signup_btn = 2130837803;
    public static final int small_ra_bg = 2130837804;
    public static final int splish_logo = 2130837805;
    /**
     * The four ssdk_ names take 2130837806 to 2130837809, between splish_logo and star_1.
     */
    public static final int ssdk_auth_title_back = 2130837806;
    public static final int ssdk_back_arr = 2130837807;
    public static final int ssdk_logo = 2130837808;
    public static final int ssdk_title_div = 2130837809;
    public static final int star_1 = 2130837810;
    public static final int star_2 = 2130837811;
    public static final int star_3 = 2130837812;
    public static final int stroke_line_bule = 2130837813;
    public static final int stroke_line_gray = 2130837814;
    public static final int stroke_line_hor = 2130837815;
    public static final int stroke_line_red = 2130837816;
    /**
     * switch_off (2130837817), switch_on (2130837818) and switch_on_pwd (2130837819) are adjacent;
     * selector_switch_check and selector_switch_check_pwd sit earlier, at 2130837771 and
     * 2130837772, because their names start with se.
     */
    public static final int switch_off = 2130837817;
    public static final int switch_on = 2130837818;
    public static final int switch_on_pwd = 2130837819;
    public static final int tab_text_color_selector = 2130837820;
    public static final int unread_msg_flag = 2130837821;
    public static final int up = 2130837822;
    public static final int up_press = 2130837823;
    /**
     * The waiting_ names sort by character, not by number: waiting_1 is 2130837824, waiting_10 to
     * waiting_12 are 2130837825 to 2130837827, and waiting_2 only comes at 2130837828, so adding
     * one to a frame's id does not reach the next numbered frame.
     */
    public static final int waiting_1 = 2130837824;
    public static final int waiting_10 = 2130837825;
    public static final int waiting_11 = 2130837826;
    public static final int waiting_12 = 2130837827;
    /**
     * From waiting_2 (2130837828) to waiting_9 (2130837835) the ids again step by one per number,
     * so waiting_n is 2130837826 + n for n from 2 to 9.
     */
    public static final int waiting_2 = 2130837828;
    public static final int waiting_3 = 2130837829;
    public static final int waiting_4 = 2130837830;
    public static final int waiting_5 = 2130837831;
    public static final int waiting_6 = 2130837832;
    public static final int waiting_7 = 2130837833;
    public static final int waiting_8 = 2130837834;
    public static final int waiting_9 = 2130837835;
    /**
     * wel_skip_btn_selector and white_layout_selector hold the last two ids, 2130837836 and
     * 2130837837.
     */
    public static final int wel_skip_btn_selector = 2130837836;
    public static final int white_layout_selector = 2130837837;

    /**
     * Every member of this class is static, so the constants are read through the class and no
     * instance is needed to reach them.
     */
    public R$drawable() {
    }
}
