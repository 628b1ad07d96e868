/*
 * Supplies int IDs for string resources, which callers turn into text with Context.getString.
 * InterstitialAdManager reads inrestial_id this way to get its ad unit ID before it creates and
 * loads the interstitial. The class holds only static fields, with no methods or instance state.
 */
package app.ads.interstitial;

/**
 * String resource IDs used by the interstitial ad module.
 */
public final class AnalyticsTracker {

    /**
     * Each field with a literal initializer is a compile-time constant, so Java copies its value
     * into every class that reads it. After changing a value, those classes must be rebuilt as
     * well, or they keep the old number.
     */
    public static final int abc_action_bar_home_description = 2131492868;
    public static final int abc_action_bar_up_description = 2131492869;
    public static final int abc_action_menu_overflow_description = 2131492870;
    public static final int abc_action_mode_done = 2131492871;
    public static final int abc_activity_chooser_view_see_all = 2131492872;
    public static final int abc_activitychooserview_choose_application = 2131492873;
    public static final int abc_capital_off = 2131492874;
    public static final int abc_capital_on = 2131492875;
    public static final int abc_menu_alt_shortcut_label = 2131492876;
    public static final int abc_menu_ctrl_shortcut_label = 2131492877;
    public static final int abc_menu_delete_shortcut_label = 2131492878;
    public static final int abc_menu_enter_shortcut_label = 2131492879;
    public static final int abc_menu_function_shortcut_label = 2131492880;
    public static final int abc_menu_meta_shortcut_label = 2131492881;
    public static final int abc_menu_shift_shortcut_label = 2131492882;
    public static final int abc_menu_space_shortcut_label = 2131492883;
    public static final int abc_menu_sym_shortcut_label = 2131492884;
    public static final int abc_prepend_shortcut_label = 2131492885;
    public static final int abc_search_hint = 2131492886;
    public static final int abc_searchview_description_clear = 2131492887;
    public static final int abc_searchview_description_query = 2131492888;
    public static final int abc_searchview_description_search = 2131492889;
    public static final int abc_searchview_description_submit = 2131492890;
    public static final int abc_searchview_description_voice = 2131492891;
    public static final int abc_shareactionprovider_share_with = 2131492892;
    public static final int abc_shareactionprovider_share_with_application = 2131492893;
    public static final int abc_toolbar_collapse_description = 2131492894;
    public static final int app_name = 2131492898;
    /**
     * Every ID must match the one the resource table assigns to that string. A stale ID makes
     * getString return some other string or throw Resources.NotFoundException.
     */
    public static final int common_google_play_services_enable_button = 2131492904;
    public static final int common_google_play_services_enable_text = 2131492905;
    public static final int common_google_play_services_enable_title = 2131492906;
    public static final int common_google_play_services_install_button = 2131492907;
    public static final int common_google_play_services_install_text = 2131492908;
    public static final int common_google_play_services_install_title = 2131492909;
    public static final int common_google_play_services_notification_channel_name = 2131492910;
    public static final int common_google_play_services_notification_ticker = 2131492911;
    public static final int common_google_play_services_unknown_issue = 2131492912;
    public static final int common_google_play_services_unsupported_text = 2131492913;
    public static final int common_google_play_services_update_button = 2131492914;
    public static final int common_google_play_services_update_text = 2131492915;
    public static final int common_google_play_services_update_title = 2131492916;
    public static final int common_google_play_services_updating_text = 2131492917;
    public static final int common_google_play_services_wear_update_text = 2131492918;
    public static final int common_open_on_phone = 2131492919;
    public static final int common_signin_button_text = 2131492920;
    public static final int common_signin_button_text_long = 2131492921;
    public static final int s1 = 2131492946;
    public static final int s2 = 2131492947;
    public static final int s3 = 2131492948;
    public static final int s4 = 2131492949;
    public static final int s5 = 2131492950;
    public static final int s6 = 2131492951;
    public static final int s7 = 2131492952;
    /**
     * The values ascend but are not contiguous, and nothing in this class relies on their order or
     * spacing.
     */
    public static final int search_menu_title = 2131492959;
    public static final int status_bar_notification_info_overflow = 2131492962;

    /**
     * This is a blank final set in the static block, so it is not a compile-time constant. Readers
     * load it at run time, and the first read triggers initialization of this class.
     */
    public static final int inrestial_id;

    static {
        // The static initializer runs once, on first initialization, so the value is set before
        // any other class can read it. InterstitialAdManager's constructor reads it twice, once
        // for its log line and once for adUnitId.
        inrestial_id = 2131492936;
    }
}
