package de.welmelor.mobile.model.configuration;

/** Maps a page's real name to the navigation entry name that is highlighted for it. */
public class HighlightMapping {
    private String realName;
    private String navigationName;

    public String getRealName() {
        return realName;
    }

    public String getNavigationName() {
        return navigationName;
    }
}
