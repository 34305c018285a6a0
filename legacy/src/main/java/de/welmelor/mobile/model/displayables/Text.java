package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.styled_text.StyledText;

/**
 * Object which symbolizes a piece of styled text to display
 */
@SuppressWarnings("WeakerAccess")
public final class Text extends Displayable implements Parcelable
{
    private StyledText text;

    private boolean hideSeparator;

    public Text(@NonNull Parcel inParcel)
    {
        super(inParcel);

        // The text goes through readValue and writeValue, so StyledText must be a type Parcel
        // accepts, such as a Parcelable. Its class loader lets readValue find that class.
        this.text = (StyledText) inParcel.readValue(StyledText.class.getClassLoader());
        // Any non-zero byte reads as true.
        this.hideSeparator = inParcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeValue(this.text);

        // One byte, 1 for true and 0 for false. The constructor reads it right after the text.
        out.writeByte((byte) (hideSeparator ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Gets the text which should be displayed.
     *
     * @return The text which should be displayed.
     */
    @NonNull
    public StyledText getText()
    {
        return this.text;
    }

    /**
     * Returns whether the separator on the end of the object should be hidden
     *
     * @return Whether the separator on the end of the object should be hidden
     */
    public boolean hideSeparator()
    {
        return this.hideSeparator;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal texts hash alike.
        return ArraysHelper.deepHashCode(super.hashCode(), this.text, this.hideSeparator);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof Text)
        {
            if (super.equals(otherObject))
            {
                Text other = (Text) otherObject;

                equals = ArraysHelper.equals(other.text, this.text, other.hideSeparator, this.hideSeparator);
            }
        }

        return equals;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>()
    {
        @NonNull
        @Override
        public Text createFromParcel(@NonNull Parcel inParcel)
        {
            return new Text(inParcel);
        }

        @NonNull
        @Override
        public Text[] newArray(int inParcel)
        {
            return new Text[inParcel];
        }
    };
}
