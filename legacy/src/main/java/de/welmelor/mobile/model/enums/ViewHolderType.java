/*
 * Maps view holder type strings to constants. Most strings repeat those of DisplayableKind, but
 * the single "teaser" kind is replaced by one constant per non-empty TeaserStyle string, e.g.
 * "normal" gives VIEW_HOLDER_TYPE_TEASER_NORMAL. "searchteaser_nonsz" appears only here.
 * fromString matches exactly and case-sensitively and returns VIEW_HOLDER_TYPE_NONE for null or
 * unknown input, so the result is never null.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This Enum represents all the possible ViewHolderTypes.
 */
public enum ViewHolderType
{
    VIEW_HOLDER_TYPE_AD("ad"),
    VIEW_HOLDER_TYPE_GALLERY("gallery"),
    VIEW_HOLDER_TYPE_HEADER("header"),
    VIEW_HOLDER_TYPE_HTML_CONTENT("htmlcontent"),
    VIEW_HOLDER_TYPE_HTML_INCLUDE("include"),
    VIEW_HOLDER_TYPE_IMAGE_URL("image"),
    VIEW_HOLDER_TYPE_OFFERPAGE("offerpage"),

    VIEW_HOLDER_TYPE_TEASER_ESCAPISM_SMALL("escapismsmall"),
    VIEW_HOLDER_TYPE_TEASER_ESCAPISM_MEDIUM("escapismmedium"),
    VIEW_HOLDER_TYPE_TEASER_ESCAPISM_LARGE("escapismlarge"),
    VIEW_HOLDER_TYPE_TEASER_MORE_ON_THEME("moreontheme"),
    VIEW_HOLDER_TYPE_TEASER_NO_IMAGE("no_image"),
    VIEW_HOLDER_TYPE_TEASER_NORMAL("normal"),
    VIEW_HOLDER_TYPE_TEASER_ONELINER("oneliner"),
    VIEW_HOLDER_TYPE_TEASER_PANORAMA("panorama"),
    VIEW_HOLDER_TYPE_TEASER_SMALL("small"),
    VIEW_HOLDER_TYPE_TEASER_SUPER("super"),
    VIEW_HOLDER_TYPE_TEASER_TOP("top"),
    VIEW_HOLDER_TYPE_TEASER_TOPTOP("toptop"),

    VIEW_HOLDER_TYPE_TIMETEASER("timeteaser"),
    VIEW_HOLDER_TYPE_SAVEDTEASER("savedteaser"),
    VIEW_HOLDER_TYPE_SEARCHTEASER("searchteaser"),
    VIEW_HOLDER_TYPE_SEARCHTEASER_NON_SZ("searchteaser_nonsz"),

    VIEW_HOLDER_TYPE_SWIPE_BANDEROLE("banderole"),
    VIEW_HOLDER_TYPE_INTERACTIVE_EDITORIAL("interactiveeditorial"),
    VIEW_HOLDER_TYPE_THREE_PAGE_BANDEROLE("pagebanderole"),
    VIEW_HOLDER_TYPE_LOCAL_IMAGE("localImage"),
    VIEW_HOLDER_TYPE_TEXT("text"),
    VIEW_HOLDER_TYPE_BUTTON("button"),
    VIEW_HOLDER_TYPE_EMPTY("empty"),

    VIEW_HOLDER_TYPE_NONE("none");

    /**
     * Type string compared by fromString; since no constant holds "teaser", fromString("teaser")
     * returns VIEW_HOLDER_TYPE_NONE.
     */
    private String type;

    ViewHolderType(@NonNull String kind)
    {
        this.type = kind;
    }

    public @NonNull String getType()
    {
        return this.type;
    }

    /**
     * Stops at the first match in declaration order; all strings are distinct, so reordering
     * constants does not change results.
     */
    public static @NonNull ViewHolderType fromString(@Nullable String type)
    {
        if (type != null)
        {
            for (ViewHolderType t : values())
            {
                if (type.equals(t.getType()))
                {
                    return t;
                }
            }
        }

        return ViewHolderType.VIEW_HOLDER_TYPE_NONE;
    }
}
