package com.valbetor.friend.jp.geinou;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int ball=0x7f020001;
        public static final int baseball=0x7f020002;
        public static final int bg_grad=0x7f020003;
        public static final int bg_grad_orange=0x7f020004;
        public static final int bg_grad_pink=0x7f020005;
        public static final int calculator=0x7f020006;
        public static final int chart=0x7f020007;
        public static final int comment=0x7f020008;
        public static final int common_full_open_on_phone=0x7f020009;
        public static final int common_ic_googleplayservices=0x7f02000a;
        public static final int common_signin_btn_icon_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark=0x7f020010;
        public static final int common_signin_btn_icon_focus_light=0x7f020011;
        public static final int common_signin_btn_icon_light=0x7f020012;
        public static final int common_signin_btn_icon_normal_dark=0x7f020013;
        public static final int common_signin_btn_icon_normal_light=0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020015;
        public static final int common_signin_btn_icon_pressed_light=0x7f020016;
        public static final int common_signin_btn_text_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_dark=0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001a;
        public static final int common_signin_btn_text_disabled_light=0x7f02001b;
        public static final int common_signin_btn_text_focus_dark=0x7f02001c;
        public static final int common_signin_btn_text_focus_light=0x7f02001d;
        public static final int common_signin_btn_text_light=0x7f02001e;
        public static final int common_signin_btn_text_normal_dark=0x7f02001f;
        public static final int common_signin_btn_text_normal_light=0x7f020020;
        public static final int common_signin_btn_text_pressed_dark=0x7f020021;
        public static final int common_signin_btn_text_pressed_light=0x7f020022;
        public static final int help=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int ic_menu_info_details=0x7f020025;
        public static final int ic_menu_more=0x7f020026;
        public static final int ic_plusone_medium_off_client=0x7f020027;
        public static final int ic_plusone_small_off_client=0x7f020028;
        public static final int ic_plusone_standard_off_client=0x7f020029;
        public static final int ic_plusone_tall_off_client=0x7f02002a;
        public static final int icon_dollar=0x7f02002b;
        public static final int icon_dollar2=0x7f02002c;
        public static final int icon_star=0x7f02002d;
        public static final int info=0x7f02002e;
        public static final int ipod=0x7f02002f;
        public static final int left_arrow=0x7f020030;
        public static final int logo_kaohoon=0x7f020031;
        public static final int news=0x7f020032;
        public static final int news_blue=0x7f020033;
        public static final int next_arrow=0x7f020034;
        public static final int next_arrow2=0x7f020035;
        public static final int next_arrow22=0x7f020036;
        public static final int process=0x7f020037;
        public static final int red_flag=0x7f020038;
        public static final int refresh=0x7f020039;
        public static final int right_arrow=0x7f02003a;
        public static final int search=0x7f02003b;
        public static final int soccerball=0x7f02003c;
        public static final int star_full=0x7f02003d;
        public static final int theme_edit=0x7f02003e;
        public static final int title=0x7f02003f;
        public static final int trans_button=0x7f020040;
        public static final int users=0x7f020041;
        public static final int wired=0x7f020042;
    }
    public static final class layout {
        public static final int flib_admob_mediation=0x7f030000;
        public static final int flib_reader_activity=0x7f030001;
        public static final int flib_reader_activity_with_buttons=0x7f030002;
        public static final int flib_titlebar=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_item=0x7f030005;
        public static final int news_item=0x7f030006;
        public static final int newsfeed=0x7f030007;
        public static final int site=0x7f030008;
        public static final int site_item=0x7f030009;
        public static final int titlebar=0x7f03000a;
    }
    public static final class menu {
        public static final int option_menu_orig=0x7f0b0000;
        public static final int options_menu=0x7f0b0001;
        public static final int options_menu_amazon=0x7f0b0002;
    }
    public static final class string {
        public static final int accept=0x7f060037;
        public static final int app_admob_id_publisher=0x7f060038;
        public static final int app_main_title=0x7f060039;
        public static final int app_mediation_id_publisher=0x7f06003a;
        public static final int app_module_news=0x7f06003b;
        public static final int app_name=0x7f06003c;
        public static final int app_nend_apikey=0x7f06003d;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f06003e;
        public static final int auth_google_play_services_client_google_display_name=0x7f06003f;
        public static final int common_android_wear_notification_needs_update_text=0x7f060000;
        public static final int common_android_wear_update_text=0x7f060001;
        public static final int common_android_wear_update_title=0x7f060002;
        public static final int common_google_play_services_api_unavailable_text=0x7f060003;
        public static final int common_google_play_services_enable_button=0x7f060004;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
        public static final int common_google_play_services_install_button=0x7f060008;
        public static final int common_google_play_services_install_text_phone=0x7f060009;
        public static final int common_google_play_services_install_text_tablet=0x7f06000a;
        public static final int common_google_play_services_install_title=0x7f06000b;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
        public static final int common_google_play_services_network_error_text=0x7f06000f;
        public static final int common_google_play_services_network_error_title=0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
        public static final int common_google_play_services_notification_ticker=0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
        public static final int common_google_play_services_unknown_issue=0x7f060015;
        public static final int common_google_play_services_unsupported_text=0x7f060016;
        public static final int common_google_play_services_unsupported_title=0x7f060017;
        public static final int common_google_play_services_update_button=0x7f060018;
        public static final int common_google_play_services_update_text=0x7f060019;
        public static final int common_google_play_services_update_title=0x7f06001a;
        public static final int common_google_play_services_updating_text=0x7f06001b;
        public static final int common_google_play_services_updating_title=0x7f06001c;
        public static final int common_open_on_phone=0x7f06001d;
        public static final int common_signin_button_text=0x7f06001e;
        public static final int common_signin_button_text_long=0x7f06001f;
        public static final int create_calendar_message=0x7f060040;
        public static final int create_calendar_title=0x7f060041;
        public static final int decline=0x7f060042;
        public static final int dialog_info_inquiry=0x7f060043;
        public static final int dialog_info_positive=0x7f060044;
        public static final int dialog_info_title=0x7f060045;
        public static final int dialog_link_action_copy=0x7f060046;
        public static final int dialog_link_action_negative=0x7f060047;
        public static final int dialog_link_action_open=0x7f060048;
        public static final int dialog_link_action_read=0x7f060049;
        public static final int dialog_link_action_share=0x7f06004a;
        public static final int dialog_link_action_title=0x7f06004b;
        public static final int dialog_rating_message=0x7f06004c;
        public static final int dialog_rating_negative=0x7f06004d;
        public static final int dialog_rating_positive=0x7f06004e;
        public static final int flib_dialog_info_inquiry=0x7f060020;
        public static final int flib_dialog_info_positive=0x7f060021;
        public static final int flib_dialog_link_action_copy=0x7f060022;
        public static final int flib_dialog_link_action_negative=0x7f060023;
        public static final int flib_dialog_link_action_open=0x7f060024;
        public static final int flib_dialog_link_action_read=0x7f060025;
        public static final int flib_dialog_link_action_share=0x7f060026;
        public static final int flib_dialog_link_action_title=0x7f060027;
        public static final int flib_dialog_rating_message_template=0x7f060028;
        public static final int flib_dialog_rating_negative=0x7f060029;
        public static final int flib_dialog_rating_positive=0x7f06002a;
        public static final int flib_jump_toast_no_market=0x7f06002b;
        public static final int flib_menu_title_info=0x7f06002c;
        public static final int flib_newsreader_error_connection_problem=0x7f06002d;
        public static final int flib_newsreader_error_connection_slow=0x7f06002e;
        public static final int flib_newsreader_error_unknown=0x7f06002f;
        public static final int flib_rating_toast_no_market=0x7f060030;
        public static final int jump_toast_no_market=0x7f06004f;
        public static final int menu_title_check_friend_baseball=0x7f060050;
        public static final int menu_title_check_friend_investor=0x7f060051;
        public static final int menu_title_check_friend_soccer=0x7f060052;
        public static final int menu_title_check_friend_tchnews=0x7f060053;
        public static final int menu_title_check_podcast=0x7f060054;
        public static final int menu_title_info=0x7f060055;
        public static final int menu_toast_on_prep=0x7f060056;
        public static final int rating_toast_no_market=0x7f060057;
        public static final int reader_button_bottom=0x7f060031;
        public static final int reader_button_down=0x7f060032;
        public static final int reader_button_top=0x7f060033;
        public static final int reader_button_up=0x7f060034;
        public static final int reader_toast_bottom=0x7f060035;
        public static final int reader_toast_top=0x7f060036;
        public static final int store_picture_message=0x7f060058;
        public static final int store_picture_title=0x7f060059;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView={
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
    }
    public static final class integer {
        public static final int app_nend_spotid=0x7f090000;
        public static final int google_play_services_version=0x7f090001;
    }
    public static final class id {
        public static final int adjust_height=0x7f0c0000;
        public static final int adjust_width=0x7f0c0001;
        public static final int button_bottom=0x7f0c000f;
        public static final int button_down=0x7f0c000e;
        public static final int button_dummy=0x7f0c000b;
        public static final int button_top=0x7f0c000c;
        public static final int button_up=0x7f0c000d;
        public static final int changeColor1=0x7f0c001f;
        public static final int changeColor2=0x7f0c0020;
        public static final int changeColor3=0x7f0c0021;
        public static final int changeColor4=0x7f0c0022;
        public static final int group1=0x7f0c001e;
        public static final int imageButtonMenu=0x7f0c0018;
        public static final int imageViewHeadNews=0x7f0c0017;
        public static final int imageViewSiteNext=0x7f0c0016;
        public static final int layout_dummy_focus=0x7f0c0009;
        public static final int linearLayoutAdmob=0x7f0c0005;
        public static final int linearLayoutAdmobMediation=0x7f0c0003;
        public static final int linearLayoutAmzn=0x7f0c0006;
        public static final int linearLayoutNend=0x7f0c0004;
        public static final int linearLayoutReader=0x7f0c0007;
        public static final int llAds=0x7f0c000a;
        public static final int menu_check_friend_baseball=0x7f0c0023;
        public static final int menu_check_friend_investor=0x7f0c0026;
        public static final int menu_check_friend_soccer=0x7f0c0025;
        public static final int menu_check_friend_tchnews=0x7f0c0027;
        public static final int menu_check_podcast=0x7f0c0024;
        public static final int menu_info=0x7f0c0028;
        public static final int none=0x7f0c0002;
        public static final int progressBarLoad=0x7f0c0013;
        public static final int relativeLayout=0x7f0c001a;
        public static final int relativeLayoutActivityMain=0x7f0c0014;
        public static final int relativeLayoutActivitySite=0x7f0c001b;
        public static final int textViewHeadline=0x7f0c0019;
        public static final int textViewSiteMenuName=0x7f0c001c;
        public static final int textViewSiteName=0x7f0c0015;
        public static final int textViewTitle=0x7f0c0012;
        public static final int theme_change=0x7f0c001d;
        public static final int titlebar=0x7f0c0010;
        public static final int titlebar_icon=0x7f0c0011;
        public static final int webViewReaderArticle=0x7f0c0008;
    }
    public static final class color {
        public static final int background_dark=0x7f080000;
        public static final int background_dark_trans=0x7f080001;
        public static final int background_dark_trans_focused=0x7f080002;
        public static final int background_dark_trans_pressed=0x7f080003;
        public static final int common_action_bar_splitter=0x7f080004;
        public static final int common_signin_btn_dark_text_default=0x7f080005;
        public static final int common_signin_btn_dark_text_disabled=0x7f080006;
        public static final int common_signin_btn_dark_text_focused=0x7f080007;
        public static final int common_signin_btn_dark_text_pressed=0x7f080008;
        public static final int common_signin_btn_default_background=0x7f080009;
        public static final int common_signin_btn_light_text_default=0x7f08000a;
        public static final int common_signin_btn_light_text_disabled=0x7f08000b;
        public static final int common_signin_btn_light_text_focused=0x7f08000c;
        public static final int common_signin_btn_light_text_pressed=0x7f08000d;
        public static final int color=0x7f08000f;
        public static final int common_signin_btn_text_dark=0x7f080010;
        public static final int common_signin_btn_text_light=0x7f080011;
        public static final int fg_text=0x7f080012;
        public static final int foreground_dark_trans=0x7f08000e;
    }
    public static final class array {
        public static final int app_admob_test_devices=0x7f070000;
        public static final int app_main_array_activityclass=0x7f070001;
        public static final int app_main_array_siteid=0x7f070002;
        public static final int app_main_array_sitename=0x7f070003;
    }
    public static final class xml {
        public static final int asian=0x7f040000;
        public static final int general=0x7f040001;
        public static final int love=0x7f040002;
        public static final int media=0x7f040003;
        public static final int musical=0x7f040004;
        public static final int reader=0x7f040005;
        public static final int reader_default=0x7f040006;
        public static final int tch=0x7f040007;
    }
    public static final class style {
        public static final int BlackOnWhite=0x7f0a0000;
        public static final int PantipLike=0x7f0a0001;
        public static final int TheMatrix=0x7f0a0002;
        public static final int Theme_IAPTheme=0x7f0a0003;
        public static final int WhiteOnBlack=0x7f0a0004;
        public static final int WindowTitleBackground=0x7f0a0005;
        public static final int titleBarTheme=0x7f0a0006;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
}
