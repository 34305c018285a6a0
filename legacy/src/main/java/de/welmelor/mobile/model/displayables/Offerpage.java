/*
 * Describes an offer page with a page url, a payment category and an optional title. The category
 * is kept as its string form: setPayCategory converts the enum with getPaymentCategoryString, and
 * getPayCategory converts it back with PayCategory.fromString. Because of this, the Parcel, equals
 * and hashCode all work on the plain string. As with the other displayables, the base part is
 * parcelled first and the three fields follow in a shared order.
 */
package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.enums.PayCategory;

public class Offerpage extends Displayable implements Parcelable
{
    /**
     * The url of the page to offer.
     */
    private String url;

    /**
     * The payment category of the offer, stored as its string form.
     */
    private String payCategory;

    /**
     * The title of the offer page.
     */
    private String title;

    /**
     * The read order (url, category string, title) must match writeToParcel.
     */
    public Offerpage(@NonNull Parcel inParcel)
    {
        super(inParcel);

        //Read the objects properties from the parcel and set them on this object
        this.url = (String) inParcel.readValue(String.class.getClassLoader());
        // The category is parcelled as a String, so the enum type itself never goes into the
        // Parcel.
        this.payCategory = (String) inParcel.readValue(String.class.getClassLoader());
        this.title = (String) inParcel.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        //Call the Displayable methods implementation to write its properties
        super.writeToParcel(dest, flags);

        //Write this objects properties into the parcel
        dest.writeValue(this.url);
        dest.writeValue(this.payCategory);
        dest.writeValue(this.title);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @NonNull
    public String getUrl()
    {
        return url;
    }

    @NonNull
    public PayCategory getPayCategory()
    {
        // The string is converted on each call and the enum is never cached, so a new category set
        // through setPayCategory shows up right away.
        return PayCategory.fromString(this.payCategory);
    }

    /**
     * Returns an absent Optional when no title has been set.
     */
    @Nullable
    public Optional<String> getTitle()
    {
        return Optional.fromNullable(title);
    }

    public void setUrl(@NonNull String url)
    {
        this.url = url;
    }

    public void setPayCategory(@NonNull PayCategory payCategory)
    {
        // Only the string form is kept, and equality and hashing compare that string rather than
        // the enum.
        this.payCategory = payCategory.getPaymentCategoryString();
    }

    public void setTitle(@NonNull String title)
    {
        this.title = title;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, along with the base hash.
        return ArraysHelper.deepHashCode(super.hashCode(), url, this.payCategory, title);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof Offerpage)
        {
            if (super.equals(otherObject))
            {
                Offerpage otherOfferpage = (Offerpage) otherObject;

                // Compares the stored category strings pairwise with url and title.
                equals = ArraysHelper.equals(otherOfferpage.url, url, otherOfferpage.payCategory, this.payCategory,
                                             otherOfferpage.title, title);
            }
        }

        return equals;
    }

    /**
     * Android rebuilds offer pages from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<Offerpage> CREATOR = new Parcelable.Creator<Offerpage>()
    {
        @Override
        public Offerpage createFromParcel(Parcel inParcel)
        {
            return new Offerpage(inParcel);
        }

        @Override
        public Offerpage[] newArray(int inParcel)
        {
            return new Offerpage[inParcel];
        }
    };
}
