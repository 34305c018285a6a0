/*
 * Maps color name strings to constants and each constant to an Android color resource id.
 * fromString finds the constant by exact, case-sensitive match and returns SZ_COLOR_NONE for null
 * or unknown names. getColorId then picks the resource with a switch over the constant. Gray and
 * grey spellings are separate constants, and each pair resolves to the same resource, so both
 * spellings render alike.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.R;

public enum SZColor
{
    SZ_COLOR_GREEN("green"),
    SZ_COLOR_YELLOW("yellow"),
    SZ_COLOR_PLUS_YELLOW("plusyellow"),
    SZ_COLOR_BLUE("blue"),
    SZ_COLOR_RED("red"),
    SZ_COLOR_LIGHT_GRAY("lightgray"),
    SZ_COLOR_LIGHT_GREY("lightgrey"),
    SZ_COLOR_MIDDLE_GRAY("middlegray"),
    SZ_COLOR_MIDDLE_GREY("middlegrey"),
    SZ_COLOR_DARK_GRAY("darkgray"),
    SZ_COLOR_DARK_GREY("darkgrey"),
    SZ_COLOR_SAND_LIGHT("sandlight"),
    SZ_COLOR_SAND_DARK("sanddark"),
    SZ_COLOR_BLACK("black"),
    SZ_COLOR_WHITE("white"),
    SZ_COLOR_VERY_LIGHT_GRAY("verylightgray"),
    SZ_COLOR_VERY_LIGHT_GREY("verylightgrey"),

    SZ_COLOR_NONE("");

    /**
     * Name string compared by fromString; keep it distinct from every other constant's string,
     * since the first match in declaration order wins.
     */
    private String colorString;

    SZColor(@NonNull String type)
    {
        this.colorString = type;
    }

    public @NonNull String getColorString()
    {
        return this.colorString;
    }

    /**
     * Example: "LightGray" does not equal "lightgray", so it returns SZ_COLOR_NONE rather than
     * SZ_COLOR_LIGHT_GRAY.
     */
    public static @NonNull SZColor fromString(@Nullable String color)
    {
        if (color != null)
        {
            for (SZColor p : values())
            {
                if (color.equals(p.getColorString()))
                {
                    return p;
                }
            }
        }

        return SZColor.SZ_COLOR_NONE;
    }

    /**
     * Returns a boxed Integer holding an R.color resource id, not a color value; callers must
     * resolve it through the app resources to get the actual color.
     */
    public @NonNull Integer getColorId() {

        Integer colorId;
        switch (this) {

            case SZ_COLOR_GREEN:
                colorId = R.color.szgreen;
                break;
            case SZ_COLOR_YELLOW:
                colorId = R.color.plus_yellow;
                break;
            case SZ_COLOR_PLUS_YELLOW:
                colorId = R.color.plus_yellow;
                break;
            case SZ_COLOR_BLUE:
                colorId = R.color.blue;
                break;
            case SZ_COLOR_RED:
                colorId = R.color.red;
                break;
            // Both spellings assign the same resource, so either name produces the same color.
            case SZ_COLOR_LIGHT_GRAY:
                colorId = R.color.light_grey;
                break;
            case SZ_COLOR_LIGHT_GREY:
                colorId = R.color.light_grey;
                break;
            case SZ_COLOR_MIDDLE_GRAY:
                colorId = R.color.middle_grey;
                break;
            case SZ_COLOR_MIDDLE_GREY:
                colorId = R.color.middle_grey;
                break;
            case SZ_COLOR_DARK_GRAY:
                colorId = R.color.dark_grey;
                break;
            case SZ_COLOR_DARK_GREY:
                colorId = R.color.dark_grey;
                break;

            case SZ_COLOR_SAND_LIGHT:
                colorId = R.color.light_sand;
                break;
            case SZ_COLOR_SAND_DARK:
                colorId = R.color.dark_sand;
                break;
            case SZ_COLOR_BLACK:
                colorId = R.color.black;
                break;
            case SZ_COLOR_WHITE:
                colorId = R.color.white;
                break;
            case SZ_COLOR_VERY_LIGHT_GRAY:
                colorId = R.color.very_light_grey;
                break;
            case SZ_COLOR_VERY_LIGHT_GREY:
                colorId = R.color.very_light_grey;
                break;
            // Null and unknown names reach this case through fromString, so they display with the
            // light sand resource.
            case SZ_COLOR_NONE:
                colorId = R.color.light_sand;
                break;
            default:
                colorId = R.color.white;
                break;
        }
        return colorId;
    }
}
