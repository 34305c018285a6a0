package de.welmelor.mobile.model.configuration;

/**
 * An entry of the navigation list, holding its {@link ConfigData}, a title and flags marking
 * the search and login fields.
 */
public class NavigationListItem {
    /**
     * Both flags start false and are set through the chaining methods below.
     */
    public boolean isSearchField;
    public boolean isLoginField;

    public ConfigData data;
    public String title;

    public NavigationListItem(ConfigData data, String title) {
        this.title = title;
        this.data = data;
    }

    /**
     * Returns this so flags can follow the constructor, as in new NavigationListItem(data,
     * title).isSearchField(true).
     */
    public NavigationListItem isSearchField(boolean yes) {
        this.isSearchField = yes;
        return this;
    }

    public NavigationListItem isLoginField(boolean yes) {
        this.isLoginField = yes;
        return this;
    }

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
