package com.google.android.gms.measurement;

public final class R
{

	public static final class attr
	{

		public static final int adSize = 0x7f01001f;
		public static final int adSizes = 0x7f010020;
		public static final int adUnitId = 0x7f010021;
		public static final int ambientEnabled = 0x7f010073;
		public static final int buttonSize = 0x7f010098;
		public static final int cameraBearing = 0x7f010064;
		public static final int cameraTargetLat = 0x7f010065;
		public static final int cameraTargetLng = 0x7f010066;
		public static final int cameraTilt = 0x7f010067;
		public static final int cameraZoom = 0x7f010068;
		public static final int circleCrop = 0x7f010062;
		public static final int colorScheme = 0x7f010099;
		public static final int imageAspectRatio = 0x7f010061;
		public static final int imageAspectRatioAdjust = 0x7f010060;
		public static final int liteMode = 0x7f010069;
		public static final int mapType = 0x7f010063;
		public static final int scopeUris = 0x7f01009a;
		public static final int uiCompass = 0x7f01006a;
		public static final int uiMapToolbar = 0x7f010072;
		public static final int uiRotateGestures = 0x7f01006b;
		public static final int uiScrollGestures = 0x7f01006c;
		public static final int uiTiltGestures = 0x7f01006d;
		public static final int uiZoomControls = 0x7f01006e;
		public static final int uiZoomGestures = 0x7f01006f;
		public static final int useViewLifecycle = 0x7f010070;
		public static final int zOrderOnTop = 0x7f010071;

	}

	public static final class color
	{

		public static final int common_action_bar_splitter = 0x7f0e0019;
		public static final int common_google_signin_btn_text_dark = 0x7f0e007d;
		public static final int common_google_signin_btn_text_dark_default = 0x7f0e001a;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0e001b;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0e001c;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0e001d;
		public static final int common_google_signin_btn_text_light = 0x7f0e007e;
		public static final int common_google_signin_btn_text_light_default = 0x7f0e001e;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f0e001f;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0e0020;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f0e0021;
		public static final int common_plus_signin_btn_text_dark = 0x7f0e007f;
		public static final int common_plus_signin_btn_text_dark_default = 0x7f0e0022;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0e0023;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0e0024;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0e0025;
		public static final int common_plus_signin_btn_text_light = 0x7f0e0080;
		public static final int common_plus_signin_btn_text_light_default = 0x7f0e0026;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0e0027;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f0e0028;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0e0029;

	}

	public static final class drawable
	{

		public static final int common_full_open_on_phone = 0x7f02004f;
		public static final int common_google_signin_btn_icon_dark = 0x7f020050;
		public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020051;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f020052;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f020053;
		public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020054;
		public static final int common_google_signin_btn_icon_light = 0x7f020055;
		public static final int common_google_signin_btn_icon_light_disabled = 0x7f020056;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f020057;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f020058;
		public static final int common_google_signin_btn_icon_light_pressed = 0x7f020059;
		public static final int common_google_signin_btn_text_dark = 0x7f02005a;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f02005b;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f02005c;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f02005d;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f02005e;
		public static final int common_google_signin_btn_text_light = 0x7f02005f;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f020060;
		public static final int common_google_signin_btn_text_light_focused = 0x7f020061;
		public static final int common_google_signin_btn_text_light_normal = 0x7f020062;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f020063;
		public static final int common_ic_googleplayservices = 0x7f020064;
		public static final int common_plus_signin_btn_icon_dark = 0x7f020065;
		public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020066;
		public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020067;
		public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020068;
		public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020069;
		public static final int common_plus_signin_btn_icon_light = 0x7f02006a;
		public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02006b;
		public static final int common_plus_signin_btn_icon_light_focused = 0x7f02006c;
		public static final int common_plus_signin_btn_icon_light_normal = 0x7f02006d;
		public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02006e;
		public static final int common_plus_signin_btn_text_dark = 0x7f02006f;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020070;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f020071;
		public static final int common_plus_signin_btn_text_dark_normal = 0x7f020072;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020073;
		public static final int common_plus_signin_btn_text_light = 0x7f020074;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f020075;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f020076;
		public static final int common_plus_signin_btn_text_light_normal = 0x7f020077;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f020078;
		public static final int powered_by_google_dark = 0x7f0200b1;
		public static final int powered_by_google_light = 0x7f0200b2;

	}

	public static final class id
	{


		public static final int adjust_height = 0x7f0f0032;
		public static final int adjust_width = 0x7f0f0033;
		public static final int auto = 0x7f0f003f;
		public static final int dark = 0x7f0f0040;
		public static final int hybrid = 0x7f0f0034;
		public static final int icon_only = 0x7f0f003c;
		public static final int light = 0x7f0f0041;
		public static final int none = 0x7f0f0010;
		public static final int normal = 0x7f0f000c;
		public static final int satellite = 0x7f0f0035;
		public static final int standard = 0x7f0f003d;
		public static final int terrain = 0x7f0f0036;
		public static final int wide = 0x7f0f003e;
		public static final int wrap_content = 0x7f0f0044;

	}

	public static final class integer
	{

		public static final int google_play_services_version = 0x7f0d0008;

	}

	public static final class raw
	{

		public static final int gtm_analytics = 0x7f070000;

	}

	public static final class string
	{

		public static final int accept = 0x7f080083;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f080086;
		public static final int auth_google_play_services_client_google_display_name = 0x7f080087;
		public static final int common_android_wear_notification_needs_update_text = 0x7f080013;
		public static final int common_android_wear_update_text = 0x7f080014;
		public static final int common_android_wear_update_title = 0x7f080015;
		public static final int common_google_play_services_api_unavailable_text = 0x7f080016;
		public static final int common_google_play_services_enable_button = 0x7f080017;
		public static final int common_google_play_services_enable_text = 0x7f080018;
		public static final int common_google_play_services_enable_title = 0x7f080019;
		public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f08001a;
		public static final int common_google_play_services_install_button = 0x7f08001b;
		public static final int common_google_play_services_install_text_phone = 0x7f08001c;
		public static final int common_google_play_services_install_text_tablet = 0x7f08001d;
		public static final int common_google_play_services_install_title = 0x7f08001e;
		public static final int common_google_play_services_invalid_account_text = 0x7f08001f;
		public static final int common_google_play_services_invalid_account_title = 0x7f080020;
		public static final int common_google_play_services_needs_enabling_title = 0x7f080021;
		public static final int common_google_play_services_network_error_text = 0x7f080022;
		public static final int common_google_play_services_network_error_title = 0x7f080023;
		public static final int common_google_play_services_notification_needs_update_title = 0x7f080024;
		public static final int common_google_play_services_notification_ticker = 0x7f080025;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f080026;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f080027;
		public static final int common_google_play_services_unknown_issue = 0x7f080028;
		public static final int common_google_play_services_unsupported_text = 0x7f080029;
		public static final int common_google_play_services_unsupported_title = 0x7f08002a;
		public static final int common_google_play_services_update_button = 0x7f08002b;
		public static final int common_google_play_services_update_text = 0x7f08002c;
		public static final int common_google_play_services_update_title = 0x7f08002d;
		public static final int common_google_play_services_updating_text = 0x7f08002e;
		public static final int common_google_play_services_updating_title = 0x7f08002f;
		public static final int common_open_on_phone = 0x7f080030;
		public static final int common_signin_button_text = 0x7f080031;
		public static final int common_signin_button_text_long = 0x7f080032;
		public static final int create_calendar_message = 0x7f08008e;
		public static final int create_calendar_title = 0x7f08008f;
		public static final int decline = 0x7f080090;
		public static final int store_picture_message = 0x7f08009e;
		public static final int store_picture_title = 0x7f08009f;

	}

	public static final class style
	{

		public static final int Theme_IAPTheme = 0x7f0c00fe;

	}

	public static final class styleable
	{

		public static final int AdsAttrs[] = {
			0x7f01001f, 0x7f010020, 0x7f010021
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int LoadingImageView[] = {
			0x7f010060, 0x7f010061, 0x7f010062
		};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int MapAttrs[] = {
			0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 
			0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073
		};
		public static final int MapAttrs_ambientEnabled = 16;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int SignInButton[] = {
			0x7f010098, 0x7f010099, 0x7f01009a
		};
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;

	}

}
