/*
 * Holds three string arrays of ad targeting values and carries them across Android parcels. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, tile, kw, tma,
 * because a parcel is read back by position. equals and hashCode both draw on all three arrays
 * through ArraysHelper, so objects that compare equal also hash alike.
 */
package de.welmelor.mobile.model.displayables.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;

public class CustomTargeting implements Parcelable
{
    //region Variables
    private String[] tile;
    private String[] kw;
    private String[] tma;
    //endregion

    //region Parcelable implementation
    public CustomTargeting(@NonNull Parcel in)
    {
        // Reads the arrays in exactly the order writeToParcel writes them; swapping two of these
        // lines would put each array into the wrong field without any error.
        this.tile = in.createStringArray();
        this.kw = in.createStringArray();
        this.tma = in.createStringArray();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeStringArray(this.tile);
        dest.writeStringArray(this.kw);
        dest.writeStringArray(this.tma);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CustomTargeting> CREATOR
            = new Parcelable.Creator<CustomTargeting>()
    {
        @Override
        public CustomTargeting createFromParcel(Parcel in)
        {
            return new CustomTargeting(in);
        }

        @Override
        public CustomTargeting[] newArray(int size)
        {
            return new CustomTargeting[size];
        }
    };
    //endregion

    //region Getters/Setters
    @NonNull
    public String[] getTile() {
        return this.tile;
    }

    @NonNull
    public String[] getKw() {
        return this.kw;
    }

    @NonNull
    public String[] getTma() {
        return this.tma;
    }

    public void setTile(@NonNull String[] tile) {
        this.tile = tile;
    }

    public void setKw(@NonNull String[] kw) {
        this.kw = kw;
    }

    public void setTma(@NonNull String[] tma) {
        this.tma = tma;
    }
    //endregion

    //region Object implementation
    @Override
    public int hashCode()
    {
        // Covers the same three fields that equals compares, which keeps the two methods
        // consistent.
        return ArraysHelper.deepHashCode(this.tile, this.kw, this.tma);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        if (o != null && o instanceof CustomTargeting)
        {
            CustomTargeting other = (CustomTargeting) o;
            // Fields are passed as other/this pairs; a null or non-CustomTargeting argument never
            // reaches this call and yields false.
            result = ArraysHelper.equals(other.tile, this.tile,
                    other.kw, this.kw,
                    other.tma, this.tma);
        }

        return result;
    }
    //endregion
}
