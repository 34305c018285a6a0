package de.welmelor.mobile.model.configuration;

import java.util.List;

/** A group of the navigation drawer in the configuration: its entries. */
public class Navigation {
    private List<ConfigData> data;

    public List<ConfigData> getData() {
        return data;
    }
}
