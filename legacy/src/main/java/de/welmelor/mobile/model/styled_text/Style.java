/*
 * Holds text style values (two colors, a font, a font size and an alignment) and carries them
 * through a Parcel. The strings go through writeValue and readValue, which keep null values, and
 * the size goes through writeInt and readInt. The constructor reads the fields in exactly the
 * order writeToParcel writes them. equals and hashCode pass the same five fields to ArraysHelper.
 */
package de.welmelor.mobile.model.styled_text;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;

/**
 * This class represents a text style.
 */
public class Style implements Parcelable
{
    private String color;
    private String backgroundColor;
    private String font;
    private int fontSize;
    private String alignment;

    /**
     * The read order must match writeToParcel: color, background color, font, size, alignment.
     */
    public Style(@NonNull Parcel in)
    {
        // Each cast expects the slot to hold a String or null, which is how writeValue stored it.
        this.color = (String) in.readValue(String.class.getClassLoader());
        this.backgroundColor = (String) in.readValue(String.class.getClassLoader());
        this.font = (String) in.readValue(String.class.getClassLoader());
        this.fontSize = in.readInt();
        this.alignment = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        out.writeValue(this.color);
        out.writeValue(this.backgroundColor);
        out.writeValue(this.font);
        out.writeInt(this.fontSize);
        out.writeValue(this.alignment);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @NonNull
    public String getColor()
    {
        return this.color;
    }

    @NonNull
    public String getBackgroundColor()
    {
        return this.backgroundColor;
    }

    @NonNull
    public String getFont()
    {
        return this.font;
    }

    public int getFontSize()
    {
        return this.fontSize;
    }

    @NonNull
    public String getAlignment()
    {
        return this.alignment;
    }

    @Override
    public int hashCode()
    {
        // Starts from 0 and then passes the five fields that equals compares.
        return ArraysHelper.deepHashCode(0, this.color, this.backgroundColor, this.font, this.fontSize, this.alignment);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean equals = false;

        // Subclasses of Style also pass this check.
        if (o != null && o instanceof Style)
            {
                Style style = (Style) o;
                // The arguments come in pairs: the other object's field, then the same field of
                // this object.
                equals = ArraysHelper.equals(style.color, this.color, style.backgroundColor, this.backgroundColor,
                                             style.font, this.font,             style.fontSize,        this.fontSize,
                                             style.alignment, this.alignment);
            }
        return equals;
    }

    public static final Parcelable.Creator<Style> CREATOR = new Parcelable.Creator<Style>()
    {

        @Override
        public Style createFromParcel(@NonNull Parcel in)
        {
            return new Style(in);
        }

        @Override
        public Style[] newArray(int size)
        {
            return new Style[size];
        }

    };
}
