/*
 * Maps tracking action constants to their action strings and back. Constant names and strings do
 * not always match, e.g. TRACKING_ACTION_MARK_ARTICLE holds "keep", so renaming a constant leaves
 * its string unchanged, while editing a string changes what getTrackingAction returns. fromString
 * returns null for null or unknown input, so callers must check the result.
 */
package de.welmelor.mobile.model.enums;

public enum TrackingAction
{
    TRACKING_ACTION_AUTHOR_PROFILE("authorprofil"),
    TRACKING_ACTION_NAVIGATION("navigation"),
    TRACKING_ACTION_EXTERNAL_LINK("externer_link"),
    TRACKING_ACTION_INTERNAL_LINK("interner_link"),
    TRACKING_ACTION_SHARING("sharing"),
    TRACKING_ACTION_SHARING_NATIVE("sharing_native"),
    TRACKING_ACTION_MARK_ARTICLE("keep"),
    TRACKING_ACTION_HOME("home"),
    TRACKING_ACTION_NEWSSCANNER_NAV("nachrichtenticker_nav"),

    TRACKING_ACTION_SETTINGS_FONT("fontsize"),
    TRACKING_ACTION_SETTINGS_PUSH_ENABLED("push_enabled"),
    TRACKING_ACTION_SETTINGS_SZM_ENABLED("szm_enabled"),
    TRACKING_ACTION_SETTINGS_GA_ENABLED("ga_enabled"),

    TRACKING_ACTION_NOTIFICATION_SHOW("notification_show"),
    TRACKING_ACTION_NOTIFICATION_DISMISS("notification_dismiss"),
    TRACKING_ACTION_NOTIFICATION_CENTER_SHARE("notificationcenter_share"),
    TRACKING_ACTION_APP_RATING("app_rating"),
    TRACKING_ACTION_ARTICLE_ENDING_MORE("articleending_more"),

    TRACKING_ACTION_IE_LINK("ie_link"),
    TRACKING_ACTION_IE_FOOTERLINK("ie_footerlink"),
    TRACKING_ACTION_IE_EXPAND("ie_expand"),

    TRACKING_ACTION_NOTIFICATION_CLICK("notificationcenter_click"),

    TRACKING_ACTION_APP_UPDATE("app_update"),

    TRACKING_ACTION_VIDEO_PLAY_SZ("video_play_sz"),
    TRACKING_ACTION_VIDEO_PLAY_WOCHIT("video_play_wochit"),

    TRACKING_ACTION_BACK_BUTTON_NAV("back_button_nav"),
    TRACKING_ACTION_MENU_BUTTON_NAV("menu_button_nav"),
    TRACKING_ACTION_MENU_OPENED("menu_opened"),

    TRACKING_ACTION_OFFERLINK_BUY("offerlink_buy"),
    TRACKING_ACTION_OFFERLINK_LOGIN("offerlink_login"),
    TRACKING_ACTION_OFFERLINK_MORE("offerlink_more"),
    TRACKING_ACTION_OFFERLINK_TOOLTIP("offerlink_tooltip"),

    TRACKING_ACTION_PURCHASE_SUCCEEDED("kaufabschluss_android"),
    TRACKING_ACTION_PUSH_ENABLED_START("push_enabled_start");

    /**
     * Action string set once in the constructor; each constant has a distinct one, so fromString
     * can match at most one constant.
     */
    private String trackingAction;

    TrackingAction(String action)
    {
        this.trackingAction = action;
    }

    /**
     * Because all strings are distinct, passing this value back to fromString returns the same
     * constant.
     */
    public String getTrackingAction()
    {
        return this.trackingAction;
    }

    /**
     * Scans values() in declaration order and compares with equals, so matching is exact and
     * case-sensitive: "Keep" returns null, while "keep" returns TRACKING_ACTION_MARK_ARTICLE.
     */
    public static TrackingAction fromString(String action)
    {
        if (action != null)
        {
            for (TrackingAction a : TrackingAction.values())
            {
                if (action.equals(a.getTrackingAction()))
                {
                    return a;
                }
            }
        }
        return null;
    }
}
