/*
 * Declares the Android view-id constants for the com.jalberia.blackmarket package: 1050 public
 * static final int fields, each binding one id name to a fixed int, for use wherever Android
 * expects a view id, such as View.findViewById or an id attribute in a layout. There are no
 * methods, no mutable state and no required call order; the file is a lookup table read through
 * static field access. Fields are declared in character-code order of their names, uppercase
 * before lowercase and digits before underscore, and the values mostly rise by one along that
 * order, from 2131296256 at ALT to 2131297305 at zoomStack. Any name's value must be read from its
 * own field, not inferred from its position or from a numeric suffix in the name, because at least
 * one field breaks the declaration-order pattern.
 */
package com.jalberia.blackmarket;

/**
 * Final, so it cannot be subclassed, and it holds only static fields, so no instance is ever
 * needed to read an id. Each field is a compile-time constant, so javac copies the literal value
 * into every class that references it instead of reading the field at run time; if a value here
 * changes, every referencing class must be recompiled or it keeps the old number. Being constant
 * expressions, these fields are also legal as case labels in a switch on an int id. The largest
 * value, 2131297305, is 16186342 below Integer.MAX_VALUE (2147483647), so none of them is negative
 * or overflows int.
 */
public final class R$id {
   /**
    * The uppercase and capitalised names from ALT through Translate come before every lowercase
    * name because the declaration order compares character codes, and 'A' to 'Z' (65 to 90)
    * precede 'a' to 'z' (97 to 122). This block has 24 fields, and its values climb by one from
    * 2131296256 to 2131296279, a difference of 23.
    */
   public static final int ALT = 2131296256;
   /**
    * BGABanner (2131296257) and bga_banner (2131296316) are two separate ids. So is
    * banner_indicatorId. A lookup with one of them never finds a view tagged with another.
    */
   public static final int BGABanner = 2131296257;
   public static final int BLOCK = 2131296258;
   public static final int BOTH = 2131296259;
   /**
    * BOTTOM is 2131296260 and bottom is 2131296318. Names that differ only in letter case are
    * distinct constants, so swapping one for the other silently targets a different id rather than
    * failing to compile.
    */
   public static final int BOTTOM = 2131296260;
   public static final int CTRL = 2131296261;
   public static final int FUNCTION = 2131296262;
   public static final int FixedBehind = 2131296263;
   public static final int FixedFront = 2131296264;
   public static final int Intercept = 2131296265;
   /**
    * LEFT (2131296266) and left (2131296704) are different ints, 438 apart. Keep the case exactly
    * as written when referring to either.
    */
   public static final int LEFT = 2131296266;
   public static final int META = 2131296267;
   public static final int MatchLayout = 2131296268;
   /**
    * NONE (2131296269) and none (2131296734) are distinct, as are NORMAL (2131296270) and normal
    * (2131296735). Each pair differs only in case but not in value.
    */
   public static final int NONE = 2131296269;
   public static final int NORMAL = 2131296270;
   /**
    * RIGHT is 2131296271, while right further down is 2131296770. The two are not interchangeable.
    */
   public static final int RIGHT = 2131296271;
   public static final int RelativeLayout4 = 2131296272;
   public static final int SELECT = 2131296273;
   public static final int SHIFT = 2131296274;
   public static final int SYM = 2131296275;
   public static final int Scale = 2131296276;
   /**
    * TOP is 2131296277 and top is 2131297097. The lowercase form sits 820 values higher because
    * every lowercase name is ordered after every capitalised one.
    */
   public static final int TOP = 2131296277;
   public static final int TRIANGLE = 2131296278;
   public static final int Translate = 2131296279;
   /**
    * accordion is the first lowercase name, and its value 2131296280 is exactly one past
    * Translate's 2131296279. This shows the numbering running straight across the
    * uppercase-to-lowercase boundary without a gap.
    */
   public static final int accordion = 2131296280;
   /**
    * action0 precedes action_bar because the digit '0' (code 48) sorts before the underscore (code
    * 95). Its value, 2131296281, is one less than action_bar's 2131296282.
    */
   public static final int action0 = 2131296281;
   public static final int action_bar = 2131296282;
   public static final int action_bar_activity_content = 2131296283;
   public static final int action_bar_container = 2131296284;
   public static final int action_bar_root = 2131296285;
   public static final int action_bar_spinner = 2131296286;
   public static final int action_bar_subtitle = 2131296287;
   public static final int action_bar_title = 2131296288;
   public static final int action_container = 2131296289;
   public static final int action_context_bar = 2131296290;
   public static final int action_divider = 2131296291;
   public static final int action_image = 2131296292;
   public static final int action_menu_divider = 2131296293;
   public static final int action_menu_presenter = 2131296294;
   public static final int action_mode_bar = 2131296295;
   public static final int action_mode_bar_stub = 2131296296;
   public static final int action_mode_close_button = 2131296297;
   public static final int action_text = 2131296298;
   /**
    * actionbarLayoutId follows every action_ name because '_' (95) sorts before 'b' (98). Its
    * value, 2131296299, is one past action_text's 2131296298.
    */
   public static final int actionbarLayoutId = 2131296299;
   public static final int actions = 2131296300;
   public static final int activity_chooser_view_content = 2131296301;
   public static final int add = 2131296302;
   public static final int alertTitle = 2131296303;
   public static final int all = 2131296304;
   public static final int alpha = 2131296305;
   public static final int always = 2131296306;
   public static final int app_bar = 2131296307;
   /**
    * assigneeListView and assigneeView are two distinct ids, 2131296308 and 2131296309. A view
    * registered under one is not found through the other.
    */
   public static final int assigneeListView = 2131296308;
   public static final int assigneeView = 2131296309;
   public static final int async = 2131296310;
   public static final int auto = 2131296311;
   public static final int banner_indicatorId = 2131296312;
   public static final int barrier = 2131296313;
   public static final int baseline = 2131296314;
   public static final int beginning = 2131296315;
   public static final int bga_banner = 2131296316;
   public static final int blocking = 2131296317;
   public static final int bottom = 2131296318;
   public static final int bottomView = 2131296319;
   public static final int bp = 2131296320;
   /**
    * btn, buttonPanel, cancelButton and cancel_action are four separate constants. Code that
    * handles clicks by comparing ids has to test the exact one the layout uses.
    */
   public static final int btn = 2131296321;
   public static final int buttonPanel = 2131296322;
   public static final int cancelButton = 2131296323;
   public static final int cancel_action = 2131296324;
   /**
    * captchaImage, captchaText and captchaView are consecutive values, 2131296325 to 2131296327.
    * They identify three separate views, not one view and its parts.
    */
   public static final int captchaImage = 2131296325;
   public static final int captchaText = 2131296326;
   public static final int captchaView = 2131296327;
   public static final int capturedImage = 2131296328;
   public static final int center = 2131296329;
   public static final int center_horizontal = 2131296330;
   public static final int center_line = 2131296331;
   public static final int center_vertical = 2131296332;
   public static final int chains = 2131296333;
   public static final int chart_line = 2131296334;
   public static final int checkbox = 2131296335;
   public static final int checkedImage = 2131296336;
   public static final int chl_content = 2131296337;
   public static final int chronometer = 2131296338;
   /**
    * The cl_ block runs from cl_acount (2131296339) to cl_withdraw (2131296396): 58 fields and a
    * value span of 57, one apart each along the declaration order.
    */
   public static final int cl_acount = 2131296339;
   public static final int cl_address = 2131296340;
   public static final int cl_agreement = 2131296341;
   public static final int cl_book_num = 2131296342;
   /**
    * cl_bottom (2131296343) and cl_buttom (2131296344) are adjacent but distinct ids. Each matches
    * only a view declared with that exact spelling.
    */
   public static final int cl_bottom = 2131296343;
   public static final int cl_buttom = 2131296344;
   public static final int cl_buy = 2131296345;
   public static final int cl_cancle = 2131296346;
   public static final int cl_ccc = 2131296347;
   public static final int cl_content = 2131296348;
   public static final int cl_coupon = 2131296349;
   public static final int cl_day = 2131296350;
   public static final int cl_detail = 2131296351;
   public static final int cl_down = 2131296352;
   public static final int cl_exit = 2131296353;
   public static final int cl_express = 2131296354;
   public static final int cl_extra = 2131296355;
   public static final int cl_fire = 2131296356;
   /**
    * cl_heishi_address is a separate id from cl_address (2131296340) and from cl_myaddress
    * (2131296365). Names containing the same word do not share a value.
    */
   public static final int cl_heishi_address = 2131296357;
   public static final int cl_identification_result = 2131296358;
   public static final int cl_item = 2131296359;
   public static final int cl_lisenter = 2131296360;
   public static final int cl_list = 2131296361;
   public static final int cl_menu = 2131296362;
   /**
    * cl_moeny (2131296363) and cl_money (2131296364) are separate constants. A lookup or id
    * comparison must use the exact name the layout uses.
    */
   public static final int cl_moeny = 2131296363;
   public static final int cl_money = 2131296364;
   public static final int cl_myaddress = 2131296365;
   public static final int cl_new = 2131296366;
   public static final int cl_nickname = 2131296367;
   public static final int cl_ok = 2131296368;
   public static final int cl_over = 2131296369;
   public static final int cl_phone = 2131296370;
   public static final int cl_pic = 2131296371;
   public static final int cl_price = 2131296372;
   public static final int cl_real = 2131296373;
   public static final int cl_remark = 2131296374;
   public static final int cl_sasa = 2131296375;
   public static final int cl_scroller = 2131296376;
   public static final int cl_select = 2131296377;
   public static final int cl_select_size = 2131296378;
   public static final int cl_sell_bookid = 2131296379;
   public static final int cl_set_address = 2131296380;
   public static final int cl_shop = 2131296381;
   public static final int cl_size = 2131296382;
   public static final int cl_sort = 2131296383;
   public static final int cl_ssss = 2131296384;
   public static final int cl_submit = 2131296385;
   public static final int cl_time = 2131296386;
   /**
    * cl_time2 follows cl_time because a shorter name that is a prefix of a longer one sorts first.
    * Their values are 2131296386 and 2131296387.
    */
   public static final int cl_time2 = 2131296387;
   public static final int cl_title = 2131296388;
   public static final int cl_type = 2131296389;
   public static final int cl_us = 2131296390;
   public static final int cl_version = 2131296391;
   public static final int cl_volume = 2131296392;
   public static final int cl_wait_buy = 2131296393;
   public static final int cl_wait_sell = 2131296394;
   public static final int cl_we = 2131296395;
   public static final int cl_withdraw = 2131296396;
   /**
    * clamp comes after the whole cl_ block because '_' (95) sorts before 'a' (97). Its value,
    * 2131296397, is one past cl_withdraw.
    */
   public static final int clamp = 2131296397;
   public static final int clip_horizontal = 2131296398;
   public static final int clip_vertical = 2131296399;
   public static final int closeTrigger = 2131296400;
   public static final int collapseActionView = 2131296401;
   public static final int column = 2131296402;
   public static final int column_reverse = 2131296403;
   /**
    * The constraintLayout names are ordered by their text, not by the number in their suffix.
    * constraintLayout10 (2131296405) therefore precedes constraintLayout2 (2131296416), and the
    * suffix says nothing about the value.
    */
   public static final int constraintLayout = 2131296404;
   public static final int constraintLayout10 = 2131296405;
   public static final int constraintLayout11 = 2131296406;
   public static final int constraintLayout12 = 2131296407;
   public static final int constraintLayout13 = 2131296408;
   public static final int constraintLayout14 = 2131296409;
   public static final int constraintLayout15 = 2131296410;
   public static final int constraintLayout16 = 2131296411;
   public static final int constraintLayout17 = 2131296412;
   public static final int constraintLayout18 = 2131296413;
   public static final int constraintLayout19 = 2131296414;
   /**
    * constraintLayout192 falls between constraintLayout19 (2131296414) and constraintLayout2
    * (2131296416) because the names compare character by character. It takes 2131296415.
    */
   public static final int constraintLayout192 = 2131296415;
   public static final int constraintLayout2 = 2131296416;
   public static final int constraintLayout20 = 2131296417;
   public static final int constraintLayout21 = 2131296418;
   public static final int constraintLayout22 = 2131296419;
   public static final int constraintLayout23 = 2131296420;
   public static final int constraintLayout24 = 2131296421;
   public static final int constraintLayout25 = 2131296422;
   public static final int constraintLayout26 = 2131296423;
   public static final int constraintLayout27 = 2131296424;
   public static final int constraintLayout28 = 2131296425;
   public static final int constraintLayout3 = 2131296426;
   public static final int constraintLayout4 = 2131296427;
   public static final int constraintLayout5 = 2131296428;
   public static final int constraintLayout6 = 2131296429;
   public static final int constraintLayout7 = 2131296430;
   public static final int constraintLayout8 = 2131296431;
   /**
    * constraintLayout9 closes this block at 2131296432, the highest value in it, even though
    * constraintLayout28 has the larger suffix.
    */
   public static final int constraintLayout9 = 2131296432;
   public static final int container = 2131296433;
   public static final int content = 2131296434;
   public static final int contentPanel = 2131296435;
   public static final int coordinator = 2131296436;
   public static final int cube = 2131296437;
   public static final int custom = 2131296438;
   public static final int customPanel = 2131296439;
   public static final int decor_content_parent = 2131296440;
   public static final int defaultEffect = 2131296441;
   public static final int default_activity_button = 2131296442;
   public static final int depth = 2131296443;
   public static final int desText = 2131296444;
   public static final int design_bottom_sheet = 2131296445;
   public static final int design_menu_item_action_area = 2131296446;
   public static final int design_menu_item_action_area_stub = 2131296447;
   public static final int design_menu_item_text = 2131296448;
   public static final int design_navigation_view = 2131296449;
   /**
    * dialog_confirm_cancel, dialog_confirm_sure and dialog_confirm_title are three consecutive
    * ids, 2131296450 to 2131296452. dialog_tv_title is a fourth, separate id.
    */
   public static final int dialog_confirm_cancel = 2131296450;
   public static final int dialog_confirm_sure = 2131296451;
   public static final int dialog_confirm_title = 2131296452;
   public static final int dialog_tv_title = 2131296453;
   public static final int dimensions = 2131296454;
   public static final int direct = 2131296455;
   public static final int disableHome = 2131296456;
   /**
    * editText through editText7 take the seven consecutive values 2131296457 to 2131296463. The
    * bare name sorts first because it is a prefix of the others.
    */
   public static final int editText = 2131296457;
   public static final int editText2 = 2131296458;
   public static final int editText3 = 2131296459;
   public static final int editText4 = 2131296460;
   public static final int editText5 = 2131296461;
   public static final int editText6 = 2131296462;
   public static final int editText7 = 2131296463;
   public static final int edit_query = 2131296464;
   public static final int end = 2131296465;
   public static final int end_line = 2131296466;
   public static final int end_padder = 2131296467;
   public static final int enterAlways = 2131296468;
   public static final int enterAlwaysCollapsed = 2131296469;
   /**
    * The et_ names are all distinct even when they look alike. et_four (2131296472) and et_fouth
    * (2131296473) are different ids, and so are et_third (2131296481) and et_three (2131296482).
    */
   public static final int et_detail_address = 2131296470;
   public static final int et_first = 2131296471;
   public static final int et_four = 2131296472;
   public static final int et_fouth = 2131296473;
   public static final int et_input_money = 2131296474;
   public static final int et_money = 2131296475;
   public static final int et_name = 2131296476;
   public static final int et_one = 2131296477;
   public static final int et_phone = 2131296478;
   public static final int et_remark = 2131296479;
   public static final int et_second = 2131296480;
   public static final int et_third = 2131296481;
   public static final int et_three = 2131296482;
   public static final int et_two = 2131296483;
   /**
    * exitUntilCollapsed follows the et_ block because '_' sorts before 'x'. Its value, 2131296484,
    * is one past et_two.
    */
   public static final int exitUntilCollapsed = 2131296484;
   public static final int expand_activities_button = 2131296485;
   public static final int expanded_menu = 2131296486;
   public static final int fabButton = 2131296487;
   public static final int fade = 2131296488;
   public static final int fill = 2131296489;
   public static final int fill_horizontal = 2131296490;
   public static final int fill_vertical = 2131296491;
   public static final int filled = 2131296492;
   public static final int finishButton = 2131296493;
   public static final int first = 2131296494;
   public static final int fixed = 2131296495;
   public static final int flex_end = 2131296496;
   public static final int flex_start = 2131296497;
   public static final int flip = 2131296498;
   public static final int forever = 2131296499;
   public static final int fullWebView = 2131296500;
   public static final int ghost_view = 2131296501;
   public static final int giv_gif = 2131296502;
   public static final int glide_custom_view_target_tag = 2131296503;
   public static final int gone = 2131296504;
   public static final int group_divider = 2131296505;
   public static final int home = 2131296506;
   public static final int homeAsUp = 2131296507;
   /**
    * hourpicker is separate from minuteicker and monthpicker further down. Each picker id must be
    * looked up by its own exact name.
    */
   public static final int hourpicker = 2131296508;
   public static final int icon = 2131296509;
   public static final int iconImage = 2131296510;
   public static final int icon_group = 2131296511;
   public static final int ifRoom = 2131296512;
   public static final int image = 2131296513;
   /**
    * The imageView block orders its suffixes as text. imageView10, imageView11, imageView12,
    * imageView121 and imageView123 all come before imageView13, and the bare imageView
    * (2131296514) comes first.
    */
   public static final int imageView = 2131296514;
   public static final int imageView10 = 2131296515;
   public static final int imageView11 = 2131296516;
   public static final int imageView12 = 2131296517;
   public static final int imageView121 = 2131296518;
   public static final int imageView123 = 2131296519;
   public static final int imageView13 = 2131296520;
   public static final int imageView14 = 2131296521;
   public static final int imageView15 = 2131296522;
   public static final int imageView16 = 2131296523;
   public static final int imageView17 = 2131296524;
   public static final int imageView18 = 2131296525;
   /**
    * imageView181 (2131296526) and imageView182 (2131296527) fall between imageView18 and
    * imageView19 because they share the prefix "imageView18". Their values follow that placement.
    */
   public static final int imageView181 = 2131296526;
   public static final int imageView182 = 2131296527;
   public static final int imageView19 = 2131296528;
   public static final int imageView2 = 2131296529;
   public static final int imageView20 = 2131296530;
   public static final int imageView21 = 2131296531;
   public static final int imageView22 = 2131296532;
   public static final int imageView23 = 2131296533;
   public static final int imageView24 = 2131296534;
   public static final int imageView25 = 2131296535;
   public static final int imageView26 = 2131296536;
   public static final int imageView27 = 2131296537;
   public static final int imageView28 = 2131296538;
   public static final int imageView29 = 2131296539;
   public static final int imageView3 = 2131296540;
   public static final int imageView30 = 2131296541;
   public static final int imageView31 = 2131296542;
   public static final int imageView32 = 2131296543;
   public static final int imageView33 = 2131296544;
   public static final int imageView34 = 2131296545;
   public static final int imageView35 = 2131296546;
   public static final int imageView36 = 2131296547;
   public static final int imageView37 = 2131296548;
   public static final int imageView38 = 2131296549;
   public static final int imageView39 = 2131296550;
   public static final int imageView4 = 2131296551;
   public static final int imageView40 = 2131296552;
   public static final int imageView41 = 2131296553;
   public static final int imageView42 = 2131296554;
   public static final int imageView43 = 2131296555;
   public static final int imageView44 = 2131296556;
   public static final int imageView45 = 2131296557;
   public static final int imageView46 = 2131296558;
   public static final int imageView47 = 2131296559;
   public static final int imageView48 = 2131296560;
   public static final int imageView49 = 2131296561;
   public static final int imageView5 = 2131296562;
   public static final int imageView50 = 2131296563;
   public static final int imageView51 = 2131296564;
   public static final int imageView52 = 2131296565;
   public static final int imageView53 = 2131296566;
   public static final int imageView54 = 2131296567;
   public static final int imageView55 = 2131296568;
   public static final int imageView56 = 2131296569;
   public static final int imageView57 = 2131296570;
   public static final int imageView58 = 2131296571;
   public static final int imageView59 = 2131296572;
   public static final int imageView6 = 2131296573;
   public static final int imageView60 = 2131296574;
   public static final int imageView61 = 2131296575;
   public static final int imageView62 = 2131296576;
   public static final int imageView63 = 2131296577;
   public static final int imageView64 = 2131296578;
   public static final int imageView65 = 2131296579;
   public static final int imageView66 = 2131296580;
   public static final int imageView67 = 2131296581;
   public static final int imageView68 = 2131296582;
   public static final int imageView69 = 2131296583;
   public static final int imageView7 = 2131296584;
   public static final int imageView70 = 2131296585;
   public static final int imageView71 = 2131296586;
   public static final int imageView72 = 2131296587;
   public static final int imageView73 = 2131296588;
   public static final int imageView74 = 2131296589;
   public static final int imageView75 = 2131296590;
   public static final int imageView76 = 2131296591;
   public static final int imageView77 = 2131296592;
   public static final int imageView78 = 2131296593;
   public static final int imageView79 = 2131296594;
   public static final int imageView8 = 2131296595;
   public static final int imageView80 = 2131296596;
   public static final int imageView81 = 2131296597;
   /**
    * imageView811 takes 2131296598, between imageView81 (2131296597) and imageView82 (2131296599).
    * Its place comes from character-order comparison, not from the size of the number.
    */
   public static final int imageView811 = 2131296598;
   public static final int imageView82 = 2131296599;
   public static final int imageView83 = 2131296600;
   public static final int imageView84 = 2131296601;
   public static final int imageView85 = 2131296602;
   public static final int imageView86 = 2131296603;
   public static final int imageView87 = 2131296604;
   /**
    * imageView9 is the last in its block at 2131296605, after imageView87. This is because '9' is
    * greater than '8' in character order.
    */
   public static final int imageView9 = 2131296605;
   public static final int imageViewCheckMark = 2131296606;
   public static final int imgRichpushBtnBack = 2131296607;
   public static final int imgView = 2131296608;
   /**
    * The include block has 27 fields, 2131296609 to 2131296635. include2 (2131296620) follows
    * include19 (2131296619), and include9 (2131296635) comes last.
    */
   public static final int include = 2131296609;
   public static final int include10 = 2131296610;
   public static final int include11 = 2131296611;
   public static final int include12 = 2131296612;
   public static final int include13 = 2131296613;
   public static final int include14 = 2131296614;
   public static final int include15 = 2131296615;
   public static final int include16 = 2131296616;
   public static final int include17 = 2131296617;
   public static final int include18 = 2131296618;
   public static final int include19 = 2131296619;
   public static final int include2 = 2131296620;
   public static final int include20 = 2131296621;
   public static final int include21 = 2131296622;
   public static final int include22 = 2131296623;
   public static final int include23 = 2131296624;
   public static final int include24 = 2131296625;
   public static final int include25 = 2131296626;
   public static final int include26 = 2131296627;
   public static final int include27 = 2131296628;
   public static final int include3 = 2131296629;
   public static final int include4 = 2131296630;
   public static final int include5 = 2131296631;
   public static final int include6 = 2131296632;
   public static final int include7 = 2131296633;
   public static final int include8 = 2131296634;
   public static final int include9 = 2131296635;
   public static final int indicator = 2131296636;
   public static final int info = 2131296637;
   public static final int invisible = 2131296638;
   public static final int italic = 2131296639;
   public static final int item_touch_helper_previous_elevation = 2131296640;
   /**
    * The iv_ block starts here at 2131296641. Near-identical names in it, such as iv_canc
    * (2131296645) and iv_cancle (2131296646), are separate ids.
    */
   public static final int iv_add = 2131296641;
   public static final int iv_add_address = 2131296642;
   public static final int iv_brand = 2131296643;
   public static final int iv_buy = 2131296644;
   public static final int iv_canc = 2131296645;
   public static final int iv_cancle = 2131296646;
   public static final int iv_change = 2131296647;
   public static final int iv_classification = 2131296648;
   public static final int iv_collect = 2131296649;
   /**
    * iv_colse has its own value, 2131296650, with no link to the cl_exit or iv_cancle ids. Code
    * that closes a screen from a tap has to match whichever id the layout actually uses.
    */
   public static final int iv_colse = 2131296650;
   public static final int iv_copy = 2131296651;
   public static final int iv_customer = 2131296652;
   public static final int iv_defect = 2131296653;
   public static final int iv_delete = 2131296654;
   public static final int iv_down = 2131296655;
   public static final int iv_edit = 2131296656;
   public static final int iv_entering = 2131296657;
   public static final int iv_friend = 2131296658;
   public static final int iv_home = 2131296659;
   public static final int iv_hot = 2131296660;
   public static final int iv_icon = 2131296661;
   public static final int iv_image = 2131296662;
   public static final int iv_img = 2131296663;
   public static final int iv_less = 2131296664;
   public static final int iv_limit_num = 2131296665;
   public static final int iv_limit_shop = 2131296666;
   public static final int iv_logo = 2131296667;
   public static final int iv_main_title = 2131296668;
   public static final int iv_money = 2131296669;
   public static final int iv_new = 2131296670;
   public static final int iv_photo = 2131296671;
   public static final int iv_pic = 2131296672;
   public static final int iv_right = 2131296673;
   public static final int iv_search = 2131296674;
   public static final int iv_select = 2131296675;
   public static final int iv_sell = 2131296676;
   public static final int iv_service = 2131296677;
   public static final int iv_setting = 2131296678;
   public static final int iv_share = 2131296679;
   public static final int iv_shop = 2131296680;
   public static final int iv_show = 2131296681;
   public static final int iv_sort = 2131296682;
   /**
    * iv_statu (2131296683), iv_stuta (2131296684) and iv_stuta1 to iv_stuta3 (2131296685 to
    * 2131296687) are five distinct ids. Choosing one by name picks a different view from the
    * others.
    */
   public static final int iv_statu = 2131296683;
   public static final int iv_stuta = 2131296684;
   public static final int iv_stuta1 = 2131296685;
   public static final int iv_stuta2 = 2131296686;
   public static final int iv_stuta3 = 2131296687;
   public static final int iv_tab_icon = 2131296688;
   public static final int iv_title_back = 2131296689;
   /**
    * iv_tltle (2131296690) and iv_title_back (2131296689) are separate ids, with iv_title_back
    * ordered first because "ti" sorts before "tl".
    */
   public static final int iv_tltle = 2131296690;
   public static final int iv_top = 2131296691;
   public static final int iv_up = 2131296692;
   public static final int iv_up_down = 2131296693;
   public static final int iv_user = 2131296694;
   public static final int iv_volume = 2131296695;
   public static final int iv_wallet_select = 2131296696;
   public static final int iv_weixin = 2131296697;
   public static final int iv_wx_select = 2131296698;
   public static final int iv_zhi_select = 2131296699;
   public static final int labeled = 2131296700;
   public static final int largeLabel = 2131296701;
   public static final int lav_loadmore = 2131296702;
   public static final int layout_tab = 2131296703;
   public static final int left = 2131296704;
   public static final int leftImage = 2131296705;
   public static final int line = 2131296706;
   /**
    * line1 and line3 have no line2 between them, yet their values 2131296707 and 2131296708 are
    * consecutive. A missing suffix leaves no gap in the numbering.
    */
   public static final int line1 = 2131296707;
   public static final int line3 = 2131296708;
   public static final int linearLayout = 2131296709;
   public static final int listMode = 2131296710;
   public static final int listView = 2131296711;
   public static final int list_item = 2131296712;
   public static final int ll_option = 2131296713;
   public static final int ll_tap = 2131296714;
   public static final int lottie_layer_name = 2131296715;
   public static final int masked = 2131296716;
   public static final int media_actions = 2131296717;
   public static final int message = 2131296718;
   public static final int middle = 2131296719;
   public static final int middleText = 2131296720;
   public static final int mini = 2131296721;
   /**
    * minuteicker is the name exactly as declared. References must use this spelling, and its value
    * is 2131296722.
    */
   public static final int minuteicker = 2131296722;
   public static final int mirror = 2131296723;
   public static final int money = 2131296724;
   public static final int monthpicker = 2131296725;
   public static final int mtrl_child_content_container = 2131296726;
   public static final int mtrl_internal_children_alpha_tag = 2131296727;
   public static final int multiply = 2131296728;
   public static final int nameText = 2131296729;
   public static final int navigation_header_container = 2131296730;
   public static final int nestedScrollView2 = 2131296731;
   public static final int nestedScrollView3 = 2131296732;
   public static final int never = 2131296733;
   public static final int none = 2131296734;
   public static final int normal = 2131296735;
   public static final int notification_background = 2131296736;
   public static final int notification_main_column = 2131296737;
   public static final int notification_main_column_container = 2131296738;
   public static final int nowrap = 2131296739;
   public static final int nsv_scroll = 2131296740;
   public static final int okButton = 2131296741;
   public static final int outline = 2131296742;
   public static final int packed = 2131296743;
   public static final int parallax = 2131296744;
   public static final int parent = 2131296745;
   public static final int parentPanel = 2131296746;
   public static final int parent_matrix = 2131296747;
   public static final int passwordText = 2131296748;
   public static final int pbProgress = 2131296749;
   public static final int percent = 2131296750;
   public static final int pickerLayout = 2131296751;
   public static final int pin = 2131296752;
   public static final int pinImage = 2131296753;
   public static final int popLayoutId = 2131296754;
   /**
    * priorityPickView (2131296755) and priorityView (2131296756) are distinct ids. Comparing
    * against the wrong one matches nothing.
    */
   public static final int priorityPickView = 2131296755;
   public static final int priorityView = 2131296756;
   public static final int progressBar = 2131296757;
   public static final int progress_circular = 2131296758;
   public static final int progress_horizontal = 2131296759;
   public static final int progress_name = 2131296760;
   public static final int pushContainer = 2131296761;
   public static final int pushPrograssBar = 2131296762;
   /**
    * quickSignIn is a single id, 2131296763. As with every field here, it is an int constant that
    * is inlined at compile time.
    */
   public static final int quickSignIn = 2131296763;
   public static final int radio = 2131296764;
   public static final int refreshLayout = 2131296765;
   public static final int remarks = 2131296766;
   public static final int repeat = 2131296767;
   public static final int restart = 2131296768;
   public static final int reverse = 2131296769;
   public static final int right = 2131296770;
   public static final int rightImage = 2131296771;
   public static final int right_icon = 2131296772;
   public static final int right_side = 2131296773;
   /**
    * rlRichpushTitleBar precedes every rl_ name because 'R' (82) sorts before '_' (95). It takes
    * 2131296774, one below rl_add_address.
    */
   public static final int rlRichpushTitleBar = 2131296774;
   public static final int rl_add_address = 2131296775;
   public static final int rl_content = 2131296776;
   public static final int rl_line = 2131296777;
   public static final int rl_search = 2131296778;
   public static final int rl_title = 2131296779;
   public static final int rl_transaction = 2131296780;
   public static final int rl_wx = 2131296781;
   public static final int rl_wx_friend = 2131296782;
   public static final int rotate = 2131296783;
   public static final int row = 2131296784;
   public static final int row_reverse = 2131296785;
   public static final int rtv_msg_tip = 2131296786;
   /**
    * The rv_ names from rv_brand to rv_service run 2131296787 to 2131296796. That is ten fields
    * with consecutive values.
    */
   public static final int rv_brand = 2131296787;
   public static final int rv_entering = 2131296788;
   public static final int rv_history = 2131296789;
   public static final int rv_hot = 2131296790;
   public static final int rv_image = 2131296791;
   public static final int rv_list = 2131296792;
   public static final int rv_mast = 2131296793;
   public static final int rv_photo = 2131296794;
   public static final int rv_section_list = 2131296795;
   public static final int rv_service = 2131296796;
   /**
    * save_image_matrix, save_non_transition_alpha and save_scale_type are three consecutive ids,
    * 2131296797 to 2131296799.
    */
   public static final int save_image_matrix = 2131296797;
   public static final int save_non_transition_alpha = 2131296798;
   public static final int save_scale_type = 2131296799;
   public static final int screen = 2131296800;
   public static final int scroll = 2131296801;
   public static final int scrollIndicatorDown = 2131296802;
   public static final int scrollIndicatorUp = 2131296803;
   public static final int scrollView = 2131296804;
   public static final int scrollView2 = 2131296805;
   public static final int scrollView3 = 2131296806;
   public static final int scrollable = 2131296807;
   public static final int search_badge = 2131296808;
   public static final int search_bar = 2131296809;
   public static final int search_button = 2131296810;
   public static final int search_close_btn = 2131296811;
   public static final int search_edit_frame = 2131296812;
   public static final int search_go_btn = 2131296813;
   public static final int search_mag_icon = 2131296814;
   public static final int search_plate = 2131296815;
   public static final int search_src_text = 2131296816;
   public static final int search_voice_btn = 2131296817;
   public static final int second = 2131296818;
   public static final int select_dialog_listview = 2131296819;
   public static final int selected = 2131296820;
   public static final int shortcut = 2131296821;
   public static final int showCustom = 2131296822;
   public static final int showHome = 2131296823;
   public static final int showTitle = 2131296824;
   public static final int show_dialog = 2131296825;
   public static final int size = 2131296826;
   public static final int smallLabel = 2131296827;
   public static final int snackbar_action = 2131296828;
   public static final int snackbar_text = 2131296829;
   public static final int snap = 2131296830;
   public static final int snapMargins = 2131296831;
   public static final int space_around = 2131296832;
   public static final int space_between = 2131296833;
   public static final int space_evenly = 2131296834;
   public static final int spacer = 2131296835;
   public static final int split_action_bar = 2131296836;
   public static final int spread = 2131296837;
   public static final int spread_inside = 2131296838;
   public static final int src_atop = 2131296839;
   public static final int src_in = 2131296840;
   public static final int src_over = 2131296841;
   /**
    * The five srl_classics_ ids run in character order from arrow to update, taking 2131296842 to
    * 2131296846.
    */
   public static final int srl_classics_arrow = 2131296842;
   public static final int srl_classics_center = 2131296843;
   public static final int srl_classics_progress = 2131296844;
   public static final int srl_classics_title = 2131296845;
   public static final int srl_classics_update = 2131296846;
   public static final int stack = 2131296847;
   public static final int standard = 2131296848;
   public static final int start = 2131296849;
   public static final int status_bar_latest_event_content = 2131296850;
   /**
    * stl_month, stl_service and stl_tab take 2131296851 to 2131296853. Each is a separate id, not
    * a shared one.
    */
   public static final int stl_month = 2131296851;
   public static final int stl_service = 2131296852;
   public static final int stl_tab = 2131296853;
   public static final int stretch = 2131296854;
   public static final int submenuarrow = 2131296855;
   public static final int submit_area = 2131296856;
   public static final int sv_scroll = 2131296857;
   public static final int tabMode = 2131296858;
   public static final int tagCloudView = 2131296859;
   public static final int tag_transition_group = 2131296860;
   public static final int tag_unhandled_key_event_manager = 2131296861;
   public static final int tag_unhandled_key_listeners = 2131296862;
   /**
    * text (2131296863) and text2 (2131296864) come before textSpacerNoButtons because digits sort
    * before uppercase letters. Also, the shorter prefix text comes first.
    */
   public static final int text = 2131296863;
   public static final int text2 = 2131296864;
   public static final int textSpacerNoButtons = 2131296865;
   public static final int textSpacerNoTitle = 2131296866;
   public static final int textStart = 2131296867;
   /**
    * The textView block starts at 2131296868 and, apart from the exception noted below, its values
    * rise by one along the declaration order. Suffixes are compared as text, so textView10 to
    * textView109 all come before textView11.
    */
   public static final int textView = 2131296868;
   public static final int textView10 = 2131296869;
   public static final int textView100 = 2131296870;
   public static final int textView101 = 2131296871;
   public static final int textView102 = 2131296872;
   public static final int textView103 = 2131296873;
   public static final int textView104 = 2131296874;
   public static final int textView105 = 2131296875;
   public static final int textView106 = 2131296876;
   public static final int textView107 = 2131296877;
   public static final int textView108 = 2131296878;
   public static final int textView109 = 2131296879;
   public static final int textView11 = 2131296880;
   public static final int textView110 = 2131296881;
   public static final int textView111 = 2131296882;
   public static final int textView112 = 2131296883;
   public static final int textView113 = 2131296884;
   public static final int textView114 = 2131296885;
   public static final int textView115 = 2131296886;
   public static final int textView116 = 2131296887;
   public static final int textView117 = 2131296888;
   public static final int textView118 = 2131296889;
   public static final int textView119 = 2131296890;
   public static final int textView12 = 2131296891;
   public static final int textView120 = 2131296892;
   public static final int textView121 = 2131296893;
   public static final int textView122 = 2131296894;
   public static final int textView123 = 2131296895;
   public static final int textView124 = 2131296896;
   public static final int textView125 = 2131296897;
   public static final int textView126 = 2131296898;
   public static final int textView127 = 2131296899;
   public static final int textView128 = 2131296900;
   public static final int textView129 = 2131296901;
   public static final int textView13 = 2131296902;
   public static final int textView130 = 2131296903;
   public static final int textView131 = 2131296904;
   public static final int textView132 = 2131296905;
   public static final int textView133 = 2131296906;
   public static final int textView134 = 2131296907;
   public static final int textView135 = 2131296908;
   public static final int textView136 = 2131296909;
   public static final int textView137 = 2131296910;
   public static final int textView138 = 2131296911;
   public static final int textView139 = 2131296912;
   /**
    * textView14 takes 2131296913. The next name declared, textView140, takes 2131296915, skipping
    * 2131296914.
    */
   public static final int textView14 = 2131296913;
   public static final int textView140 = 2131296915;
   public static final int textView141 = 2131296916;
   public static final int textView142 = 2131296917;
   public static final int textView143 = 2131296918;
   public static final int textView144 = 2131296919;
   public static final int textView145 = 2131296920;
   public static final int textView146 = 2131296921;
   public static final int textView147 = 2131296922;
   public static final int textView148 = 2131296923;
   public static final int textView149 = 2131296924;
   /**
    * textView14_ is declared after textView149 because '_' (95) sorts after '9' (57). Yet its
    * value, 2131296914, lies between textView14 (2131296913) and textView140 (2131296915). Here
    * declaration order and value order disagree, so a value must be read from the field itself,
    * never counted from its position.
    */
   public static final int textView14_ = 2131296914;
   /**
    * textView15 resumes the run at 2131296925, one past textView149's 2131296924. The out-of-place
    * textView14_ does not shift any value after it.
    */
   public static final int textView15 = 2131296925;
   public static final int textView150 = 2131296926;
   public static final int textView151 = 2131296927;
   public static final int textView152 = 2131296928;
   public static final int textView153 = 2131296929;
   public static final int textView154 = 2131296930;
   public static final int textView155 = 2131296931;
   public static final int textView156 = 2131296932;
   public static final int textView157 = 2131296933;
   public static final int textView158 = 2131296934;
   public static final int textView159 = 2131296935;
   public static final int textView16 = 2131296936;
   public static final int textView160 = 2131296937;
   public static final int textView161 = 2131296938;
   public static final int textView162 = 2131296939;
   public static final int textView163 = 2131296940;
   public static final int textView164 = 2131296941;
   public static final int textView165 = 2131296942;
   public static final int textView166 = 2131296943;
   public static final int textView167 = 2131296944;
   public static final int textView168 = 2131296945;
   public static final int textView169 = 2131296946;
   public static final int textView17 = 2131296947;
   public static final int textView170 = 2131296948;
   public static final int textView171 = 2131296949;
   public static final int textView172 = 2131296950;
   public static final int textView173 = 2131296951;
   public static final int textView174 = 2131296952;
   public static final int textView175 = 2131296953;
   public static final int textView176 = 2131296954;
   public static final int textView177 = 2131296955;
   public static final int textView178 = 2131296956;
   public static final int textView179 = 2131296957;
   public static final int textView18 = 2131296958;
   public static final int textView180 = 2131296959;
   public static final int textView181 = 2131296960;
   public static final int textView182 = 2131296961;
   public static final int textView183 = 2131296962;
   public static final int textView184 = 2131296963;
   public static final int textView185 = 2131296964;
   public static final int textView186 = 2131296965;
   public static final int textView187 = 2131296966;
   public static final int textView188 = 2131296967;
   public static final int textView189 = 2131296968;
   public static final int textView19 = 2131296969;
   public static final int textView190 = 2131296970;
   public static final int textView191 = 2131296971;
   public static final int textView192 = 2131296972;
   public static final int textView193 = 2131296973;
   public static final int textView194 = 2131296974;
   public static final int textView195 = 2131296975;
   public static final int textView196 = 2131296976;
   public static final int textView197 = 2131296977;
   public static final int textView198 = 2131296978;
   public static final int textView199 = 2131296979;
   /**
    * textView2 (2131296980) follows textView199 (2131296979) because the names compare character
    * by character. For the same reason, textView20 comes right after textView2.
    */
   public static final int textView2 = 2131296980;
   public static final int textView20 = 2131296981;
   public static final int textView200 = 2131296982;
   public static final int textView201 = 2131296983;
   public static final int textView202 = 2131296984;
   public static final int textView203 = 2131296985;
   public static final int textView204 = 2131296986;
   public static final int textView205 = 2131296987;
   public static final int textView206 = 2131296988;
   public static final int textView207 = 2131296989;
   public static final int textView208 = 2131296990;
   public static final int textView209 = 2131296991;
   public static final int textView21 = 2131296992;
   public static final int textView210 = 2131296993;
   public static final int textView22 = 2131296994;
   /**
    * textView222 and textView227 are consecutive values, 2131296995 and 2131296996. Their place
    * between textView22 and textView23 comes from character comparison.
    */
   public static final int textView222 = 2131296995;
   public static final int textView227 = 2131296996;
   public static final int textView23 = 2131296997;
   public static final int textView24 = 2131296998;
   public static final int textView25 = 2131296999;
   public static final int textView26 = 2131297000;
   public static final int textView27 = 2131297001;
   public static final int textView28 = 2131297002;
   public static final int textView281 = 2131297003;
   public static final int textView282 = 2131297004;
   public static final int textView29 = 2131297005;
   public static final int textView3 = 2131297006;
   public static final int textView30 = 2131297007;
   public static final int textView31 = 2131297008;
   public static final int textView32 = 2131297009;
   public static final int textView33 = 2131297010;
   public static final int textView34 = 2131297011;
   public static final int textView35 = 2131297012;
   public static final int textView36 = 2131297013;
   public static final int textView37 = 2131297014;
   public static final int textView38 = 2131297015;
   public static final int textView39 = 2131297016;
   public static final int textView4 = 2131297017;
   public static final int textView40 = 2131297018;
   public static final int textView41 = 2131297019;
   public static final int textView42 = 2131297020;
   public static final int textView43 = 2131297021;
   public static final int textView44 = 2131297022;
   /**
    * textView44 (2131297022) is followed directly by textView46 (2131297023). There is no
    * textView45 and no gap in the values.
    */
   public static final int textView46 = 2131297023;
   public static final int textView47 = 2131297024;
   public static final int textView48 = 2131297025;
   public static final int textView49 = 2131297026;
   public static final int textView5 = 2131297027;
   public static final int textView50 = 2131297028;
   public static final int textView51 = 2131297029;
   public static final int textView52 = 2131297030;
   /**
    * textView521 falls between textView52 and textView53 and takes 2131297031.
    */
   public static final int textView521 = 2131297031;
   public static final int textView53 = 2131297032;
   public static final int textView54 = 2131297033;
   public static final int textView55 = 2131297034;
   public static final int textView56 = 2131297035;
   public static final int textView57 = 2131297036;
   public static final int textView58 = 2131297037;
   public static final int textView59 = 2131297038;
   public static final int textView6 = 2131297039;
   public static final int textView60 = 2131297040;
   public static final int textView61 = 2131297041;
   public static final int textView62 = 2131297042;
   public static final int textView63 = 2131297043;
   public static final int textView64 = 2131297044;
   public static final int textView65 = 2131297045;
   public static final int textView66 = 2131297046;
   public static final int textView67 = 2131297047;
   public static final int textView68 = 2131297048;
   public static final int textView69 = 2131297049;
   public static final int textView7 = 2131297050;
   public static final int textView70 = 2131297051;
   public static final int textView71 = 2131297052;
   public static final int textView72 = 2131297053;
   public static final int textView73 = 2131297054;
   public static final int textView74 = 2131297055;
   public static final int textView75 = 2131297056;
   public static final int textView76 = 2131297057;
   public static final int textView77 = 2131297058;
   public static final int textView78 = 2131297059;
   public static final int textView79 = 2131297060;
   public static final int textView8 = 2131297061;
   public static final int textView80 = 2131297062;
   public static final int textView81 = 2131297063;
   public static final int textView82 = 2131297064;
   public static final int textView83 = 2131297065;
   public static final int textView84 = 2131297066;
   public static final int textView85 = 2131297067;
   public static final int textView86 = 2131297068;
   public static final int textView87 = 2131297069;
   public static final int textView88 = 2131297070;
   public static final int textView89 = 2131297071;
   public static final int textView9 = 2131297072;
   public static final int textView90 = 2131297073;
   public static final int textView91 = 2131297074;
   public static final int textView92 = 2131297075;
   public static final int textView93 = 2131297076;
   public static final int textView94 = 2131297077;
   public static final int textView95 = 2131297078;
   public static final int textView96 = 2131297079;
   public static final int textView97 = 2131297080;
   public static final int textView98 = 2131297081;
   /**
    * textView99 closes the numbered textView block at 2131297082.
    */
   public static final int textView99 = 2131297082;
   /**
    * textViewCity, textViewCounty, textViewProvince and textViewStreet (2131297083 to 2131297086)
    * come after all numbered textView names because uppercase letters sort after digits.
    */
   public static final int textViewCity = 2131297083;
   public static final int textViewCounty = 2131297084;
   public static final int textViewProvince = 2131297085;
   public static final int textViewStreet = 2131297086;
   /**
    * text_input_password_toggle follows textViewStreet because 'V' (86) sorts before '_' (95). The
    * textinput_ names come after it because '_' sorts before 'i'.
    */
   public static final int text_input_password_toggle = 2131297087;
   public static final int textinput_counter = 2131297088;
   public static final int textinput_error = 2131297089;
   public static final int textinput_helper_text = 2131297090;
   public static final int time = 2131297091;
   public static final int time_picker = 2131297092;
   public static final int title = 2131297093;
   public static final int titleDividerNoCustom = 2131297094;
   public static final int titleText = 2131297095;
   public static final int title_template = 2131297096;
   public static final int top = 2131297097;
   public static final int topPanel = 2131297098;
   public static final int topView = 2131297099;
   public static final int touch_outside = 2131297100;
   public static final int transition_current_scene = 2131297101;
   public static final int transition_layout_save = 2131297102;
   public static final int transition_position = 2131297103;
   public static final int transition_scene_layoutid_cache = 2131297104;
   public static final int transition_transform = 2131297105;
   /**
    * tvRichpushTitle (2131297106) precedes the tv_ block because 'R' sorts before '_'. It is
    * distinct from tv_title.
    */
   public static final int tvRichpushTitle = 2131297106;
   /**
    * The tv_ block runs from tv_add (2131297107) to tv_zhifubao (2131297224). Several names in it
    * differ by a letter or a suffix and each has its own value, so copy the exact name when
    * referring to one.
    */
   public static final int tv_add = 2131297107;
   /**
    * tv_address (2131297108) and tv_adress (2131297109) are two ids. A view tagged with one is not
    * reachable through the other.
    */
   public static final int tv_address = 2131297108;
   public static final int tv_adress = 2131297109;
   public static final int tv_all = 2131297110;
   /**
    * tv_all_money (2131297111) and tv_allmoney (2131297112) are distinct. The underscore form
    * comes first because '_' sorts before 'm'.
    */
   public static final int tv_all_money = 2131297111;
   public static final int tv_allmoney = 2131297112;
   public static final int tv_book_detail = 2131297113;
   public static final int tv_brand_more = 2131297114;
   public static final int tv_cancle = 2131297115;
   /**
    * tv_comin (2131297116) and tv_commin (2131297117) are separate ids, and both differ from
    * tv_commission.
    */
   public static final int tv_comin = 2131297116;
   public static final int tv_commin = 2131297117;
   public static final int tv_commission = 2131297118;
   public static final int tv_commission_money = 2131297119;
   public static final int tv_copy = 2131297120;
   public static final int tv_coupon = 2131297121;
   public static final int tv_coupon_money = 2131297122;
   public static final int tv_cream = 2131297123;
   public static final int tv_create_time = 2131297124;
   public static final int tv_date = 2131297125;
   public static final int tv_day = 2131297126;
   public static final int tv_day_num = 2131297127;
   public static final int tv_dd = 2131297128;
   public static final int tv_default = 2131297129;
   public static final int tv_delete = 2131297130;
   /**
    * tv_descrip (2131297131) and tv_descript (2131297132) are distinct ids, with the shorter name
    * ordered first.
    */
   public static final int tv_descrip = 2131297131;
   public static final int tv_descript = 2131297132;
   public static final int tv_dollor = 2131297133;
   public static final int tv_dont = 2131297134;
   public static final int tv_dont_want = 2131297135;
   public static final int tv_edit = 2131297136;
   public static final int tv_end_time = 2131297137;
   public static final int tv_enough = 2131297138;
   public static final int tv_express_money = 2131297139;
   public static final int tv_final_money = 2131297140;
   public static final int tv_get = 2131297141;
   public static final int tv_getname = 2131297142;
   public static final int tv_heishi_get = 2131297143;
   public static final int tv_history = 2131297144;
   public static final int tv_home = 2131297145;
   public static final int tv_hot_search = 2131297146;
   public static final int tv_hour = 2131297147;
   public static final int tv_icon = 2131297148;
   public static final int tv_image = 2131297149;
   public static final int tv_item = 2131297150;
   public static final int tv_limit_num = 2131297151;
   public static final int tv_login = 2131297152;
   public static final int tv_low = 2131297153;
   /**
    * tv_low_money (2131297154) and tv_low_money2 (2131297155) are separate ids, distinct also from
    * tv_low (2131297153).
    */
   public static final int tv_low_money = 2131297154;
   public static final int tv_low_money2 = 2131297155;
   public static final int tv_match = 2131297156;
   public static final int tv_max = 2131297157;
   public static final int tv_miaoshu = 2131297158;
   public static final int tv_min = 2131297159;
   /**
    * tv_mint (2131297160) and tv_minuit (2131297161) are different ids, and both are separate from
    * tv_min.
    */
   public static final int tv_mint = 2131297160;
   public static final int tv_minuit = 2131297161;
   public static final int tv_money = 2131297162;
   public static final int tv_mouth = 2131297163;
   public static final int tv_my = 2131297164;
   public static final int tv_my_address = 2131297165;
   public static final int tv_my_extra = 2131297166;
   public static final int tv_name = 2131297167;
   public static final int tv_new = 2131297168;
   public static final int tv_next = 2131297169;
   public static final int tv_nickname = 2131297170;
   public static final int tv_nn = 2131297171;
   public static final int tv_none = 2131297172;
   public static final int tv_now = 2131297173;
   public static final int tv_now_price = 2131297174;
   public static final int tv_num = 2131297175;
   public static final int tv_ok = 2131297176;
   public static final int tv_old_price = 2131297177;
   public static final int tv_over_time = 2131297178;
   public static final int tv_pay = 2131297179;
   public static final int tv_phone = 2131297180;
   public static final int tv_post = 2131297181;
   public static final int tv_presser = 2131297182;
   public static final int tv_prize = 2131297183;
   public static final int tv_product = 2131297184;
   public static final int tv_provide = 2131297185;
   public static final int tv_qq = 2131297186;
   public static final int tv_rank = 2131297187;
   public static final int tv_rank_num = 2131297188;
   public static final int tv_remark = 2131297189;
   public static final int tv_rule = 2131297190;
   public static final int tv_save = 2131297191;
   public static final int tv_search = 2131297192;
   public static final int tv_second = 2131297193;
   public static final int tv_select = 2131297194;
   public static final int tv_select_coupon = 2131297195;
   public static final int tv_select_size = 2131297196;
   public static final int tv_service = 2131297197;
   public static final int tv_shop_money = 2131297198;
   public static final int tv_shouxu = 2131297199;
   public static final int tv_show_max = 2131297200;
   public static final int tv_show_min = 2131297201;
   public static final int tv_size = 2131297202;
   public static final int tv_sort = 2131297203;
   public static final int tv_spread = 2131297204;
   public static final int tv_ss = 2131297205;
   /**
    * tv_statu (2131297206) and tv_stuta (2131297207) are separate constants, parallel to the
    * iv_statu and iv_stuta pair.
    */
   public static final int tv_statu = 2131297206;
   public static final int tv_stuta = 2131297207;
   public static final int tv_submit = 2131297208;
   public static final int tv_sure = 2131297209;
   public static final int tv_tab_title = 2131297210;
   public static final int tv_text = 2131297211;
   public static final int tv_text12 = 2131297212;
   public static final int tv_time = 2131297213;
   public static final int tv_title = 2131297214;
   public static final int tv_title_main = 2131297215;
   public static final int tv_tixian = 2131297216;
   public static final int tv_value = 2131297217;
   public static final int tv_version = 2131297218;
   public static final int tv_volume = 2131297219;
   public static final int tv_wallet = 2131297220;
   public static final int tv_want_money = 2131297221;
   public static final int tv_web = 2131297222;
   public static final int tv_ww = 2131297223;
   public static final int tv_zhifubao = 2131297224;
   /**
    * tvaa follows every tv_ name because '_' sorts before 'a'. It takes 2131297225.
    */
   public static final int tvaa = 2131297225;
   public static final int typeView = 2131297226;
   public static final int uniform = 2131297227;
   public static final int unlabeled = 2131297228;
   public static final int up = 2131297229;
   public static final int useLogo = 2131297230;
   public static final int usernameText = 2131297231;
   /**
    * v2v (2131297232) comes before v_11 because the digit '2' sorts before '_'. The v_ names then
    * run 2131297233 to 2131297238.
    */
   public static final int v2v = 2131297232;
   public static final int v_11 = 2131297233;
   public static final int v_111 = 2131297234;
   public static final int v_12 = 2131297235;
   public static final int v_22 = 2131297236;
   public static final int v_buttom = 2131297237;
   public static final int v_top = 2131297238;
   /**
    * The view block orders suffixes as text, so view10, view11 and view112 precede view12. The
    * bare view takes 2131297239.
    */
   public static final int view = 2131297239;
   public static final int view10 = 2131297240;
   public static final int view11 = 2131297241;
   public static final int view112 = 2131297242;
   public static final int view12 = 2131297243;
   public static final int view13 = 2131297244;
   public static final int view14 = 2131297245;
   public static final int view15 = 2131297246;
   public static final int view16 = 2131297247;
   public static final int view17 = 2131297248;
   public static final int view18 = 2131297249;
   public static final int view19 = 2131297250;
   public static final int view2 = 2131297251;
   public static final int view20 = 2131297252;
   public static final int view21 = 2131297253;
   public static final int view212 = 2131297254;
   public static final int view22 = 2131297255;
   public static final int view23 = 2131297256;
   public static final int view24 = 2131297257;
   public static final int view25 = 2131297258;
   public static final int view26 = 2131297259;
   public static final int view27 = 2131297260;
   public static final int view28 = 2131297261;
   public static final int view29 = 2131297262;
   public static final int view3 = 2131297263;
   public static final int view30 = 2131297264;
   public static final int view31 = 2131297265;
   public static final int view32 = 2131297266;
   public static final int view33 = 2131297267;
   public static final int view34 = 2131297268;
   public static final int view35 = 2131297269;
   public static final int view36 = 2131297270;
   public static final int view37 = 2131297271;
   public static final int view38 = 2131297272;
   public static final int view39 = 2131297273;
   public static final int view4 = 2131297274;
   public static final int view40 = 2131297275;
   public static final int view41 = 2131297276;
   public static final int view42 = 2131297277;
   public static final int view43 = 2131297278;
   public static final int view44 = 2131297279;
   /**
    * view443 sits between view44 (2131297279) and view46 (2131297281), with the value 2131297280.
    */
   public static final int view443 = 2131297280;
   public static final int view46 = 2131297281;
   public static final int view47 = 2131297282;
   public static final int view48 = 2131297283;
   public static final int view5 = 2131297284;
   public static final int view6 = 2131297285;
   public static final int view7 = 2131297286;
   /**
    * view789 falls between view7 (2131297286) and view8 (2131297288) because it shares the prefix
    * "view7". It takes 2131297287.
    */
   public static final int view789 = 2131297287;
   public static final int view8 = 2131297288;
   public static final int view9 = 2131297289;
   /**
    * view_offset_helper follows view9 because '9' (57) sorts before '_' (95). Its value,
    * 2131297290, continues the run. This is unlike textView14_, whose value does not follow its
    * position.
    */
   public static final int view_offset_helper = 2131297290;
   public static final int visible = 2131297291;
   public static final int vp_pager = 2131297292;
   public static final int vp_viewpager = 2131297293;
   public static final int vvv = 2131297294;
   public static final int withText = 2131297295;
   public static final int wrap = 2131297296;
   public static final int wrap_content = 2131297297;
   public static final int wrap_reverse = 2131297298;
   /**
    * wv, wvPopwin and wv_web are three ids, 2131297299 to 2131297301. wvPopwin precedes wv_web
    * because 'P' sorts before '_'.
    */
   public static final int wv = 2131297299;
   public static final int wvPopwin = 2131297300;
   public static final int wv_web = 2131297301;
   public static final int zoom = 2131297302;
   public static final int zoomCenter = 2131297303;
   public static final int zoomFade = 2131297304;
   /**
    * zoomStack holds the highest value, 2131297305. From 2131296256 that is a range of 1050 ints,
    * matching the 1050 fields declared in this class.
    */
   public static final int zoomStack = 2131297305;
}
