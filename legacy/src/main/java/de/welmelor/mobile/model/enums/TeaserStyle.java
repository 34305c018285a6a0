/*
 * Maps teaser style strings to constants. fromString matches exactly and case-sensitively and
 * returns TEASER_STYLE_UNKNOWN for null or unknown input, so the result is never null.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum TeaserStyle
{
    TEASER_STYLE_ESCAPISM_SMALL("escapismsmall"),
    TEASER_STYLE_ESCAPISM_MEDIUM("escapismmedium"),
    TEASER_STYLE_ESCAPISM_LARGE("escapismlarge"),
    TEASER_STYLE_MORE_ON_THEME("moreontheme"),
    TEASER_STYLE_NO_IMAGE("no_image"),
    TEASER_STYLE_NORMAL("normal"),
    TEASER_STYLE_ONELINER("oneliner"),
    TEASER_STYLE_PANORAMA("panorama"),
    TEASER_STYLE_SMALL("small"),
    TEASER_STYLE_SUPER("super"),
    TEASER_STYLE_TOP("top"),
    TEASER_STYLE_TOPTOP("toptop"),

    TEASER_STYLE_UNKNOWN("");

    /**
     * Style string compared by fromString. The same strings also name the teaser constants of
     * ViewHolderType, e.g. "panorama", so the two lookups stay aligned only while both use the
     * same text.
     */
    private String style;

    TeaserStyle(@NonNull String style) { this.style = style; }

    @NonNull
    public String getStyleString()
    {
        return this.style;
    }

    @NonNull
    public static TeaserStyle fromString(@Nullable String style)
    {
        if (style != null)
        {
            for (TeaserStyle s : values())
            {
                if (style.equals(s.getStyleString()))
                {
                    return s;
                }
            }
        }

        return TeaserStyle.TEASER_STYLE_UNKNOWN;
    }
}
