package de.welmelor.mobile.helper;

/** A width and a height in pixels. */
public class Dimension {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
