/*
 * Maps tracking category constants to their category strings. fromString returns null for null or
 * unknown strings rather than a fallback constant, so a caller must handle null.
 */
package de.welmelor.mobile.model.enums;

public enum TrackingCategory
{
    TRACKING_CATEGORY_CLICKEVENT("clickevent"),
    TRACKING_CATEGORY_SETTINGSEVENT("settings_changed"),
    TRACKING_CATEGORY_INTERACTIVE_EDITORIAL("interactive_editorial"),
    TRACKING_CATEGORY_VIDEO_WATCH("video_watch"),
    /**
     * "sharing" is also the string of TRACKING_ACTION_SHARING in TrackingAction; each enum is
     * looked up through its own fromString, so the shared text causes no clash.
     */
    TRACKING_CATEGORY_SHARING("sharing"),
    TRACKING_CATEGORY_NATIVE_OFFERPAGE("offerpage_nativ");

    private String trackingCategory;

    TrackingCategory(String category)
    {
        this.trackingCategory = category;
    }

    public String getTrackingCategory()
    {
        return this.trackingCategory;
    }

    public static TrackingCategory fromString(String category)
    {
        if (category != null)
        {
            for (TrackingCategory c : TrackingCategory.values())
            {
                if (category.equals(c.getTrackingCategory()))
                {
                    return c;
                }
            }
        }

        return null;
    }
}
