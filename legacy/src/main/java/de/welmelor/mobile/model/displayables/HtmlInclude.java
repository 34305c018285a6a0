package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;

/**
 * Parcelable model of html loaded from a url and shown at a fixed height in dip.
 */
public class HtmlInclude extends Displayable implements Parcelable
{
    private String url;

    /**
     * The height of the html code in dip.
     */
    private int height;

    /**
     * Constructor creating a new instance of a {@link de.welmelor.mobile.model.displayables.HtmlInclude}
     * object from the given parcel
     *
     * @param inParcel The parcel from which the object should be read from
     */
    public HtmlInclude(@NonNull Parcel inParcel)
    {
        // The superclass state is read first because writeToParcel writes it first. Every read
        // here must follow the write order exactly, or each later field is read from the wrong
        // position.
        super(inParcel);

        // readValue restores a url that was written as null as null.
        this.url = (String) inParcel.readValue(String.class.getClassLoader());
        this.height = inParcel.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // Superclass fields go first, then url and height. The parcel constructor reads them back
        // in this same order.
        super.writeToParcel(dest, flags);

        dest.writeValue(this.url);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Gets the url of the html code to include.
     *
     * @return The url of the html code to include
     */
    @NonNull
    public String getUrl()
    {
        return url;
    }

    /**
     * Gets the height of the html code in dip.
     *
     * @return The height of the html code in dip.
     */
    @NonNull
    public Optional<Integer> getHeight()
    {
        return Optional.fromNullable(height);
    }

    /**
     * Sets the url of the html code to include.
     *
     * @param url The url of the html code to include
     */
    public void setUrl(@NonNull String url)
    {
        this.url = url;
    }

    /**
     * Sets the height of the html code in dip.
     *
     * @param height The height of the html code in dip.
     */
    public void setHeight(int height)
    {
        this.height = height;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return ArraysHelper.deepHashCode(super.hashCode(), this.url, this.height);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof HtmlInclude)
        {
            // The superclass fields must match before this class's own fields are compared.
            if (super.equals(otherObject))
            {
                HtmlInclude other = (HtmlInclude) otherObject;

                equals = ArraysHelper.equals(other.url, this.url, other.height, this.height);
            }
        }

        return equals;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<HtmlInclude> CREATOR = new Parcelable.Creator<HtmlInclude>()
    {
        @Override
        public HtmlInclude createFromParcel(Parcel inParcel)
        {
            return new HtmlInclude(inParcel);
        }

        @Override
        public HtmlInclude[] newArray(int inParcel)
        {
            return new HtmlInclude[inParcel];
        }
    };
}
