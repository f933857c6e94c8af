package io.vallelin.xlog;

public final class R {

	public static final class attr {

		public static final int font = 0x7f020079;
		public static final int fontProviderAuthority = 0x7f02007b;
		public static final int fontProviderCerts = 0x7f02007c;
		public static final int fontProviderFetchStrategy = 0x7f02007d;
		public static final int fontProviderFetchTimeout = 0x7f02007e;
		public static final int fontProviderPackage = 0x7f02007f;
		public static final int fontProviderQuery = 0x7f020080;
		public static final int fontStyle = 0x7f020081;
		public static final int fontWeight = 0x7f020083;
	}

	public static final class bool {

		public static final int abc_action_bar_embed_tabs = 0x7f030000;
		public static final int vallelin_debug = 0x7f030005;
	}

	public static final class color {

		public static final int notification_action_color_filter = 0x7f04004d;
		public static final int notification_icon_bg_color = 0x7f040050;
		public static final int ripple_material_light = 0x7f04005c;
		public static final int secondary_text_default_material_light = 0x7f04005e;
	}

	public static final class dimen {

		public static final int compat_button_inset_horizontal_material = 0x7f05004f;
		public static final int compat_button_inset_vertical_material = 0x7f050050;
		public static final int compat_button_padding_horizontal_material = 0x7f050051;
		public static final int compat_button_padding_vertical_material = 0x7f050052;
		public static final int compat_control_corner_material = 0x7f050053;
		public static final int notification_action_icon_size = 0x7f05005f;
		public static final int notification_action_text_size = 0x7f050060;
		public static final int notification_big_circle_margin = 0x7f050061;
		public static final int notification_content_margin_start = 0x7f050062;
		public static final int notification_large_icon_height = 0x7f050063;
		public static final int notification_large_icon_width = 0x7f050064;
		public static final int notification_main_column_padding_top = 0x7f050065;
		public static final int notification_media_narrow_margin = 0x7f050066;
		public static final int notification_right_icon_size = 0x7f050067;
		public static final int notification_right_side_padding_top = 0x7f050068;
		public static final int notification_small_icon_background_padding = 0x7f050069;
		public static final int notification_small_icon_size_as_large = 0x7f05006a;
		public static final int notification_subtext_size = 0x7f05006b;
		public static final int notification_top_pad = 0x7f05006c;
		public static final int notification_top_pad_large_text = 0x7f05006d;
	}

	public static final class drawable {

		public static final int notification_action_background = 0x7f06006c;
		public static final int notification_bg = 0x7f06006d;
		public static final int notification_bg_low = 0x7f06006e;
		public static final int notification_bg_low_normal = 0x7f06006f;
		public static final int notification_bg_low_pressed = 0x7f060070;
		public static final int notification_bg_normal = 0x7f060071;
		public static final int notification_bg_normal_pressed = 0x7f060072;
		public static final int notification_icon_background = 0x7f060073;
		public static final int notification_template_icon_bg = 0x7f060074;
		public static final int notification_template_icon_low_bg = 0x7f060075;
		public static final int notification_tile_bg = 0x7f060076;
		public static final int notify_panel_notification_icon_bg = 0x7f060077;
	}

	public static final class id {

		public static final int action_container = 0x7f07002f;
		public static final int action_divider = 0x7f070031;
		public static final int action_image = 0x7f070032;
		public static final int action_text = 0x7f070038;
		public static final int actions = 0x7f070039;
		public static final int async = 0x7f070041;
		public static final int blocking = 0x7f070045;
		public static final int chronometer = 0x7f070052;
		public static final int forever = 0x7f07006c;
		public static final int icon = 0x7f070071;
		public static final int icon_group = 0x7f070072;
		public static final int info = 0x7f070076;
		public static final int italic = 0x7f070077;
		public static final int line1 = 0x7f07007a;
		public static final int line3 = 0x7f07007b;
		public static final int normal = 0x7f070084;
		public static final int notification_background = 0x7f070085;
		public static final int notification_main_column = 0x7f070086;
		public static final int notification_main_column_container = 0x7f070087;
		public static final int right_icon = 0x7f07008d;
		public static final int right_side = 0x7f07008e;
		public static final int text = 0x7f0700b5;
		public static final int text2 = 0x7f0700b6;
		public static final int time = 0x7f0700b9;
		public static final int title = 0x7f0700ba;
	}

	public static final class integer {

		public static final int status_bar_notification_info_maxnum = 0x7f080005;
	}

	public static final class layout {

		public static final int notification_action = 0x7f090023;
		public static final int notification_action_tombstone = 0x7f090024;
		public static final int notification_template_custom_big = 0x7f09002a;
		public static final int notification_template_icon_group = 0x7f09002b;
		public static final int notification_template_part_chronometer = 0x7f09002f;
		public static final int notification_template_part_time = 0x7f090030;
	}

	public static final class string {

		public static final int app_name = 0x7f0b0028;
		public static final int base_log_url = 0x7f0b002b;
		public static final int base_url = 0x7f0b002c;
		public static final int batch_max_size = 0x7f0b002d;
		public static final int batch_size = 0x7f0b002e;
		public static final int environment = 0x7f0b0056;
		public static final int flush_interval_seconds = 0x7f0b005a;
		public static final int log_level = 0x7f0b0063;
		public static final int logcat_enabled = 0x7f0b0064;
		public static final int vallelin_stage = 0x7f0b0065;
		public static final int remote_log_enabled = 0x7f0b006c;
		public static final int sdk_version = 0x7f0b0074;
		public static final int status_bar_notification_info_overflow = 0x7f0b0078;
	}

	public static final class style {

		public static final int TextAppearance_Compat_Notification = 0x7f0c00ed;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0c00ee;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c00f0;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0c00f3;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0c00f5;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0c0162;
		public static final int Widget_Compat_NotificationActionText = 0x7f0c0163;
	}

	public static final class styleable {

		public static final int[] FontFamily = { 
			0x7f02007b, 0x7f02007c, 0x7f02007d, 0x7f02007e, 0x7f02007f, 0x7f020080
		};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 
			android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 0x7f020079, 0x7f020081, 0x7f020082, 0x7f020083, 0x7f02010c
		};
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_ttcIndex = 9;
	}
}
