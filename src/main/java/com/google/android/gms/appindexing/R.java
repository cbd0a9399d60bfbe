package com.google.android.gms.appindexing;

public final class R {
  public static final class attr {
    public static final int buttonSize = 2130772257;
    public static final int circleCrop = 2130772191;
    public static final int colorScheme = 2130772258;
    public static final int imageAspectRatio = 2130772190;
    public static final int imageAspectRatioAdjust = 2130772189;
    public static final int scopeUris = 2130772259;
  }
  public static final class color {
    public static final int common_action_bar_splitter = 2131427369;
    public static final int common_google_signin_btn_text_dark = 2131427501;
    public static final int common_google_signin_btn_text_dark_default = 2131427370;
    public static final int common_google_signin_btn_text_dark_disabled = 2131427371;
    public static final int common_google_signin_btn_text_dark_focused = 2131427372;
    public static final int common_google_signin_btn_text_dark_pressed = 2131427373;
    public static final int common_google_signin_btn_text_light = 2131427502;
    public static final int common_google_signin_btn_text_light_default = 2131427374;
    public static final int common_google_signin_btn_text_light_disabled = 2131427375;
    public static final int common_google_signin_btn_text_light_focused = 2131427376;
    public static final int common_google_signin_btn_text_light_pressed = 2131427377;
    public static final int common_plus_signin_btn_text_dark = 2131427503;
    public static final int common_plus_signin_btn_text_dark_default = 2131427378;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131427379;
    public static final int common_plus_signin_btn_text_dark_focused = 2131427380;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131427381;
    public static final int common_plus_signin_btn_text_light = 2131427504;
    public static final int common_plus_signin_btn_text_light_default = 2131427382;
    public static final int common_plus_signin_btn_text_light_disabled = 2131427383;
    public static final int common_plus_signin_btn_text_light_focused = 2131427384;
    public static final int common_plus_signin_btn_text_light_pressed = 2131427385;
  }
  public static final class dimen {
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837596;
    public static final int common_google_signin_btn_icon_dark = 2130837597;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837598;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837599;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837600;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837601;
    public static final int common_google_signin_btn_icon_light = 2130837602;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837603;
    public static final int common_google_signin_btn_icon_light_focused = 2130837604;
    public static final int common_google_signin_btn_icon_light_normal = 2130837605;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837606;
    public static final int common_google_signin_btn_text_dark = 2130837607;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837608;
    public static final int common_google_signin_btn_text_dark_focused = 2130837609;
    public static final int common_google_signin_btn_text_dark_normal = 2130837610;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837611;
    public static final int common_google_signin_btn_text_light = 2130837612;
    public static final int common_google_signin_btn_text_light_disabled = 2130837613;
    public static final int common_google_signin_btn_text_light_focused = 2130837614;
    public static final int common_google_signin_btn_text_light_normal = 2130837615;
    public static final int common_google_signin_btn_text_light_pressed = 2130837616;
    public static final int common_ic_googleplayservices = 2130837617;
    public static final int common_plus_signin_btn_icon_dark = 2130837618;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837619;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837620;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837621;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837622;
    public static final int common_plus_signin_btn_icon_light = 2130837623;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837624;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837625;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837626;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837627;
    public static final int common_plus_signin_btn_text_dark = 2130837628;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837629;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837630;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837631;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837632;
    public static final int common_plus_signin_btn_text_light = 2130837633;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837634;
    public static final int common_plus_signin_btn_text_light_focused = 2130837635;
    public static final int common_plus_signin_btn_text_light_normal = 2130837636;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837637;
  }
  public static final class id {
    public static final int adjust_height = 2131492943;
    public static final int adjust_width = 2131492944;
    public static final int auto = 2131492964;
    public static final int dark = 2131492965;
    public static final int icon_only = 2131492961;
    public static final int light = 2131492966;
    public static final int none = 2131492890;
    public static final int normal = 2131492886;
    public static final int standard = 2131492962;
    public static final int wide = 2131492963;
    public static final int wrap_content = 2131492906;
  }
  public static final class integer {
    public static final int google_play_services_version = 2131361797;
  }
  public static final class layout {
  }
  public static final class raw {
  }
  public static final class string {
    public static final int auth_google_play_services_client_facebook_display_name = 2131099716;
    public static final int auth_google_play_services_client_google_display_name = 2131099717;
    public static final int common_google_play_services_api_unavailable_text = 2131099667;
    public static final int common_google_play_services_enable_button = 2131099668;
    public static final int common_google_play_services_enable_text = 2131099669;
    public static final int common_google_play_services_enable_title = 2131099670;
    public static final int common_google_play_services_install_button = 2131099671;
    public static final int common_google_play_services_install_text_phone = 2131099672;
    public static final int common_google_play_services_install_text_tablet = 2131099673;
    public static final int common_google_play_services_install_title = 2131099674;
    public static final int common_google_play_services_invalid_account_text = 2131099675;
    public static final int common_google_play_services_invalid_account_title = 2131099676;
    public static final int common_google_play_services_network_error_text = 2131099677;
    public static final int common_google_play_services_network_error_title = 2131099678;
    public static final int common_google_play_services_notification_ticker = 2131099679;
    public static final int common_google_play_services_restricted_profile_text = 2131099680;
    public static final int common_google_play_services_restricted_profile_title = 2131099681;
    public static final int common_google_play_services_sign_in_failed_text = 2131099682;
    public static final int common_google_play_services_sign_in_failed_title = 2131099683;
    public static final int common_google_play_services_unknown_issue = 2131099684;
    public static final int common_google_play_services_unsupported_text = 2131099685;
    public static final int common_google_play_services_unsupported_title = 2131099686;
    public static final int common_google_play_services_update_button = 2131099687;
    public static final int common_google_play_services_update_text = 2131099688;
    public static final int common_google_play_services_update_title = 2131099689;
    public static final int common_google_play_services_updating_text = 2131099690;
    public static final int common_google_play_services_updating_title = 2131099691;
    public static final int common_google_play_services_wear_update_text = 2131099692;
    public static final int common_open_on_phone = 2131099693;
    public static final int common_signin_button_text = 2131099694;
    public static final int common_signin_button_text_long = 2131099695;
  }
  public static final class style {
  }
  public static final class styleable {
    public static final int[] LoadingImageView = {
      2130772189, 2130772190, 2130772191
    };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = {
      2130772257, 2130772258, 2130772259
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
