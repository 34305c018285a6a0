/*
 * Models a swipeable banderole displayable with a title, a colour and a list of plain
 * BanderoleElement entries. The colour is stored as its string form: setColor saves the SZColor's
 * colour string, and getColor parses it back with SZColor.fromString on each call. Parceling first
 * runs the Displayable part, then handles title, colour and elements in a fixed order. equals and
 * hashCode also start with the superclass.
 */
package de.welmelor.mobile.model.displayables.banderoles;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.enums.SZColor;

import java.util.List;

public class SwipeBanderole extends Displayable implements Parcelable
{
    //region Variables
    private String title;
    private String color;
    private List<BanderoleElement> elements;
    //endregion

    //region Constructors
    //region Parcelable implementation
    @SuppressWarnings("WeakerAccess")
    public SwipeBanderole(@NonNull Parcel in)
    {
        super(in);

        this.title = in.readString();
        this.color = in.readString();
        // createTypedArrayList builds each entry with BanderoleElement.CREATOR, so every element
        // comes back as a BanderoleElement.
        this.elements = in.createTypedArrayList(BanderoleElement.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(color);
        // writeTypedList writes each element's own data without its class name, which is why the
        // reader has to name the CREATOR to use.
        dest.writeTypedList(elements);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SwipeBanderole> CREATOR
            = new Parcelable.Creator<SwipeBanderole>()
    {
        @Override
        public SwipeBanderole createFromParcel(Parcel in)
        {
            return new SwipeBanderole(in);
        }

        @Override
        public SwipeBanderole[] newArray(int size)
        {
            return new SwipeBanderole[size];
        }
    };
    //endregion
    //endregion

    //region Getters
    @NonNull
    public String getTitle() {
        return this.title;
    }

    @NonNull
    public SZColor getColor() {
        return SZColor.fromString(this.color);
    }

    @NonNull
    public List<BanderoleElement> getElements() {
        return this.elements;
    }
    //endregion

    //region Setters
    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setColor(@NonNull SZColor color) {
        // Only the colour string is kept, and getColor turns it back into an SZColor.
        this.color = color.getColorString();
    }

    public void setElements(@NonNull List<BanderoleElement> elements) {
        this.elements = elements;
    }
    //endregion

    //region Object implementation
    @Override
    public int hashCode()
    {
        return ArraysHelper.deepHashCode(super.hashCode(), this.title, this.color, this.elements);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        // The superclass equality check runs before the cast, so a SwipeBanderole whose
        // Displayable part differs is unequal without its own fields being compared.
        if (o != null && o instanceof SwipeBanderole && super.equals(o))
        {
            SwipeBanderole otherObject = (SwipeBanderole) o;
            result = ArraysHelper.equals(otherObject.title, this.title,
                                          otherObject.color, this.color,
                                          otherObject.elements, this.elements);
        }

        return result;
    }
    //endregion
}
