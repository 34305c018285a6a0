/*
 * Extends a banderole element with an optional abstract text. Parceling appends that text after
 * the four inherited fields, so the Parcel constructor calls super(in) first, just as
 * writeToParcel calls super first. equals requires both the inherited fields and the abstract text
 * to match.
 */
package de.welmelor.mobile.model.displayables.banderoles;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;

public class PageBanderoleElement extends BanderoleElement implements Parcelable
{
    //region Variables
    private String abstractText;
    //endregion

    //region Constructors
    //region Parcelable implementation
    @SuppressWarnings("WeakerAccess")
    public PageBanderoleElement(@NonNull Parcel in)
    {
        super(in);
        // Read after the inherited fields because writeToParcel writes it after them; a null text
        // survives as null through writeValue/readValue.
        this.abstractText = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // writeValue also accepts null, so an element without abstract text still parcels.
        dest.writeValue(this.abstractText);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<PageBanderoleElement> CREATOR
            = new Parcelable.Creator<PageBanderoleElement>()
    {
        @Override
        public PageBanderoleElement createFromParcel(Parcel in)
        {
            return new PageBanderoleElement(in);
        }

        @Override
        public PageBanderoleElement[] newArray(int size)
        {
            return new PageBanderoleElement[size];
        }
    };
    //endregion
    //endregion

    //region Getters
    public Optional<String> getAbstractText() {
        // Returns Optional.absent() when no abstract text was set or parceled.
        return Optional.fromNullable(this.abstractText);
    }
    //endregion

    //region Setters
    public void setAbstractText(@NonNull String abstractText) {
        this.abstractText = abstractText;
    }
    //endregion

    //region Object implementation
    @Override
    public int hashCode()
    {
        // Uses only abstractText, which equals also compares. Equal elements therefore still have
        // equal hashes, which keeps hash and equality consistent.
        return ArraysHelper.deepHashCode(this.abstractText);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        if (o != null && o instanceof PageBanderoleElement)
        {
            PageBanderoleElement other = (PageBanderoleElement) o;
            // super.equals runs first and compares the four inherited fields; the abstract text is
            // checked only when those match.
            result = super.equals(o) && ArraysHelper.equals(other.abstractText, this.abstractText);
        }

        return result;
    }
    //endregion
}
