/*
 * Models a page banderole displayable: a title, a list of PageBanderoleElement entries and a flag
 * telling whether the separator should be hidden, which the SeparatorHideable methods expose.
 * Because it extends Displayable, parceling first runs the superclass read or write. It then
 * handles its own fields, title, elements and flag, in that fixed order. equals and hashCode
 * likewise start with the superclass and then include these three fields.
 */
package de.welmelor.mobile.model.displayables.banderoles;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.SeparatorHideable;
import de.welmelor.mobile.model.displayables.Displayable;

import java.util.ArrayList;
import java.util.List;

public class PageBanderole extends Displayable implements Parcelable, SeparatorHideable
{
    //region Variables
    private String title;
    private List<PageBanderoleElement> elements;
    private boolean hideSeparator;
    //endregion

    //region Constructors
    //region Parcelable implementation
    @SuppressWarnings("WeakerAccess")
    public PageBanderole(@NonNull Parcel in)
    {
        // The superclass reads its fields first, matching the super.writeToParcel call that opens
        // writeToParcel; reordering either side would misalign every field after it.
        super(in);

        this.title = (String) in.readValue(String.class.getClassLoader());

        this.elements = new ArrayList<>();
        // readList fills the list just created and uses PageBanderoleElement's class loader to
        // rebuild each element.
        in.readList(this.elements, PageBanderoleElement.class.getClassLoader());

        // The flag was written as one byte, 1 for true and 0 for false, so a read of 1 gives true
        // and 0 gives false.
        this.hideSeparator = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeValue(this.title);
        dest.writeList(this.elements);
        dest.writeByte((byte) (this.hideSeparator ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<PageBanderole> CREATOR
            = new Parcelable.Creator<PageBanderole>()
    {
        @Override
        public PageBanderole createFromParcel(Parcel in)
        {
            return new PageBanderole(in);
        }

        @Override
        public PageBanderole[] newArray(int size)
        {
            return new PageBanderole[size];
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
    public List<PageBanderoleElement> getElements() {
        return this.elements;
    }

    @Override
    public boolean shouldHideSeparator() {
        return this.hideSeparator;
    }
    //endregion

    //region Setters
    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setElements(@NonNull List<PageBanderoleElement> elements) {
        this.elements = elements;
    }

    @Override
    public void setHideSeparator(boolean hideSeparator) {
        this.hideSeparator = hideSeparator;
    }
    //endregion

    //region Object implementation
    @Override
    public int hashCode()
    {
        // Mixes the superclass hash into the same three fields that equals compares.
        return ArraysHelper.deepHashCode(super.hashCode(), this.title, this.elements, this.hideSeparator);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        // Also requires the Displayable part to be equal before title, elements and flag are
        // compared.
        if (o != null && o instanceof PageBanderole && super.equals(o))
        {
            PageBanderole other = (PageBanderole) o;
            result = ArraysHelper.equals(other.title, this.title,
                                            other.elements, this.elements,
                                            other.hideSeparator, this.hideSeparator);
        }

        return result;
    }
    //endregion
}
