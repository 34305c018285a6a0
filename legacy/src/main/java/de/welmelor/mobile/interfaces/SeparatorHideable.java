package de.welmelor.mobile.interfaces;

/** A displayable that can ask for the divider below it to be hidden. */
public interface SeparatorHideable {
    boolean shouldHideSeparator();

    void setHideSeparator(boolean hideSeparator);
}
