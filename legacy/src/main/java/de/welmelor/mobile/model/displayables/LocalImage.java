package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;

/**
 * Object which symbolizes an image which is saved within the apps resources
 */
@SuppressWarnings("WeakerAccess")
public class LocalImage extends Displayable implements Parcelable
{
    private String name;

    private boolean hideSeparator;

    /**
     * Reads the superclass first, then the name, then the separator flag as one byte, mirroring
     * writeToParcel.
     */
    public LocalImage(@NonNull Parcel inParcel)
    {
        super(inParcel);
        this.name = (String) inParcel.readValue(String.class.getClassLoader());
        // Any non-zero byte reads as true.
        this.hideSeparator = inParcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeValue(name);

        // The flag goes out as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (hideSeparator ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The name of the image in the resources.
     *
     * @return The name of the image in the resources
     */
    @NonNull
    public String getName()
    {
        return name;
    }

    /**
     * Returns whether the separator on the end of the object should be hidden
     *
     * @return Whether the separator on the end of the object should be hidden
     */
    public boolean hideSeparator()
    {
        return hideSeparator;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal images hash alike.
        return ArraysHelper.deepHashCode(super.hashCode(), this.name, this.hideSeparator);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof LocalImage)
        {
            if (super.equals(otherObject))
            {
                LocalImage other = (LocalImage) otherObject;

                equals = ArraysHelper.equals(other.name, this.name, other.hideSeparator, this.hideSeparator);
            }
        }

        return equals;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<LocalImage> CREATOR = new Parcelable.Creator<LocalImage>()
    {
        @Override
        public LocalImage createFromParcel(@NonNull Parcel inParcel)
        {
            return new LocalImage(inParcel);
        }

        @Override
        public LocalImage[] newArray(int inParcel)
        {
            return new LocalImage[inParcel];
        }
    };
}
