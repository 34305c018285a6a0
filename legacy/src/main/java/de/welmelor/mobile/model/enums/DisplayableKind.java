/*
 * Maps the kind strings of displayable items to constants. fromString compares the input exactly
 * and case-sensitively against each constant's string in declaration order and returns the first
 * match. Null or unknown input yields DISPLAYABLE_KIND_NONE, so the result is never null, as
 * annotated. One constant holds a mixed-case string, "localImage", so the input "localimage" falls
 * back to NONE.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This Enum represents all the possible displayable kinds.
 */
public enum DisplayableKind
{
    DISPLAYABLE_KIND_AD("ad"),
    DISPLAYABLE_KIND_GALLERY("gallery"),
    DISPLAYABLE_KIND_HEADER("header"),
    DISPLAYABLE_KIND_HTML_CONTENT("htmlcontent"),
    DISPLAYABLE_KIND_HTML_INCLUDE("include"),
    DISPLAYABLE_KIND_IMAGE_URL("image"),
    DISPLAYABLE_KIND_OFFERPAGE("offerpage"),
    DISPLAYABLE_KIND_TEASER("teaser"),
    DISPLAYABLE_KIND_TIMETEASER("timeteaser"),
    DISPLAYABLE_KIND_SAVEDTEASER("savedteaser"),
    DISPLAYABLE_KIND_SEARCHTEASER("searchteaser"),
    DISPLAYABLE_KIND_SWIPE_BANDEROLE("banderole"),
    DISPLAYABLE_KIND_INTERACTIVE_EDITORIAL("interactiveeditorial"),
    DISPLAYABLE_KIND_THREE_PAGE_BANDEROLE("pagebanderole"),
    DISPLAYABLE_KIND_LOCAL_IMAGE("localImage"),
    DISPLAYABLE_KIND_TEXT("text"),
    DISPLAYABLE_KIND_BUTTON("button"),

    DISPLAYABLE_KIND_EMPTY("empty"),

    DISPLAYABLE_KIND_NONE("none");

    /**
     * Kind string compared by fromString; changing it changes which input maps to this constant.
     */
    private String kind;

    DisplayableKind(@NonNull String kind)
    {
        this.kind = kind;
    }

    public @NonNull String getKind()
    {
        return this.kind;
    }

    public static @NonNull DisplayableKind fromString(@Nullable String kind)
    {
        if (kind != null)
        {
            for (DisplayableKind k : values())
            {
                if (kind.equals(k.getKind()))
                {
                    return k;
                }
            }
        }

        return DisplayableKind.DISPLAYABLE_KIND_NONE;
    }
}
