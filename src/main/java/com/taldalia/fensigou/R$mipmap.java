/*
 * Maps each image resource name to the integer ID the Android resource system uses to find it, so
 * code can pass these constants to calls such as ImageView.setImageResource instead of a name
 * string. The class holds only int constants, with no state or methods, so there is no call order
 * to keep. Each ID packs three fields: the top byte 0x7f marks the application's own package, the
 * next byte 0x0d is the resource type shared by every constant here, and the low 16 bits are the
 * entry index. The entries run from index 0x0000 to 0x00df with no gaps, in the same alphabetical
 * order as the names, giving 224 images.
 */
package com.taldalia.fensigou;

/**
 * Declared final with only static constants so it acts as a lookup table. Each field is a
 * compile-time constant int, so Java copies its value into any class that reads it when that class
 * compiles, and a changed number here does not reach already-compiled callers until they are
 * rebuilt.
 */
public final class R$mipmap {
  /**
   * First entry: 0x7f0d0000 splits into package 0x7f, type 0x0d and entry 0, which fits about_me
   * sorting first. Because the package byte is nonzero, no ID here can be 0, the value Android
   * treats as no resource.
   */
  public static final int about_me = 0x7f0d0000;

  public static final int app_log_circle = 0x7f0d0001;

  /**
   * Entry 2 comes after app_log_circle because both names share app_log and then '_' (0x5F) sorts
   * before 'o' (0x6F).
   */
  public static final int app_logo = 0x7f0d0002;

  public static final int arrow_black_right = 0x7f0d0003;

  public static final int arrow_circle = 0x7f0d0004;

  public static final int arrow_down = 0x7f0d0005;

  public static final int arrow_right_gray = 0x7f0d0006;

  public static final int arrow_right_red = 0x7f0d0007;

  public static final int arrow_white = 0x7f0d0008;

  public static final int back_black = 0x7f0d0009;

  public static final int back_white = 0x7f0d000a;

  public static final int bg_limit_dialog = 0x7f0d000b;

  public static final int btn_tomain = 0x7f0d000c;

  public static final int center_bg_home = 0x7f0d000d;

  public static final int circle_bg = 0x7f0d000e;

  public static final int circle_loading = 0x7f0d000f;

  public static final int classify_origia_top = 0x7f0d0010;

  public static final int classify_search = 0x7f0d0011;

  public static final int clock_border = 0x7f0d0012;

  public static final int clock_goodsdetail = 0x7f0d0013;

  public static final int clock_yellow = 0x7f0d0014;

  public static final int close = 0x7f0d0015;

  public static final int close_bg_gray = 0x7f0d0016;

  public static final int close_black = 0x7f0d0017;

  public static final int close_border_white = 0x7f0d0018;

  public static final int comment_user_head = 0x7f0d0019;

  public static final int copy_word = 0x7f0d001a;

  /**
   * A name that extends another by a suffix sorts straight after it and takes the next index:
   * copy_word is 0x1a, so copy_word_red is 0x1b.
   */
  public static final int copy_word_red = 0x7f0d001b;

  public static final int coupon_goods_dialog = 0x7f0d001c;

  public static final int coupon_left = 0x7f0d001d;

  public static final int coupon_limit_detail = 0x7f0d001e;

  public static final int coupon_right = 0x7f0d001f;

  public static final int coupon_search_icon = 0x7f0d0020;

  public static final int detail_coupon_one = 0x7f0d0021;

  public static final int detail_coupon_two = 0x7f0d0022;

  public static final int detail_get_red = 0x7f0d0023;

  public static final int detail_play = 0x7f0d0024;

  public static final int detail_play_black = 0x7f0d0025;

  public static final int douyin_icon = 0x7f0d0026;

  public static final int douyin_tips = 0x7f0d0027;

  public static final int empty_img = 0x7f0d0028;

  public static final int empty_myfans = 0x7f0d0029;

  public static final int fail_icon = 0x7f0d002a;

  public static final int fans_copy_link = 0x7f0d002b;

  public static final int fans_icon = 0x7f0d002c;

  public static final int fans_share_icon = 0x7f0d002d;

  public static final int find_goods_dialog = 0x7f0d002e;

  public static final int fire_bg = 0x7f0d002f;

  public static final int font_jrbq_icon = 0x7f0d0030;

  public static final int font_xsms_icon = 0x7f0d0031;

  public static final int footmark_icon = 0x7f0d0032;

  public static final int get_red_dialog = 0x7f0d0033;

  public static final int getprice_line = 0x7f0d0034;

  public static final int give_good_person = 0x7f0d0035;

  public static final int goods_bot_gray_bg = 0x7f0d0036;

  public static final int goods_place_top = 0x7f0d0037;

  public static final int goodsetail_back_black = 0x7f0d0038;

  public static final int goodsshare_bottombg = 0x7f0d0039;

  /**
   * Order follows spelling, not the number word: _four gets 0x3a and comes before _three at 0x3b,
   * so one variant's ID cannot be reached from another's by adding a count.
   */
  public static final int goodsshare_bottombg_four = 0x7f0d003a;

  public static final int goodsshare_bottombg_three = 0x7f0d003b;

  public static final int goodsshare_coupbg_left = 0x7f0d003c;

  public static final int goodsshare_coupbg_right = 0x7f0d003d;

  public static final int goodsshare_couppricebg = 0x7f0d003e;

  public static final int goodsshare_couppricebg_four = 0x7f0d003f;

  public static final int goodsshare_top_icon = 0x7f0d0040;

  public static final int green_low = 0x7f0d0041;

  public static final int grey_right_time = 0x7f0d0042;

  public static final int guide_one = 0x7f0d0043;

  public static final int guide_two = 0x7f0d0044;

  public static final int head_back_black = 0x7f0d0045;

  public static final int head_down_shadow = 0x7f0d0046;

  public static final int head_find_dialog = 0x7f0d0047;

  public static final int head_mydata = 0x7f0d0048;

  public static final int heart_black = 0x7f0d0049;

  public static final int heart_red = 0x7f0d004a;

  public static final int help_center = 0x7f0d004b;

  public static final int home_good_icon = 0x7f0d004c;

  public static final int home_more_classify = 0x7f0d004d;

  public static final int hot_search_num = 0x7f0d004e;

  public static final int hot_search_one = 0x7f0d004f;

  /**
   * hot_search_three is 0x50 and hot_search_two is 0x51, again sorted by letters, so code choosing
   * by rank one, two or three must pick the constant by name rather than by adding to
   * hot_search_one.
   */
  public static final int hot_search_three = 0x7f0d0050;

  public static final int hot_search_two = 0x7f0d0051;

  public static final int house_grey = 0x7f0d0052;

  /**
   * Entry 0x53, which is 83 in decimal, so this is the 84th image counting from zero at about_me.
   */
  public static final int ic_launcher = 0x7f0d0053;

  public static final int icon_user_fan = 0x7f0d0054;

  public static final int icon_user_fan_left = 0x7f0d0055;

  public static final int icon_user_fan_right = 0x7f0d0056;

  public static final int img_save = 0x7f0d0057;

  public static final int income_mine = 0x7f0d0058;

  public static final int invite_select_grey = 0x7f0d0059;

  public static final int invite_select_red = 0x7f0d005a;

  public static final int invote_friend = 0x7f0d005b;

  public static final int item_rob_left = 0x7f0d005c;

  /**
   * Follows item_rob_left at 0x5c because the longer name with the extra trailing character
   * compares greater, so it takes 0x5d and pushes item_rob_right to 0x5e.
   */
  public static final int item_rob_left2 = 0x7f0d005d;

  public static final int item_rob_right = 0x7f0d005e;

  public static final int jd_icon = 0x7f0d005f;

  public static final int jd_tips = 0x7f0d0060;

  public static final int limit_buy_icon = 0x7f0d0061;

  public static final int limit_coupon_btn = 0x7f0d0062;

  public static final int limit_detail_over = 0x7f0d0063;

  public static final int limit_dialog_suc = 0x7f0d0064;

  public static final int limit_list_one = 0x7f0d0065;

  /**
   * Like the hot_search set, three (0x66) sorts before two (0x67), so the list images do not
   * follow numeric order.
   */
  public static final int limit_list_three = 0x7f0d0066;

  public static final int limit_list_two = 0x7f0d0067;

  public static final int limit_title_dialog = 0x7f0d0068;

  public static final int local_down = 0x7f0d0069;

  public static final int login_bg = 0x7f0d006a;

  public static final int login_icon = 0x7f0d006b;

  public static final int logo_white_bg = 0x7f0d006c;

  public static final int low_getgoods_dialog = 0x7f0d006d;

  public static final int man_icon = 0x7f0d006e;

  public static final int mark_circle = 0x7f0d006f;

  public static final int member_high = 0x7f0d0070;

  public static final int member_low = 0x7f0d0071;

  public static final int member_middle = 0x7f0d0072;

  public static final int more_black = 0x7f0d0073;

  public static final int more_share = 0x7f0d0074;

  public static final int ms_tips = 0x7f0d0075;

  public static final int msg_search = 0x7f0d0076;

  public static final int my_address_person = 0x7f0d0077;

  public static final int my_collect = 0x7f0d0078;

  public static final int my_history = 0x7f0d0079;

  public static final int my_set = 0x7f0d007a;

  public static final int mydata_icon = 0x7f0d007b;

  public static final int nick_name = 0x7f0d007c;

  public static final int no_shop = 0x7f0d007d;

  public static final int notific_img = 0x7f0d007e;

  public static final int nov_shang = 0x7f0d007f;

  public static final int nov_xia = 0x7f0d0080;

  public static final int open_notice_dialog = 0x7f0d0081;

  public static final int order_icon = 0x7f0d0082;

  public static final int order_invalid = 0x7f0d0083;

  public static final int order_over = 0x7f0d0084;

  public static final int order_paying = 0x7f0d0085;

  public static final int pay_orver = 0x7f0d0086;

  public static final int pdd_icon = 0x7f0d0087;

  public static final int pdd_tips = 0x7f0d0088;

  public static final int phone_mine = 0x7f0d0089;

  public static final int pic_small_red = 0x7f0d008a;

  public static final int pink_share = 0x7f0d008b;

  public static final int place_pic = 0x7f0d008c;

  public static final int place_pic_small = 0x7f0d008d;

  public static final int play_white = 0x7f0d008e;

  public static final int popwin_right_bg = 0x7f0d008f;

  public static final int position_goodsdetail = 0x7f0d0090;

  public static final int praise_top_dialog = 0x7f0d0091;

  public static final int process_limit_detail = 0x7f0d0092;

  public static final int pushset_icon = 0x7f0d0093;

  public static final int qq_friend_share = 0x7f0d0094;

  public static final int qq_share = 0x7f0d0095;

  public static final int qrcode_bg = 0x7f0d0096;

  public static final int quest_blue = 0x7f0d0097;

  public static final int quest_gray = 0x7f0d0098;

  public static final int quest_green = 0x7f0d0099;

  /**
   * Lands at 0x9a between quest_green and quest_red because 'm' sorts between 'g' and 'r', so the
   * colour variants of quest do not sit together.
   */
  public static final int quest_mark_circle = 0x7f0d009a;

  public static final int quest_red = 0x7f0d009b;

  public static final int red_bubble = 0x7f0d009c;

  public static final int red_change_btn_big = 0x7f0d009d;

  public static final int red_change_btn_icon = 0x7f0d009e;

  public static final int red_change_btn_small = 0x7f0d009f;

  public static final int red_gold_search = 0x7f0d00a0;

  public static final int red_height = 0x7f0d00a1;

  public static final int red_tip_down = 0x7f0d00a2;

  public static final int red_tip_gray = 0x7f0d00a3;

  public static final int red_tip_up = 0x7f0d00a4;

  public static final int refresh_f = 0x7f0d00a5;

  public static final int regist_time_minedata = 0x7f0d00a6;

  public static final int return_minedata = 0x7f0d00a7;

  public static final int right_arrow = 0x7f0d00a8;

  public static final int roblist_bg = 0x7f0d00a9;

  public static final int rubbish_search = 0x7f0d00aa;

  public static final int rubbish_set = 0x7f0d00ab;

  public static final int save_down = 0x7f0d00ac;

  public static final int search_change = 0x7f0d00ad;

  public static final int search_hot_fair = 0x7f0d00ae;

  public static final int search_icon = 0x7f0d00af;

  public static final int search_list_icon = 0x7f0d00b0;

  public static final int search_table_icon = 0x7f0d00b1;

  public static final int search_zoom = 0x7f0d00b2;

  public static final int select_red_border = 0x7f0d00b3;

  public static final int select_search = 0x7f0d00b4;

  public static final int select_search_red = 0x7f0d00b5;

  public static final int sex_minedata = 0x7f0d00b6;

  public static final int share_black = 0x7f0d00b7;

  public static final int share_logo = 0x7f0d00b8;

  public static final int smallhorn_yellow = 0x7f0d00b9;

  public static final int smoothlistview_arrow = 0x7f0d00ba;

  public static final int sound_close = 0x7f0d00bb;

  public static final int sound_open = 0x7f0d00bc;

  /**
   * splash_img and splash_img_icon are separate entries, 0xbd and 0xbe, so each image must be
   * referenced by its own constant.
   */
  public static final int splash_img = 0x7f0d00bd;

  public static final int splash_img_icon = 0x7f0d00be;

  public static final int surface_icon = 0x7f0d00bf;

  public static final int svip_guan = 0x7f0d00c0;

  public static final int svip_name = 0x7f0d00c1;

  public static final int swhe_icon = 0x7f0d00c2;

  public static final int taobao_icon = 0x7f0d00c3;

  public static final int taobao_tips = 0x7f0d00c4;

  public static final int taobao_white_bg = 0x7f0d00c5;

  public static final int taoweb_login = 0x7f0d00c6;

  public static final int tb_per_person = 0x7f0d00c7;

  public static final int three_drop = 0x7f0d00c8;

  public static final int time_bg_limit = 0x7f0d00c9;

  public static final int tips_icon = 0x7f0d00ca;

  public static final int tm_tips = 0x7f0d00cb;

  public static final int to_top_icon = 0x7f0d00cc;

  public static final int top_bg_home = 0x7f0d00cd;

  public static final int triangle_gray_icon = 0x7f0d00ce;

  public static final int updata_apk_person = 0x7f0d00cf;

  public static final int updataapk_dialog = 0x7f0d00d0;

  public static final int updialog_bot = 0x7f0d00d1;

  public static final int user_agreen = 0x7f0d00d2;

  public static final int wb_share = 0x7f0d00d3;

  public static final int woman_icon = 0x7f0d00d4;

  public static final int wx_friend_share = 0x7f0d00d5;

  public static final int wx_icon = 0x7f0d00d6;

  public static final int wx_share = 0x7f0d00d7;

  public static final int wx_white = 0x7f0d00d8;

  public static final int yellow_middle = 0x7f0d00d9;

  public static final int yellow_top = 0x7f0d00da;

  /**
   * Third of the yellow_ names at 0xdb, after yellow_middle (0xd9) and yellow_top (0xda), since
   * the suffix _bang makes it sort after yellow_top.
   */
  public static final int yellow_top_bang = 0x7f0d00db;

  public static final int yes_blue = 0x7f0d00dc;

  public static final int yes_icon = 0x7f0d00dd;

  public static final int zfb_icon = 0x7f0d00de;

  /**
   * Last entry, index 0xdf or 223, so the table holds 224 IDs and no constant here goes past
   * 0x7f0d00df.
   */
  public static final int zfb_wane = 0x7f0d00df;

  /**
   * The private constructor stops anyone creating instances, so the static fields are the only way
   * to use the class.
   */
  private R$mipmap() {
  }
}
