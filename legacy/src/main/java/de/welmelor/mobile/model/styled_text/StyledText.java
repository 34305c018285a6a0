/*
 * Pairs a text string with its list of StyleRange spans and carries both through a Parcel. The
 * text goes through writeValue, and the list goes through writeList, which writes each item as a
 * value. readList rebuilds each item with StyleRange's class loader into a new ArrayList. equals
 * compares the text and the ranges, and hashCode passes the class's hash code first.
 */
package de.welmelor.mobile.model.styled_text;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a text with ranged styles.
 */
public class StyledText implements Parcelable
{
    private String text;
    private List<StyleRange> styleRanges;

    public StyledText(@NonNull Parcel in)
    {
        this.text = (String) in.readValue(String.class.getClassLoader());
        // readList adds to a list that already exists, so one has to be created before the call.
        this.styleRanges = new ArrayList<>();
        in.readList(this.styleRanges, StyleRange.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        out.writeValue(this.text);
        // Each StyleRange in the list is written as a value, so it carries its own class name for
        // readList.
        out.writeList(this.styleRanges);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @NonNull
    public String getText()
    {
        return this.text;
    }

    @NonNull
    public List<StyleRange> getStyleRanges()
    {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        return this.styleRanges;
    }

    @Override
    public int hashCode()
    {
        // The class hash is the same for every StyledText, so only the text and the ranges make
        // hashes differ.
        return ArraysHelper.deepHashCode(getClass().hashCode(), this.text, this.styleRanges);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean equals = false;

        if (o != null && o instanceof StyledText)
            {
                StyledText styledText   = (StyledText) o;
                equals                  = ArraysHelper.equals(styledText.text, this.text, styledText.styleRanges, this.styleRanges);
            }
        return equals;
    }

    public static final Parcelable.Creator<StyledText> CREATOR = new Parcelable.Creator<StyledText>()
    {

        @Override
        public StyledText createFromParcel(@NonNull Parcel in)
        {
            return new StyledText(in);
        }

        @Override
        public StyledText[] newArray(int size)
        {
            return new StyledText[size];
        }

    };
}
