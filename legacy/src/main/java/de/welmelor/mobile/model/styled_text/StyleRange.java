/*
 * Marks a span of text, from start to end, with a Style and carries all three through a Parcel.
 * start and end are written as ints. The Style goes through writeValue, which records its class so
 * that readValue can rebuild it. equals and hashCode use start, end and style.
 */
package de.welmelor.mobile.model.styled_text;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;

/**
 * This class represents a range of a string marked with a style.
 */
public class StyleRange implements Parcelable
{
    private int start;
    private int end;
    private Style style;

    /**
     * Reads start, end and style in the order that writeToParcel writes them.
     */
    public StyleRange(@NonNull Parcel in)
    {
        this.start = in.readInt();
        this.end = in.readInt();
        // Style's class loader is needed to find Style.CREATOR when the nested value is read back.
        this.style = (Style) in.readValue(Style.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        out.writeInt(this.start);
        out.writeInt(this.end);
        out.writeValue(this.style);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getStart()
    {
        return this.start;
    }

    public int getEnd()
    {
        return this.end;
    }

    @NonNull
    public Style getStyle()
    {
        return this.style;
    }

    @Override
    public int hashCode()
    {
        // Unlike Style there is no seed value; the three fields go straight to ArraysHelper.
        return ArraysHelper.deepHashCode(this.start, this.end, this.style);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean equals = false;

        if (o != null && o instanceof StyleRange)
            {
                StyleRange styleRange = (StyleRange) o;
                // The arguments are pairs of the other object's field followed by the same field
                // of this object.
                equals = ArraysHelper.equals(styleRange.start, this.start, styleRange.end, this.end, styleRange.style, this.style);
            }
        return equals;
    }

    public static final Parcelable.Creator<StyleRange> CREATOR = new Parcelable.Creator<StyleRange>()
    {

        @Override
        public StyleRange createFromParcel(@NonNull Parcel in)
        {
            return new StyleRange(in);
        }

        @Override
        public StyleRange[] newArray(int size)
        {
            return new StyleRange[size];
        }

    };
}
