package com.NorlaRix;

public final class R {
  private R() {}

  public static final class anim {
    public static final int push_left_in = 0x7f01002c;

    public static final int push_left_out = 0x7f01002d;

    public static final int push_right_in = 0x7f01002e;

    public static final int push_right_out = 0x7f01002f;

    private anim() {}
  }
  public static final class array {
    public static final int array_setting_notified_entries = 0x7f030000;

    public static final int array_setting_notified_values = 0x7f030001;

    public static final int tabName = 0x7f030002;

    private array() {}
  }
  public static final class attr {
    public static final int calendarBackgroundColor = 0x7f0400a2;

    public static final int calendar_content_view_id = 0x7f0400a3;

    public static final int calendar_height = 0x7f0400a4;

    public static final int calendar_show_mode = 0x7f0400a5;

    public static final int connectedDayIconPosition = 0x7f040141;

    public static final int connectedDayIconRes = 0x7f040142;

    public static final int connectedDaySelectedIconRes = 0x7f040143;

    public static final int currentDayIconRes = 0x7f040171;

    public static final int currentDaySelectedIconRes = 0x7f040172;

    public static final int currentDayTextColor = 0x7f040173;

    public static final int current_day_lunar_text_color = 0x7f040175;

    public static final int current_day_text_color = 0x7f040176;

    public static final int current_month_lunar_text_color = 0x7f040177;

    public static final int current_month_text_color = 0x7f040178;

    public static final int dayTextColor = 0x7f040189;

    public static final int day_text_size = 0x7f04018b;

    public static final int default_status = 0x7f040192;

    public static final int disabledDayTextColor = 0x7f0401a0;

    public static final int firstDayOfTheWeek = 0x7f040207;

    public static final int group_background = 0x7f04023e;

    public static final int group_center = 0x7f04023f;

    public static final int group_child_offset = 0x7f040240;

    public static final int group_has_header = 0x7f040241;

    public static final int group_height = 0x7f040242;

    public static final int group_padding_left = 0x7f040243;

    public static final int group_padding_right = 0x7f040244;

    public static final int group_text_color = 0x7f040245;

    public static final int group_text_size = 0x7f040246;

    public static final int lunar_text_size = 0x7f04030d;

    public static final int max_year = 0x7f04034b;

    public static final int max_year_month = 0x7f04034c;

    public static final int min_year = 0x7f040358;

    public static final int min_year_month = 0x7f040359;

    public static final int monthTextColor = 0x7f040360;

    public static final int month_view = 0x7f040361;

    public static final int month_view_scrollable = 0x7f040362;

    public static final int month_view_show_mode = 0x7f040363;

    public static final int nextMonthIconRes = 0x7f04039d;

    public static final int orientation = 0x7f0403aa;

    public static final int otherDayTextColor = 0x7f0403ab;

    public static final int other_month_lunar_text_color = 0x7f0403ac;

    public static final int other_month_text_color = 0x7f0403ad;

    public static final int previousMonthIconRes = 0x7f0403e4;

    public static final int scheme_lunar_text_color = 0x7f040404;

    public static final int scheme_month_text_color = 0x7f040405;

    public static final int scheme_text = 0x7f040406;

    public static final int scheme_text_color = 0x7f040407;

    public static final int scheme_theme_color = 0x7f040408;

    public static final int selectedDayBackgroundColor = 0x7f040419;

    public static final int selectedDayBackgroundEndColor = 0x7f04041a;

    public static final int selectedDayBackgroundStartColor = 0x7f04041b;

    public static final int selectedDayTextColor = 0x7f04041c;

    public static final int selected_lunar_text_color = 0x7f04041d;

    public static final int selected_text_color = 0x7f04041e;

    public static final int selected_theme_color = 0x7f04041f;

    public static final int selectionBarMonthTextColor = 0x7f040420;

    public static final int selectionType = 0x7f040422;

    public static final int weekDayTitleTextColor = 0x7f040557;

    public static final int week_background = 0x7f040558;

    public static final int week_bar_height = 0x7f040559;

    public static final int week_bar_view = 0x7f04055a;

    public static final int week_line_background = 0x7f04055b;

    public static final int week_start_with = 0x7f04055c;

    public static final int week_text_color = 0x7f04055d;

    public static final int week_text_size = 0x7f04055e;

    public static final int week_view = 0x7f04055f;

    public static final int week_view_scrollable = 0x7f040560;

    public static final int weekendDayTextColor = 0x7f040561;

    public static final int weekendDays = 0x7f040562;

    public static final int year_view_background = 0x7f040571;

    public static final int year_view_day_text_color = 0x7f040572;

    public static final int year_view_day_text_size = 0x7f040573;

    public static final int year_view_month_text_color = 0x7f040574;

    public static final int year_view_month_text_size = 0x7f040575;

    public static final int year_view_scheme_color = 0x7f040576;

    public static final int year_view_scrollable = 0x7f040577;

    private attr() {}
  }
  public static final class color {
    public static final int DKGRAY = 0x7f060000;

    public static final int LTGRAY = 0x7f060001;

    public static final int WHITE = 0x7f060002;

    public static final int blue = 0x7f060024;

    public static final int candidate_orange = 0x7f06002f;

    public static final int dark_gray = 0x7f06003f;

    public static final int gray = 0x7f06006e;

    public static final int grey = 0x7f06006f;

    public static final int light_gray = 0x7f060072;

    public static final int light_light_gray = 0x7f060073;

    public static final int light_orange = 0x7f060074;

    public static final int line = 0x7f060075;

    public static final int message_list_v2_unread = 0x7f0602cd;

    public static final int my_black = 0x7f060305;

    public static final int my_gray = 0x7f060306;

    public static final int my_heavy_gray = 0x7f060307;

    public static final int orange = 0x7f06030a;

    public static final int question_title_dark_gray = 0x7f060314;

    public static final int question_title_light_gray = 0x7f060315;

    public static final int reservation_approve_status_gray = 0x7f060316;

    public static final int reservation_approve_status_green = 0x7f060317;

    public static final int reservation_approve_status_red = 0x7f060318;

    public static final int reservation_is_expired_background_gray = 0x7f060319;

    public static final int tab_blue = 0x7f060326;

    public static final int tab_text_gray = 0x7f060327;

    public static final int ticket_qestion_area_text_gray = 0x7f060328;

    public static final int ticket_qesttion_area_edittext_gray = 0x7f060329;

    public static final int ticket_question_area_background_gray = 0x7f06032a;

    public static final int watch_list_filter_area_background_gray = 0x7f06032d;

    private color() {}
  }
  public static final class drawable {
    public static final int DKBLUE = 0x7f080028;

    public static final int about = 0x7f080078;

    public static final int all_activities = 0x7f080079;

    public static final int arraw = 0x7f08007a;

    public static final int banner_one = 0x7f08007d;

    public static final int banner_two = 0x7f08007e;

    public static final int bg_badge_round_red = 0x7f08007f;

    public static final int black = 0x7f080080;

    public static final int button = 0x7f080089;

    public static final int follow = 0x7f0800a2;

    public static final int history = 0x7f0800a5;

    public static final int ic_launcher = 0x7f0800b1;

    public static final int inform_jj_push2 = 0x7f0800bb;

    public static final int inform_negotiate = 0x7f0800bc;

    public static final int inform_new = 0x7f0800bd;

    public static final int inform_notice = 0x7f0800be;

    public static final int input_box = 0x7f0800bf;

    public static final int launch_1 = 0x7f0800c0;

    public static final int launch_2 = 0x7f0800c1;

    public static final int loading = 0x7f0800c2;

    public static final int loading_icon = 0x7f0800c3;

    public static final int my_appointment = 0x7f0800fe;

    public static final int my_candidate_background = 0x7f0800ff;

    public static final int my_candidate_background_focused = 0x7f080100;

    public static final int my_candidate_background_normal = 0x7f080101;

    public static final int my_ticket_question_edittext_background = 0x7f080102;

    public static final int my_ticket_question_edittext_background_focused = 0x7f080103;

    public static final int my_ticket_question_edittext_background_normal = 0x7f080104;

    public static final int my_ticket_question_submit_background = 0x7f080105;

    public static final int my_ticket_question_submit_background_focused = 0x7f080106;

    public static final int my_ticket_question_submit_background_normal = 0x7f080107;

    public static final int official_website_new = 0x7f080116;

    public static final int oval_active = 0x7f080117;

    public static final int oval_norm = 0x7f080118;

    public static final int question_locked = 0x7f08011a;

    public static final int question_unlocked = 0x7f08011b;

    public static final int rating_gold = 0x7f08011c;

    public static final int rating_gray = 0x7f08011d;

    public static final int ratingbar_full = 0x7f08011e;

    public static final int selector_button = 0x7f08011f;

    public static final int selector_tab_all_activities = 0x7f080120;

    public static final int selector_tab_background = 0x7f080121;

    public static final int selector_tab_history = 0x7f080122;

    public static final int selector_tab_home = 0x7f080123;

    public static final int selector_tab_my_appointment = 0x7f080124;

    public static final int selector_tab_set_up = 0x7f080125;

    public static final int selector_tab_text = 0x7f080126;

    public static final int selector_tab_text_blue = 0x7f080127;

    public static final int service = 0x7f080128;

    public static final int setup = 0x7f080129;

    public static final int tab_all_activities = 0x7f08012a;

    public static final int tab_all_activities_selected = 0x7f08012b;

    public static final int tab_background = 0x7f08012c;

    public static final int tab_background_click = 0x7f08012d;

    public static final int tab_history = 0x7f08012e;

    public static final int tab_history_selected = 0x7f08012f;

    public static final int tab_home = 0x7f080130;

    public static final int tab_home_selected = 0x7f080131;

    public static final int tab_my_appointment = 0x7f080132;

    public static final int tab_my_appointment_selected = 0x7f080133;

    public static final int tab_set_up = 0x7f080134;

    public static final int tab_set_up_selected = 0x7f080135;

    public static final int unfollow = 0x7f080139;

    public static final int white = 0x7f08013a;

    public static final int x = 0x7f08013b;

    private drawable() {}
  }
  public static final class id {
    public static final int CompanyName = 0x7f090004;

    public static final int DeskNo = 0x7f090005;

    public static final int ItemID = 0x7f090007;

    public static final int ItemImage = 0x7f090008;

    public static final int ItemText = 0x7f090009;

    public static final int ItemTitle = 0x7f09000a;

    public static final int MeetingID = 0x7f09000c;

    public static final int MeetingPlace = 0x7f09000d;

    public static final int MeetingTime = 0x7f09000e;

    public static final int Product = 0x7f090010;

    public static final int RelativeLayout01 = 0x7f090011;

    public static final int RelativeLayoutCompany = 0x7f090012;

    public static final int RelativeLayoutDesk = 0x7f090013;

    public static final int RelativeLayoutInfo = 0x7f090014;

    public static final int RelativeLayoutPlace = 0x7f090015;

    public static final int RelativeLayoutProduct = 0x7f090016;

    public static final int RelativeLayoutTime = 0x7f090017;

    public static final int account = 0x7f090041;

    public static final int activities_layout = 0x7f090057;

    public static final int activities_list = 0x7f090058;

    public static final int activity_info_frame = 0x7f09005a;

    public static final int ad_image = 0x7f09005b;

    public static final int ad_pager = 0x7f09005c;

    public static final int approval_status = 0x7f09006a;

    public static final int both_month_week_view = 0x7f090078;

    public static final int bottom = 0x7f090079;

    public static final int br_01 = 0x7f09007e;

    public static final int bt_submit = 0x7f09007f;

    public static final int btn_cancel_reservation = 0x7f090080;

    public static final int btn_submit = 0x7f090081;

    public static final int buyer_list = 0x7f090083;

    public static final int buyer_recycler_view = 0x7f090084;

    public static final int call_phone_link = 0x7f090087;

    public static final int call_phone_link_0800 = 0x7f090088;

    public static final int check_login = 0x7f090093;

    public static final int container = 0x7f0900a1;

    public static final int count = 0x7f0900a8;

    public static final int declarationButton = 0x7f0900b3;

    public static final int dialog_listView = 0x7f0900be;

    public static final int edit_password = 0x7f0900d4;

    public static final int edit_username = 0x7f0900d7;

    public static final int et_input_advise = 0x7f0900df;

    public static final int event_date = 0x7f0900e0;

    public static final int event_info = 0x7f0900e1;

    public static final int event_is_expired = 0x7f0900e2;

    public static final int event_location = 0x7f0900e3;

    public static final int event_name = 0x7f0900e4;

    public static final int expand = 0x7f0900e6;

    public static final int forget_password_link = 0x7f0900f7;

    public static final int friday = 0x7f0900f9;

    public static final int go_question = 0x7f0900fe;

    public static final int homeTabLayout = 0x7f09010a;

    public static final int home_container = 0x7f09010b;

    public static final int horizontal = 0x7f09010d;

    public static final int hrCompanyName = 0x7f09010f;

    public static final int hrDeskNo = 0x7f090110;

    public static final int hrInfo = 0x7f090111;

    public static final int hrMeetingPlace = 0x7f090112;

    public static final int hrMeetingTime = 0x7f090113;

    public static final int hrProduct = 0x7f090114;

    public static final int include_layout_container = 0x7f09011e;

    public static final int info = 0x7f090121;

    public static final int item_enroll_date = 0x7f090125;

    public static final int iv_arraw = 0x7f090127;

    public static final int iv_history = 0x7f090128;

    public static final int iv_notice_icon = 0x7f090129;

    public static final int iv_qrcode = 0x7f09012a;

    public static final int iv_watch_icon = 0x7f09012b;

    public static final int launch_1 = 0x7f09012f;

    public static final int launch_2 = 0x7f090130;

    public static final int layout_page_control = 0x7f090132;

    public static final int linearLayout1 = 0x7f09013a;

    public static final int ll_item_notice = 0x7f09013d;

    public static final int loading_icon = 0x7f09013e;

    public static final int mainContainer = 0x7f090142;

    public static final int meets_name = 0x7f09015c;

    public static final int mode_all = 0x7f090160;

    public static final int mode_fix = 0x7f090161;

    public static final int mode_only_current = 0x7f090162;

    public static final int mon = 0x7f090163;

    public static final int monday = 0x7f090164;

    public static final int multiple = 0x7f090183;

    public static final int myWebView = 0x7f090185;

    public static final int my_divier = 0x7f090186;

    public static final int none = 0x7f090193;

    public static final int notice_layout = 0x7f090196;

    public static final int official_website_layout = 0x7f09019b;

    public static final int only_month_view = 0x7f09019e;

    public static final int only_week_view = 0x7f09019f;

    public static final int page_control = 0x7f0901b2;

    public static final int pager_layout = 0x7f0901b3;

    public static final int questine_area = 0x7f0901c7;

    public static final int range = 0x7f0901c9;

    public static final int rating_bar = 0x7f0901ca;

    public static final int recycler_view_activities_item = 0x7f0901ce;

    public static final int recycler_view_candidate = 0x7f0901cf;

    public static final int recycler_view_event_info_v2 = 0x7f0901d0;

    public static final int recycler_view_notice = 0x7f0901d1;

    public static final int recycler_view_reservation = 0x7f0901d2;

    public static final int recycler_view_ticket_list = 0x7f0901d3;

    public static final int recycler_view_watch_list = 0x7f0901d4;

    public static final int reservation_frame = 0x7f0901d6;

    public static final int reservation_layout = 0x7f0901d7;

    public static final int reservation_status = 0x7f0901d8;

    public static final int reservation_time = 0x7f0901d9;

    public static final int reservation_title = 0x7f0901da;

    public static final int root_layout = 0x7f0901e0;

    public static final int sat = 0x7f0901e4;

    public static final int saturday = 0x7f0901e5;

    public static final int scrollView1 = 0x7f0901ef;

    public static final int service_layout = 0x7f090200;

    public static final int setting_industry = 0x7f090201;

    public static final int setting_notice_msg = 0x7f090202;

    public static final int setting_notice_msg_check_box = 0x7f090203;

    public static final int setting_notice_shock = 0x7f090204;

    public static final int setting_notice_shock_check_box = 0x7f090205;

    public static final int setting_notice_sound = 0x7f090206;

    public static final int setting_notice_sound_check_box = 0x7f090207;

    public static final int setting_notified = 0x7f090208;

    public static final int setup_layout = 0x7f090209;

    public static final int shrink = 0x7f090210;

    public static final int sign_up_link = 0x7f090211;

    public static final int single = 0x7f090213;

    public static final int subject = 0x7f090231;

    public static final int subject_v2 = 0x7f090232;

    public static final int sun = 0x7f090235;

    public static final int sunday = 0x7f090236;

    public static final int tabIcon = 0x7f090239;

    public static final int tabName = 0x7f09023b;

    public static final int tab_layout = 0x7f09023c;

    public static final int textView = 0x7f090251;

    public static final int textView1 = 0x7f090252;

    public static final int thursday = 0x7f09025c;

    public static final int ticket = 0x7f09025d;

    public static final int title = 0x7f09025f;

    public static final int toolbar = 0x7f090263;

    public static final int toolbarText = 0x7f090264;

    public static final int top = 0x7f090265;

    public static final int tuesday = 0x7f090273;

    public static final int tvBadge = 0x7f090274;

    public static final int tv_badge = 0x7f090275;

    public static final int tv_buyer_info = 0x7f090276;

    public static final int tv_candidate = 0x7f090277;

    public static final int tv_category = 0x7f090278;

    public static final int tv_columns_content = 0x7f090279;

    public static final int tv_columns_title = 0x7f09027a;

    public static final int tv_desc = 0x7f09027b;

    public static final int tv_history = 0x7f09027c;

    public static final int tv_id = 0x7f09027d;

    public static final int tv_input_category = 0x7f09027e;

    public static final int tv_input_nation = 0x7f09027f;

    public static final int tv_input_watch = 0x7f090280;

    public static final int tv_is_notification = 0x7f090281;

    public static final int tv_loading = 0x7f090282;

    public static final int tv_location = 0x7f090283;

    public static final int tv_meeting_name = 0x7f090284;

    public static final int tv_nation = 0x7f090285;

    public static final int tv_notcie_title = 0x7f090286;

    public static final int tv_notice_msg_summary = 0x7f090287;

    public static final int tv_notice_shock_summary = 0x7f090288;

    public static final int tv_notice_sound_summary = 0x7f090289;

    public static final int tv_notice_time = 0x7f09028a;

    public static final int tv_protuction = 0x7f09028b;

    public static final int tv_question_title = 0x7f09028c;

    public static final int tv_session_date = 0x7f09028d;

    public static final int tv_session_status = 0x7f09028e;

    public static final int tv_setting_notified_summary = 0x7f09028f;

    public static final int tv_time = 0x7f090290;

    public static final int tv_title = 0x7f090291;

    public static final int tv_watch = 0x7f090292;

    public static final int tv_webb_url = 0x7f090293;

    public static final int vertical = 0x7f090299;

    public static final int webview_desk_no_url = 0x7f0902a3;

    public static final int wednesday = 0x7f0902a4;

    public static final int itemText = 0x7f0902a5;

    private id() {}
  }
  public static final class layout {
    public static final int activity_activities_item = 0x7f0c001c;

    public static final int activity_buyer_info = 0x7f0c001d;

    public static final int activity_go_register = 0x7f0c001e;

    public static final int activity_home = 0x7f0c001f;

    public static final int activity_info = 0x7f0c0020;

    public static final int activity_login = 0x7f0c0021;

    public static final int activity_my_appointment_detail = 0x7f0c0022;

    public static final int activity_negotiate_location = 0x7f0c0023;

    public static final int activity_questionnaire = 0x7f0c0024;

    public static final int activity_reservation_info = 0x7f0c0025;

    public static final int activity_reservation_status = 0x7f0c0026;

    public static final int activity_setting_industry = 0x7f0c0027;

    public static final int appbar_layout = 0x7f0c0028;

    public static final int banner_page_control = 0x7f0c0029;

    public static final int content_activities_item = 0x7f0c002a;

    public static final int content_activity_info = 0x7f0c002b;

    public static final int content_home_activity = 0x7f0c002c;

    public static final int content_login = 0x7f0c002d;

    public static final int content_reservation_info = 0x7f0c002e;

    public static final int content_reservation_status = 0x7f0c002f;

    public static final int declaration = 0x7f0c0031;

    public static final int dialog_account = 0x7f0c0041;

    public static final int event_info_v2 = 0x7f0c0042;

    public static final int fragment_activities = 0x7f0c0044;

    public static final int fragment_buyer_list = 0x7f0c0045;

    public static final int fragment_candidate = 0x7f0c0046;

    public static final int fragment_home = 0x7f0c0047;

    public static final int fragment_inner_reservation = 0x7f0c0048;

    public static final int fragment_notice = 0x7f0c0049;

    public static final int fragment_reservation = 0x7f0c004a;

    public static final int fragment_reservation_status = 0x7f0c004b;

    public static final int fragment_reservation_ticket = 0x7f0c004c;

    public static final int fragment_set_up = 0x7f0c004d;

    public static final int fragment_ticket = 0x7f0c004e;

    public static final int fragment_watch = 0x7f0c004f;

    public static final int include_my_question = 0x7f0c0053;

    public static final int item_candidate_list = 0x7f0c0054;

    public static final int item_event_info_type_1 = 0x7f0c0055;

    public static final int item_event_info_type_2 = 0x7f0c0056;

    public static final int item_inner_reservation_list = 0x7f0c0057;

    public static final int item_meets = 0x7f0c0058;

    public static final int item_notice = 0x7f0c0059;

    public static final int item_reservation = 0x7f0c005a;

    public static final int item_reservation_event_list = 0x7f0c005b;

    public static final int item_tab_layout = 0x7f0c005c;

    public static final int item_watch_list = 0x7f0c005d;

    public static final int loading = 0x7f0c005e;

    public static final int my_appointment_detail = 0x7f0c0092;

    public static final int pager_ad_layout = 0x7f0c0099;

    public static final int style_all_purchase_items = 0x7f0c00ad;

    public static final int style_buyer_list = 0x7f0c00ae;

    public static final int announcement = 0x7f0c00af;

    public static final int ec_user = 0x7f0c00b0;

    private layout() {}
  }
  public static final class string {
    public static final int about_message = 0x7f10001b;

    public static final int about_title = 0x7f10001c;

    public static final int all_activities = 0x7f10001d;

    public static final int all_activities_enroll = 0x7f10001e;

    public static final int already_cancel = 0x7f10001f;

    public static final int api_error_no_check_in = 0x7f100021;

    public static final int api_fail_003_no_login = 0x7f100022;

    public static final int app_name = 0x7f100023;

    public static final int approval_status = 0x7f100026;

    public static final int approve_status_backend_cancel = 0x7f100027;

    public static final int approve_status_buyer_cancel = 0x7f100028;

    public static final int approve_status_company_cancel = 0x7f100029;

    public static final int approve_status_no_pass = 0x7f10002a;

    public static final int approve_status_pass = 0x7f10002b;

    public static final int badge_99 = 0x7f10002c;

    public static final int buyer_info_country = 0x7f100033;

    public static final int buyer_info_production = 0x7f100034;

    public static final int buyer_info_title = 0x7f100035;

    public static final int buyer_info_website = 0x7f100036;

    public static final int buyer_list = 0x7f100037;

    public static final int cancel = 0x7f10003f;

    public static final int cancel_reservation = 0x7f100040;

    public static final int candidate_list_alert = 0x7f100041;

    public static final int candidate_list_candidate = 0x7f100042;

    public static final int candidate_list_candidate_success = 0x7f100043;

    public static final int candidate_list_candidate_success_info_1_parameters = 0x7f100044;

    public static final int candidate_list_is_notification_false = 0x7f100045;

    public static final int candidate_list_is_notification_true = 0x7f100046;

    public static final int candidate_list_ok = 0x7f100047;

    public static final int candidate_list_open_my_inner_reservation = 0x7f100048;

    public static final int candidate_list_sure = 0x7f100049;

    public static final int connection_error = 0x7f100060;

    public static final int declaration = 0x7f100062;

    public static final int default_web_client_id = 0x7f100063;

    public static final int device_not_support_dial = 0x7f100065;

    public static final int error = 0x7f100066;

    public static final int event_info = 0x7f100069;

    public static final int event_is_expired_false = 0x7f10006a;

    public static final int event_is_expired_true = 0x7f10006b;

    public static final int firebase_database_url = 0x7f100071;

    public static final int gcm_defaultSenderId = 0x7f100072;

    public static final int generic_error = 0x7f100073;

    public static final int generic_server_down = 0x7f100074;

    public static final int go_sign_up = 0x7f100075;

    public static final int google_api_key = 0x7f100076;

    public static final int google_app_id = 0x7f100077;

    public static final int google_crash_reporting_api_key = 0x7f100078;

    public static final int google_storage_bucket = 0x7f100079;

    public static final int history = 0x7f10007b;

    public static final int home = 0x7f10007c;

    public static final int inner_reservation_session_status_already_got_in = 0x7f10007e;

    public static final int inner_reservation_session_status_preparing = 0x7f10007f;

    public static final int inner_reservation_session_status_timeout = 0x7f100080;

    public static final int is_cancel_reservation = 0x7f100081;

    public static final int loading_msg = 0x7f10008c;

    public static final int login = 0x7f10008d;

    public static final int login_call_service_02 = 0x7f10008e;

    public static final int login_call_service_0800 = 0x7f10008f;

    public static final int login_call_service_0800_alert_dialog_text = 0x7f100090;

    public static final int login_forget_password = 0x7f100091;

    public static final int login_register_member = 0x7f100092;

    public static final int message_from_notice_title = 0x7f1000b9;

    public static final int my_appointment = 0x7f1000f8;

    public static final int my_reservation_candidate = 0x7f1000f9;

    public static final int my_reservation_reservation = 0x7f1000fa;

    public static final int my_reservation_ticket = 0x7f1000fb;

    public static final int my_reservation_watch = 0x7f1000fc;

    public static final int new_data = 0x7f1000fd;

    public static final int new_setting_industry_01 = 0x7f1000fe;

    public static final int new_setting_industry_01_key = 0x7f1000ff;

    public static final int new_setting_industry_02 = 0x7f100100;

    public static final int new_setting_industry_02_key = 0x7f100101;

    public static final int new_setting_industry_03 = 0x7f100102;

    public static final int new_setting_industry_03_key = 0x7f100103;

    public static final int new_setting_industry_04 = 0x7f100104;

    public static final int new_setting_industry_04_key = 0x7f100105;

    public static final int new_setting_industry_05 = 0x7f100106;

    public static final int new_setting_industry_05_key = 0x7f100107;

    public static final int new_setting_industry_06 = 0x7f100108;

    public static final int new_setting_industry_06_key = 0x7f100109;

    public static final int new_setting_industry_07 = 0x7f10010a;

    public static final int new_setting_industry_07_key = 0x7f10010b;

    public static final int new_setting_industry_08 = 0x7f10010c;

    public static final int new_setting_industry_08_key = 0x7f10010d;

    public static final int new_setting_industry_09 = 0x7f10010e;

    public static final int new_setting_industry_09_key = 0x7f10010f;

    public static final int new_setting_industry_10 = 0x7f100110;

    public static final int new_setting_industry_10_key = 0x7f100111;

    public static final int new_setting_industry_11 = 0x7f100112;

    public static final int new_setting_industry_11_key = 0x7f100113;

    public static final int new_setting_industry_12 = 0x7f100114;

    public static final int new_setting_industry_12_key = 0x7f100115;

    public static final int no_internet = 0x7f100116;

    public static final int not_network = 0x7f100117;

    public static final int official_website = 0x7f100119;

    public static final int ok = 0x7f10011a;

    public static final int one_taitra = 0x7f10011b;

    public static final int password = 0x7f10011c;

    public static final int please_input_advise = 0x7f100122;

    public static final int project_id = 0x7f100124;

    public static final int purchase_info = 0x7f100125;

    public static final int question_area_is_out_of_date = 0x7f100126;

    public static final int question_area_not_opened = 0x7f100127;

    public static final int question_area_opened = 0x7f100128;

    public static final int question_area_thanks_your_feedback = 0x7f100129;

    public static final int request_timeout = 0x7f10012a;

    public static final int reservation_list_desk_no = 0x7f10012b;

    public static final int reservation_list_location = 0x7f10012c;

    public static final int service = 0x7f100131;

    public static final int set_up = 0x7f100132;

    public static final int setting_basic = 0x7f100133;

    public static final int setting_industry = 0x7f100134;

    public static final int setting_industry_summary = 0x7f100135;

    public static final int setting_industry_title = 0x7f100136;

    public static final int setting_notice_msg = 0x7f100137;

    public static final int setting_notice_msg_key = 0x7f100138;

    public static final int setting_notice_shock = 0x7f100139;

    public static final int setting_notice_shock_key = 0x7f10013a;

    public static final int setting_notice_sound = 0x7f10013b;

    public static final int setting_notice_sound_key = 0x7f10013c;

    public static final int setting_notified = 0x7f10013d;

    public static final int setting_notified_key = 0x7f10013e;

    public static final int setting_notified_summary = 0x7f10013f;

    public static final int setting_summary_off = 0x7f100140;

    public static final int setting_summary_on = 0x7f100141;

    public static final int setting_using = 0x7f100142;

    public static final int sign_up_link = 0x7f100145;

    public static final int statement = 0x7f100146;

    public static final int ticket = 0x7f100149;

    public static final int ticket_satisfaction_advise = 0x7f10014a;

    public static final int ticket_satisfaction_hint = 0x7f10014b;

    public static final int ticket_satisfaction_stars = 0x7f10014c;

    public static final int ticket_satisfaction_submit = 0x7f10014d;

    public static final int ticket_satisfaction_title = 0x7f10014e;

    public static final int username = 0x7f10014f;

    public static final int waiting_approved = 0x7f100152;

    public static final int waiting_approved_for_candidate = 0x7f100153;

    public static final int watch_list_alert_watched = 0x7f100154;

    public static final int watch_list_alert_watched_cancel = 0x7f100155;

    public static final int watch_list_all = 0x7f100156;

    public static final int watch_list_filter = 0x7f100157;

    public static final int watch_list_watched = 0x7f100158;

    public static final int watch_list_watched_cancel = 0x7f100159;

    public static final int login_empty_field = 0x7f10015a;

    public static final int logout = 0x7f10015b;

    public static final int setting_sign_up_name_key = 0x7f10015c;

    public static final int setting_sign_up_en_name_key = 0x7f10015d;

    public static final int setting_sign_up_email1_key = 0x7f10015e;

    public static final int setting_sign_up_email2_key = 0x7f10015f;

    public static final int setting_sign_up_phone_key = 0x7f100160;

    public static final int setting_sign_up_fax_key = 0x7f100161;

    public static final int setting_sign_up_mobile_key = 0x7f100162;

    public static final int setting_sign_up_auth_key = 0x7f100163;

    public static final int setting_sign_up_product_key = 0x7f100164;

    public static final int setting_sign_up_en_product_key = 0x7f100165;

    public static final int setting_sign_up_last_turnover_key = 0x7f100166;

    public static final int setting_sign_up_emp_num_key = 0x7f100167;

    public static final int setting_sign_up_market_area_key = 0x7f100168;

    public static final int setting_sign_up_data_key = 0x7f100169;

    public static final int setting_industry_key = 0x7f10016a;

    public static final int setting_no_set = 0x7f10016b;

    private string() {}
  }
  public static final class style {
    public static final int AppTheme = 0x7f11000b;

    public static final int AppTheme_AppBarOverlay = 0x7f11000c;

    public static final int AppTheme_NoActionBar = 0x7f11000d;

    public static final int AppTheme_PopupOverlay = 0x7f11000e;

    public static final int MyTabLayoutTextAppearance = 0x7f11013b;

    public static final int myRatingBar = 0x7f11048b;

    private style() {}
  }
  public static final class styleable {
    /**
     <p>Includes the following attributes:</p>
     @see #CalendarLayout_calendar_content_view_id
     @see #CalendarLayout_calendar_show_mode
     @see #CalendarLayout_default_status
     */
    public static final int[] CalendarLayout = {
            0x7f0400a3, 0x7f0400a5, 0x7f040192
    };
    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#calendar_content_view_id}
     * attribute's value can be found in the {@link #CalendarLayout} array.
     *
     * @attr name com.NorlaRix:calendar_content_view_id
     */
    public static final int CalendarLayout_calendar_content_view_id = 0;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#calendar_show_mode}
     * attribute's value can be found in the {@link #CalendarLayout} array.
     *
     * @attr name com.NorlaRix:calendar_show_mode
     */
    public static final int CalendarLayout_calendar_show_mode = 1;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#default_status}
     * attribute's value can be found in the {@link #CalendarLayout} array.
     *
     * @attr name com.NorlaRix:default_status
     */
    public static final int CalendarLayout_default_status = 2;

    /**
     <p>Includes the following attributes:</p>
     @see #CalendarView_calendarBackgroundColor
     @see #CalendarView_calendar_height
     @see #CalendarView_connectedDayIconPosition
     @see #CalendarView_connectedDayIconRes
     @see #CalendarView_connectedDaySelectedIconRes
     @see #CalendarView_currentDayIconRes
     @see #CalendarView_currentDaySelectedIconRes
     @see #CalendarView_currentDayTextColor
     @see #CalendarView_current_day_lunar_text_color
     @see #CalendarView_current_day_text_color
     @see #CalendarView_current_month_lunar_text_color
     @see #CalendarView_current_month_text_color
     @see #CalendarView_dayTextColor
     @see #CalendarView_day_text_size
     @see #CalendarView_disabledDayTextColor
     @see #CalendarView_firstDayOfTheWeek
     @see #CalendarView_lunar_text_size
     @see #CalendarView_max_year
     @see #CalendarView_max_year_month
     @see #CalendarView_min_year
     @see #CalendarView_min_year_month
     @see #CalendarView_monthTextColor
     @see #CalendarView_month_view
     @see #CalendarView_month_view_scrollable
     @see #CalendarView_month_view_show_mode
     @see #CalendarView_nextMonthIconRes
     @see #CalendarView_orientation
     @see #CalendarView_otherDayTextColor
     @see #CalendarView_other_month_lunar_text_color
     @see #CalendarView_other_month_text_color
     @see #CalendarView_previousMonthIconRes
     @see #CalendarView_scheme_lunar_text_color
     @see #CalendarView_scheme_month_text_color
     @see #CalendarView_scheme_text
     @see #CalendarView_scheme_text_color
     @see #CalendarView_scheme_theme_color
     @see #CalendarView_selectedDayBackgroundColor
     @see #CalendarView_selectedDayBackgroundEndColor
     @see #CalendarView_selectedDayBackgroundStartColor
     @see #CalendarView_selectedDayTextColor
     @see #CalendarView_selected_lunar_text_color
     @see #CalendarView_selected_text_color
     @see #CalendarView_selected_theme_color
     @see #CalendarView_selectionBarMonthTextColor
     @see #CalendarView_selectionType
     @see #CalendarView_weekDayTitleTextColor
     @see #CalendarView_week_background
     @see #CalendarView_week_bar_height
     @see #CalendarView_week_bar_view
     @see #CalendarView_week_line_background
     @see #CalendarView_week_start_with
     @see #CalendarView_week_text_color
     @see #CalendarView_week_text_size
     @see #CalendarView_week_view
     @see #CalendarView_week_view_scrollable
     @see #CalendarView_weekendDayTextColor
     @see #CalendarView_weekendDays
     @see #CalendarView_year_view_background
     @see #CalendarView_year_view_day_text_color
     @see #CalendarView_year_view_day_text_size
     @see #CalendarView_year_view_month_text_color
     @see #CalendarView_year_view_month_text_size
     @see #CalendarView_year_view_scheme_color
     @see #CalendarView_year_view_scrollable
     */
    public static final int[] CalendarView = {
            0x7f0400a2, 0x7f0400a4, 0x7f040141, 0x7f040142, 0x7f040143,
            0x7f040171, 0x7f040172, 0x7f040173, 0x7f040175, 0x7f040176,
            0x7f040177, 0x7f040178, 0x7f040189, 0x7f04018b, 0x7f0401a0,
            0x7f040207, 0x7f04030d, 0x7f04034b, 0x7f04034c, 0x7f040358,
            0x7f040359, 0x7f040360, 0x7f040361, 0x7f040362, 0x7f040363,
            0x7f04039d, 0x7f0403aa, 0x7f0403ab, 0x7f0403ac, 0x7f0403ad,
            0x7f0403e4, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407,
            0x7f040408, 0x7f040419, 0x7f04041a, 0x7f04041b, 0x7f04041c,
            0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040422,
            0x7f040557, 0x7f040558, 0x7f040559, 0x7f04055a, 0x7f04055b,
            0x7f04055c, 0x7f04055d, 0x7f04055e, 0x7f04055f, 0x7f040560,
            0x7f040561, 0x7f040562, 0x7f040571, 0x7f040572, 0x7f040573,
            0x7f040574, 0x7f040575, 0x7f040576, 0x7f040577
    };
    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#calendarBackgroundColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:calendarBackgroundColor
     */
    public static final int CalendarView_calendarBackgroundColor = 0;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#calendar_height}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:calendar_height
     */
    public static final int CalendarView_calendar_height = 1;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#connectedDayIconPosition}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:connectedDayIconPosition
     */
    public static final int CalendarView_connectedDayIconPosition = 2;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#connectedDayIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:connectedDayIconRes
     */
    public static final int CalendarView_connectedDayIconRes = 3;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#connectedDaySelectedIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:connectedDaySelectedIconRes
     */
    public static final int CalendarView_connectedDaySelectedIconRes = 4;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#currentDayIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:currentDayIconRes
     */
    public static final int CalendarView_currentDayIconRes = 5;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#currentDaySelectedIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:currentDaySelectedIconRes
     */
    public static final int CalendarView_currentDaySelectedIconRes = 6;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#currentDayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:currentDayTextColor
     */
    public static final int CalendarView_currentDayTextColor = 7;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#current_day_lunar_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:current_day_lunar_text_color
     */
    public static final int CalendarView_current_day_lunar_text_color = 8;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#current_day_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:current_day_text_color
     */
    public static final int CalendarView_current_day_text_color = 9;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#current_month_lunar_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:current_month_lunar_text_color
     */
    public static final int CalendarView_current_month_lunar_text_color = 10;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#current_month_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:current_month_text_color
     */
    public static final int CalendarView_current_month_text_color = 11;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#dayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:dayTextColor
     */
    public static final int CalendarView_dayTextColor = 12;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#day_text_size}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:day_text_size
     */
    public static final int CalendarView_day_text_size = 13;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#disabledDayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:disabledDayTextColor
     */
    public static final int CalendarView_disabledDayTextColor = 14;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#firstDayOfTheWeek}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:firstDayOfTheWeek
     */
    public static final int CalendarView_firstDayOfTheWeek = 15;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#lunar_text_size}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:lunar_text_size
     */
    public static final int CalendarView_lunar_text_size = 16;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#max_year}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:max_year
     */
    public static final int CalendarView_max_year = 17;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#max_year_month}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:max_year_month
     */
    public static final int CalendarView_max_year_month = 18;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#min_year}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:min_year
     */
    public static final int CalendarView_min_year = 19;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#min_year_month}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:min_year_month
     */
    public static final int CalendarView_min_year_month = 20;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#monthTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:monthTextColor
     */
    public static final int CalendarView_monthTextColor = 21;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#month_view}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:month_view
     */
    public static final int CalendarView_month_view = 22;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#month_view_scrollable}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:month_view_scrollable
     */
    public static final int CalendarView_month_view_scrollable = 23;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#month_view_show_mode}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:month_view_show_mode
     */
    public static final int CalendarView_month_view_show_mode = 24;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#nextMonthIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:nextMonthIconRes
     */
    public static final int CalendarView_nextMonthIconRes = 25;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#orientation}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:orientation
     */
    public static final int CalendarView_orientation = 26;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#otherDayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:otherDayTextColor
     */
    public static final int CalendarView_otherDayTextColor = 27;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#other_month_lunar_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:other_month_lunar_text_color
     */
    public static final int CalendarView_other_month_lunar_text_color = 28;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#other_month_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:other_month_text_color
     */
    public static final int CalendarView_other_month_text_color = 29;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#previousMonthIconRes}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:previousMonthIconRes
     */
    public static final int CalendarView_previousMonthIconRes = 30;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#scheme_lunar_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:scheme_lunar_text_color
     */
    public static final int CalendarView_scheme_lunar_text_color = 31;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#scheme_month_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:scheme_month_text_color
     */
    public static final int CalendarView_scheme_month_text_color = 32;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#scheme_text}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:scheme_text
     */
    public static final int CalendarView_scheme_text = 33;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#scheme_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:scheme_text_color
     */
    public static final int CalendarView_scheme_text_color = 34;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#scheme_theme_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:scheme_theme_color
     */
    public static final int CalendarView_scheme_theme_color = 35;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectedDayBackgroundColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectedDayBackgroundColor
     */
    public static final int CalendarView_selectedDayBackgroundColor = 36;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectedDayBackgroundEndColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectedDayBackgroundEndColor
     */
    public static final int CalendarView_selectedDayBackgroundEndColor = 37;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectedDayBackgroundStartColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectedDayBackgroundStartColor
     */
    public static final int CalendarView_selectedDayBackgroundStartColor = 38;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectedDayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectedDayTextColor
     */
    public static final int CalendarView_selectedDayTextColor = 39;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selected_lunar_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selected_lunar_text_color
     */
    public static final int CalendarView_selected_lunar_text_color = 40;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selected_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selected_text_color
     */
    public static final int CalendarView_selected_text_color = 41;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selected_theme_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selected_theme_color
     */
    public static final int CalendarView_selected_theme_color = 42;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectionBarMonthTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectionBarMonthTextColor
     */
    public static final int CalendarView_selectionBarMonthTextColor = 43;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#selectionType}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:selectionType
     */
    public static final int CalendarView_selectionType = 44;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#weekDayTitleTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:weekDayTitleTextColor
     */
    public static final int CalendarView_weekDayTitleTextColor = 45;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_background}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_background
     */
    public static final int CalendarView_week_background = 46;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_bar_height}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_bar_height
     */
    public static final int CalendarView_week_bar_height = 47;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_bar_view}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_bar_view
     */
    public static final int CalendarView_week_bar_view = 48;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_line_background}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_line_background
     */
    public static final int CalendarView_week_line_background = 49;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_start_with}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_start_with
     */
    public static final int CalendarView_week_start_with = 50;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_text_color
     */
    public static final int CalendarView_week_text_color = 51;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_text_size}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_text_size
     */
    public static final int CalendarView_week_text_size = 52;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_view}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_view
     */
    public static final int CalendarView_week_view = 53;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#week_view_scrollable}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:week_view_scrollable
     */
    public static final int CalendarView_week_view_scrollable = 54;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#weekendDayTextColor}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:weekendDayTextColor
     */
    public static final int CalendarView_weekendDayTextColor = 55;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#weekendDays}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:weekendDays
     */
    public static final int CalendarView_weekendDays = 56;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_background}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_background
     */
    public static final int CalendarView_year_view_background = 57;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_day_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_day_text_color
     */
    public static final int CalendarView_year_view_day_text_color = 58;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_day_text_size}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_day_text_size
     */
    public static final int CalendarView_year_view_day_text_size = 59;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_month_text_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_month_text_color
     */
    public static final int CalendarView_year_view_month_text_color = 60;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_month_text_size}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_month_text_size
     */
    public static final int CalendarView_year_view_month_text_size = 61;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_scheme_color}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_scheme_color
     */
    public static final int CalendarView_year_view_scheme_color = 62;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#year_view_scrollable}
     * attribute's value can be found in the {@link #CalendarView} array.
     *
     * @attr name com.NorlaRix:year_view_scrollable
     */
    public static final int CalendarView_year_view_scrollable = 63;

    /**
     <p>Includes the following attributes:</p>
     @see #GroupRecyclerView_group_background
     @see #GroupRecyclerView_group_center
     @see #GroupRecyclerView_group_child_offset
     @see #GroupRecyclerView_group_has_header
     @see #GroupRecyclerView_group_height
     @see #GroupRecyclerView_group_padding_left
     @see #GroupRecyclerView_group_padding_right
     @see #GroupRecyclerView_group_text_color
     @see #GroupRecyclerView_group_text_size
     */
    public static final int[] GroupRecyclerView = {
            0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242,
            0x7f040243, 0x7f040244, 0x7f040245, 0x7f040246
    };
    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_background}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_background
     */
    public static final int GroupRecyclerView_group_background = 0;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_center}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_center
     */
    public static final int GroupRecyclerView_group_center = 1;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_child_offset}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_child_offset
     */
    public static final int GroupRecyclerView_group_child_offset = 2;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_has_header}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_has_header
     */
    public static final int GroupRecyclerView_group_has_header = 3;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_height}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_height
     */
    public static final int GroupRecyclerView_group_height = 4;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_padding_left}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_padding_left
     */
    public static final int GroupRecyclerView_group_padding_left = 5;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_padding_right}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_padding_right
     */
    public static final int GroupRecyclerView_group_padding_right = 6;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_text_color}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_text_color
     */
    public static final int GroupRecyclerView_group_text_color = 7;

    /**
     * <p>This symbol is the offset where the {@link com.NorlaRix.R.attr#group_text_size}
     * attribute's value can be found in the {@link #GroupRecyclerView} array.
     *
     * @attr name com.NorlaRix:group_text_size
     */
    public static final int GroupRecyclerView_group_text_size = 8;

    private styleable() {}
  }
  public static final class xml {
    public static final int network_security_config = 0x7f130000;

    public static final int preference_industry = 0x7f130001;

    public static final int preference = 0x7f130002;

    public static final int preference_sign_up = 0x7f130003;

    private xml() {}
  }
}
