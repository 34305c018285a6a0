package de.welmelor.mobile.model.configuration;

/** One entry of the navigation drawer in the configuration: title, app URL, icon and whether a separator follows. */
public class ConfigData {
    private String title;
    private String url;
    private String iconUri;
    private boolean separator;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUri() {
        return iconUri;
    }

    public boolean getSeparator() {
        return separator;
    }
}
