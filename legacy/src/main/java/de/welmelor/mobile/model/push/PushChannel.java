/*
 * Holds a push channel's name, numeric id and description and carries them through an Android
 * Parcel. writeToParcel writes name, id and description in that order, and the private constructor
 * reads them back in the same order. A null string goes out as the STRING_FILL marker and comes
 * back as null. equals and hashCode both work on all three fields.
 */
package de.welmelor.mobile.model.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class represents a push channel.
 */
public class PushChannel
        implements Parcelable
{
    /**
     * Marker written in place of a null name or description; a real value that equals this marker
     * is also read back as null.
     */
    protected static String STRING_FILL = "de.welmelor.mobile.model.push.string.fill";

    private String name;
    private int id = -1;
    private String description;

    /**
     * The only constructor, reached through CREATOR; the reads must follow the write order of
     * writeToParcel or the values land in the wrong fields.
     */
    private PushChannel(@NonNull Parcel in)
    {
        String inName = in.readString();
        // writeToParcel never writes null here, so equals can be called on the value that was
        // read.
        this.name = inName.equals(STRING_FILL) ? null : inName;

        this.id = in.readInt();

        String inDescription = in.readString();
        this.description = inDescription.equals(STRING_FILL) ? null : inDescription;
    }

    /**
     * Returns the name of this channel.
     *
     * @return the name
     */
    @NonNull
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the id of this channel.
     *
     * @return the id
     */
    @NonNull
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Returns a description of this channel describing its content.
     *
     * @return the description
     */
    @NonNull
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // Keeping a string in this slot lets the constructor tell a null name apart from a real
        // one by comparing with the marker.
        if (name == null) { dest.writeString(STRING_FILL);}
        else { dest.writeString(name); }

        dest.writeInt(id);

        if (description == null) { dest.writeString(STRING_FILL); }
        else { dest.writeString(description); }
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<PushChannel> CREATOR = new Parcelable.Creator<PushChannel>()
    {
        @Override
        public PushChannel createFromParcel(@NonNull Parcel in)
        {
            return new PushChannel(in);
        }

        @Override
        public PushChannel[] newArray(int size)
        {
            return new PushChannel[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain PushChannel.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        PushChannel that = (PushChannel) o;

        if (id != that.id)
        {
            return false;
        }
        if (name != null ? ! name.equals(that.name) : that.name != null)
        {
            return false;
        }
        return (description != null ? description.equals(that.description) : that.description == null);
    }

    @Override
    public int hashCode()
    {
        int result = name != null ? name.hashCode() : 0;
        // Worked example: name "a" (hash 97), id 2 and a null description give 97, then 31*97+2 =
        // 3009, then 31*3009+0 = 93279.
        result = 31 * result + id;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }
}
