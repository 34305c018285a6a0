/*
 * Models one banderole entry with an overline, a title, an image URL and an app URL, all kept as
 * strings that may be null. Each field is parceled with writeValue/readValue, which tag the type
 * and carry nulls, and the Parcel constructor reads them in the order writeToParcel writes them.
 * The first three getters wrap their fields in Optional, so callers must handle absence, while
 * getAppUrl returns the raw string. PageBanderoleElement extends this class and appends its own
 * field after these four when parceling.
 */
package de.welmelor.mobile.model.displayables.banderoles;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;

public class BanderoleElement implements Parcelable
{
    //region Variables
    private String overline;
    private String title;
    private String imageUrl;
    private String appUrl;
    //endregion

    //region Constructors
    //region Parcelable implementation
    @SuppressWarnings("WeakerAccess")
    public BanderoleElement(@NonNull Parcel in)
    {
        // readValue returns null for a value written as null, so a missing overline, title or URL
        // survives the round trip as null.
        this.overline = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.appUrl = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeValue(this.overline);
        dest.writeValue(this.title);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.appUrl);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<BanderoleElement> CREATOR
            = new Parcelable.Creator<BanderoleElement>()
    {
        @Override
        public BanderoleElement createFromParcel(Parcel in)
        {
            return new BanderoleElement(in);
        }

        @Override
        public BanderoleElement[] newArray(int size)
        {
            return new BanderoleElement[size];
        }
    };
    //endregion
    //endregion

    //region Getters
    public Optional<String> getOverline() {
        // Optional.fromNullable turns a null field into Optional.absent() instead of throwing.
        return Optional.fromNullable(this.overline);
    }

    public Optional<String> getTitle() {
        return Optional.fromNullable(this.title);
    }

    public Optional<String> getImageUrl() {
        return Optional.fromNullable(this.imageUrl);
    }

    @NonNull
    public String getAppUrl() {
        return this.appUrl;
    }
    //endregion

    //region Setters
    public void setOverline(@NonNull String overline) {
        this.overline = overline;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setImageUrl(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAppUrl(@NonNull String appUrl) {
        this.appUrl = appUrl;
    }
    //endregion

    //region Object implementation
    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares.
        return ArraysHelper.deepHashCode(this.overline, this.title, this.imageUrl, this.appUrl);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        if (o != null && o instanceof BanderoleElement)
        {
            BanderoleElement other = (BanderoleElement) o;
            // Every field pair must match. PageBanderoleElement calls this method first and then
            // compares its own field.
            result = ArraysHelper.equals(other.overline, this.overline,
                                            other.title, this.title,
                                            other.imageUrl, this.imageUrl,
                                            other.appUrl, this.appUrl);
        }

        return result;
    }
    //endregion
}
