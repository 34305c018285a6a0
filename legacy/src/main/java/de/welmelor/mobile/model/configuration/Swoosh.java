package de.welmelor.mobile.model.configuration;

/** Texts of the swoosh (the metering notice over an article) from the configuration. */
public class Swoosh {
    private String textHead;
    private String button;
    private String buttonUrl;

    public String getTextHead() {
        return textHead;
    }

    public String getButton() {
        return button;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
