package com.google.android.gms.ads;

public final class R {

    private R() {
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] AdsAttrs = {
                R.attr.adSize,
                R.attr.adSizes,
                R.attr.adUnitId
        };

        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CustomWalletTheme = {
                R.attr.windowTransitionStyle
        };

        public static final int CustomWalletTheme_windowTransitionStyle = 0;
        public static final int[] LoadingImageView = {
                R.attr.circleCrop,
                R.attr.imageAspectRatio,
                R.attr.imageAspectRatioAdjust
        };

        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] MapAttrs = {
                R.attr.cameraBearing,
                R.attr.cameraTargetLat,
                R.attr.cameraTargetLng,
                R.attr.cameraTilt,
                R.attr.cameraZoom,
                R.attr.liteMode,
                R.attr.mapType,
                R.attr.uiCompass,
                R.attr.uiMapToolbar,
                R.attr.uiRotateGestures,
                R.attr.uiScrollGestures,
                R.attr.uiTiltGestures,
                R.attr.uiZoomControls,
                R.attr.uiZoomGestures,
                R.attr.useViewLifecycle,
                R.attr.zOrderOnTop
        };

        public static final int MapAttrs_cameraBearing = 0;
        public static final int MapAttrs_cameraTargetLat = 1;
        public static final int MapAttrs_cameraTargetLng = 2;
        public static final int MapAttrs_cameraTilt = 3;
        public static final int MapAttrs_cameraZoom = 4;
        public static final int MapAttrs_liteMode = 5;
        public static final int MapAttrs_mapType = 6;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 8;
        public static final int MapAttrs_uiRotateGestures = 9;
        public static final int MapAttrs_uiScrollGestures = 10;
        public static final int MapAttrs_uiTiltGestures = 11;
        public static final int MapAttrs_uiZoomControls = 12;
        public static final int MapAttrs_uiZoomGestures = 13;
        public static final int MapAttrs_useViewLifecycle = 14;
        public static final int MapAttrs_zOrderOnTop = 15;
        public static final int[] WalletFragmentOptions = {
                R.attr.appTheme,
                R.attr.environment,
                R.attr.fragmentMode,
                R.attr.fragmentStyle
        };

        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 2;
        public static final int WalletFragmentOptions_fragmentStyle = 3;
        public static final int[] WalletFragmentStyle = {
                R.attr.buyButtonAppearance,
                R.attr.buyButtonHeight,
                R.attr.buyButtonText,
                R.attr.buyButtonWidth,
                R.attr.maskedWalletDetailsBackground,
                R.attr.maskedWalletDetailsButtonBackground,
                R.attr.maskedWalletDetailsButtonTextAppearance,
                R.attr.maskedWalletDetailsHeaderTextAppearance,
                R.attr.maskedWalletDetailsLogoImageType,
                R.attr.maskedWalletDetailsLogoTextColor,
                R.attr.maskedWalletDetailsTextAppearance
        };

        public static final int WalletFragmentStyle_buyButtonAppearance = 0;
        public static final int WalletFragmentStyle_buyButtonHeight = 1;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 3;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 10;
    }

    public static final class style {

        private style() {
        }

        public static final int Theme_IAPTheme = 0x7f10015d;
        public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f10018c;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f10018d;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f10018e;
        public static final int WalletFragmentDefaultStyle = 0x7f10018f;
    }

    public static final class string {

        private string() {
        }

        public static final int accept = 0x7f0f0027;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0f0030;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0f0031;
        public static final int cast_notification_connected_message = 0x7f0f0035;
        public static final int cast_notification_connecting_message = 0x7f0f0036;
        public static final int cast_notification_disconnect = 0x7f0f0037;
        public static final int common_android_wear_notification_needs_update_text = 0x7f0f003a;
        public static final int common_android_wear_update_text = 0x7f0f003b;
        public static final int common_android_wear_update_title = 0x7f0f003c;
        public static final int common_google_play_services_api_unavailable_text = 0x7f0f003d;
        public static final int common_google_play_services_enable_button = 0x7f0f003e;
        public static final int common_google_play_services_enable_text = 0x7f0f003f;
        public static final int common_google_play_services_enable_title = 0x7f0f0040;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0f0041;
        public static final int common_google_play_services_install_button = 0x7f0f0042;
        public static final int common_google_play_services_install_text_phone = 0x7f0f0043;
        public static final int common_google_play_services_install_text_tablet = 0x7f0f0044;
        public static final int common_google_play_services_install_title = 0x7f0f0045;
        public static final int common_google_play_services_invalid_account_text = 0x7f0f0046;
        public static final int common_google_play_services_invalid_account_title = 0x7f0f0047;
        public static final int common_google_play_services_needs_enabling_title = 0x7f0f0048;
        public static final int common_google_play_services_network_error_text = 0x7f0f0049;
        public static final int common_google_play_services_network_error_title = 0x7f0f004a;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f0f004b;
        public static final int common_google_play_services_notification_ticker = 0x7f0f004c;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f0f004d;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f0f004e;
        public static final int common_google_play_services_unknown_issue = 0x7f0f004f;
        public static final int common_google_play_services_unsupported_text = 0x7f0f0050;
        public static final int common_google_play_services_unsupported_title = 0x7f0f0051;
        public static final int common_google_play_services_update_button = 0x7f0f0052;
        public static final int common_google_play_services_update_text = 0x7f0f0053;
        public static final int common_google_play_services_update_title = 0x7f0f0054;
        public static final int common_google_play_services_updating_text = 0x7f0f0055;
        public static final int common_google_play_services_updating_title = 0x7f0f0056;
        public static final int common_open_on_phone = 0x7f0f0057;
        public static final int common_signin_button_text = 0x7f0f0058;
        public static final int common_signin_button_text_long = 0x7f0f0059;
        public static final int create_calendar_message = 0x7f0f005b;
        public static final int create_calendar_title = 0x7f0f005c;
        public static final int decline = 0x7f0f005d;
        public static final int store_picture_message = 0x7f0f0085;
        public static final int store_picture_title = 0x7f0f0086;
        public static final int wallet_buy_button_place_holder = 0x7f0f008b;
    }

    public static final class raw {

        private raw() {
        }

        public static final int gtm_analytics = 0x7f0e0000;
    }

    public static final class integer {

        private integer() {
        }

        public static final int google_play_services_version = 0x7f090008;
    }

    public static final class id {

        private id() {
        }

        public static final int adjust_height = 0x7f080054;
        public static final int adjust_width = 0x7f080055;
        public static final int book_now = 0x7f08005f;
        public static final int buyButton = 0x7f080087;
        public static final int buy_now = 0x7f080088;
        public static final int buy_with = 0x7f080089;
        public static final int buy_with_google = 0x7f08008a;
        public static final int cast_notification_id = 0x7f08008e;
        public static final int classic = 0x7f0800aa;
        public static final int donate_with = 0x7f0800be;
        public static final int donate_with_google = 0x7f0800bf;
        public static final int google_wallet_classic = 0x7f08016e;
        public static final int google_wallet_grayscale = 0x7f08016f;
        public static final int google_wallet_monochrome = 0x7f080170;
        public static final int grayscale = 0x7f080171;
        public static final int holo_dark = 0x7f080196;
        public static final int holo_light = 0x7f080197;
        public static final int hybrid = 0x7f08019a;
        public static final int logo_only = 0x7f0801d8;
        public static final int match_parent = 0x7f0801e2;
        public static final int monochrome = 0x7f0801e8;
        public static final int none = 0x7f08021d;
        public static final int normal = 0x7f08021e;
        public static final int production = 0x7f080242;
        public static final int sandbox = 0x7f08025f;
        public static final int satellite = 0x7f080260;
        public static final int selectionDetails = 0x7f080279;
        public static final int slide = 0x7f080281;
        public static final int strict_sandbox = 0x7f08029e;
        public static final int terrain = 0x7f0802a8;
        public static final int test = 0x7f0802a9;
        public static final int wrap_content = 0x7f08032a;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int cast_ic_notification_0 = 0x7f070070;
        public static final int cast_ic_notification_1 = 0x7f070071;
        public static final int cast_ic_notification_2 = 0x7f070072;
        public static final int cast_ic_notification_connecting = 0x7f070073;
        public static final int cast_ic_notification_on = 0x7f070074;
        public static final int common_full_open_on_phone = 0x7f07007d;
        public static final int common_ic_googleplayservices = 0x7f07007e;
        public static final int common_signin_btn_icon_dark = 0x7f07007f;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f070080;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f070081;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f070082;
        public static final int common_signin_btn_icon_disabled_light = 0x7f070083;
        public static final int common_signin_btn_icon_focus_dark = 0x7f070084;
        public static final int common_signin_btn_icon_focus_light = 0x7f070085;
        public static final int common_signin_btn_icon_light = 0x7f070086;
        public static final int common_signin_btn_icon_normal_dark = 0x7f070087;
        public static final int common_signin_btn_icon_normal_light = 0x7f070088;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f070089;
        public static final int common_signin_btn_icon_pressed_light = 0x7f07008a;
        public static final int common_signin_btn_text_dark = 0x7f07008b;
        public static final int common_signin_btn_text_disabled_dark = 0x7f07008c;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f07008d;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f07008e;
        public static final int common_signin_btn_text_disabled_light = 0x7f07008f;
        public static final int common_signin_btn_text_focus_dark = 0x7f070090;
        public static final int common_signin_btn_text_focus_light = 0x7f070091;
        public static final int common_signin_btn_text_light = 0x7f070092;
        public static final int common_signin_btn_text_normal_dark = 0x7f070093;
        public static final int common_signin_btn_text_normal_light = 0x7f070094;
        public static final int common_signin_btn_text_pressed_dark = 0x7f070095;
        public static final int common_signin_btn_text_pressed_light = 0x7f070096;
        public static final int ic_plusone_medium_off_client = 0x7f070177;
        public static final int ic_plusone_small_off_client = 0x7f070178;
        public static final int ic_plusone_standard_off_client = 0x7f070179;
        public static final int ic_plusone_tall_off_client = 0x7f07017a;
        public static final int powered_by_google_dark = 0x7f0701c5;
        public static final int powered_by_google_light = 0x7f0701c6;
    }

    public static final class color {

        private color() {
        }

        public static final int common_action_bar_splitter = 0x7f050045;
        public static final int common_signin_btn_dark_text_default = 0x7f050046;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050047;
        public static final int common_signin_btn_dark_text_focused = 0x7f050048;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050049;
        public static final int common_signin_btn_default_background = 0x7f05004a;
        public static final int common_signin_btn_light_text_default = 0x7f05004b;
        public static final int common_signin_btn_light_text_disabled = 0x7f05004c;
        public static final int common_signin_btn_light_text_focused = 0x7f05004d;
        public static final int common_signin_btn_light_text_pressed = 0x7f05004e;
        public static final int common_signin_btn_text_dark = 0x7f05004f;
        public static final int common_signin_btn_text_light = 0x7f050050;
        public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0500b0;
        public static final int wallet_bright_foreground_holo_dark = 0x7f0500b1;
        public static final int wallet_bright_foreground_holo_light = 0x7f0500b2;
        public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0500b3;
        public static final int wallet_dim_foreground_holo_dark = 0x7f0500b4;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0500b5;
        public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0500b6;
        public static final int wallet_highlighted_text_holo_dark = 0x7f0500b7;
        public static final int wallet_highlighted_text_holo_light = 0x7f0500b8;
        public static final int wallet_hint_foreground_holo_dark = 0x7f0500b9;
        public static final int wallet_hint_foreground_holo_light = 0x7f0500ba;
        public static final int wallet_holo_blue_light = 0x7f0500bb;
        public static final int wallet_link_text_light = 0x7f0500bc;
        public static final int wallet_primary_text_holo_light = 0x7f0500bd;
        public static final int wallet_secondary_text_holo_dark = 0x7f0500be;
    }

    public static final class attr {

        private attr() {
        }

        public static final int adSize = 0x7f030022;
        public static final int adSizes = 0x7f030023;
        public static final int adUnitId = 0x7f030024;
        public static final int appTheme = 0x7f03002c;
        public static final int buyButtonAppearance = 0x7f030060;
        public static final int buyButtonHeight = 0x7f030061;
        public static final int buyButtonText = 0x7f030062;
        public static final int buyButtonWidth = 0x7f030063;
        public static final int cameraBearing = 0x7f030064;
        public static final int cameraTargetLat = 0x7f030065;
        public static final int cameraTargetLng = 0x7f030066;
        public static final int cameraTilt = 0x7f030067;
        public static final int cameraZoom = 0x7f030068;
        public static final int circleCrop = 0x7f030089;
        public static final int environment = 0x7f0300cf;
        public static final int fragmentMode = 0x7f0300f5;
        public static final int fragmentStyle = 0x7f0300f6;
        public static final int imageAspectRatio = 0x7f030110;
        public static final int imageAspectRatioAdjust = 0x7f030111;
        public static final int liteMode = 0x7f030172;
        public static final int mapType = 0x7f030175;
        public static final int maskedWalletDetailsBackground = 0x7f030176;
        public static final int maskedWalletDetailsButtonBackground = 0x7f030177;
        public static final int maskedWalletDetailsButtonTextAppearance = 0x7f030178;
        public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f030179;
        public static final int maskedWalletDetailsLogoImageType = 0x7f03017a;
        public static final int maskedWalletDetailsLogoTextColor = 0x7f03017b;
        public static final int maskedWalletDetailsTextAppearance = 0x7f03017c;
        public static final int uiCompass = 0x7f030235;
        public static final int uiMapToolbar = 0x7f030236;
        public static final int uiRotateGestures = 0x7f030237;
        public static final int uiScrollGestures = 0x7f030238;
        public static final int uiTiltGestures = 0x7f030239;
        public static final int uiZoomControls = 0x7f03023a;
        public static final int uiZoomGestures = 0x7f03023b;
        public static final int useViewLifecycle = 0x7f03023d;
        public static final int windowTransitionStyle = 0x7f03024a;
        public static final int zOrderOnTop = 0x7f03024b;
    }
}
