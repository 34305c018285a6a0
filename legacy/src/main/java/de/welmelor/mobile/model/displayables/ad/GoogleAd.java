/*
 * Describes one Google ad request: placement position, ad unit id, custom targeting, content URL
 * and a list of allowed sizes. An instance is built either from an Ad model or from a Parcel.
 * Position is kept as its string value and turned back into an AdDisplayPosition on each
 * getPosition call, so the field parcels as a plain string. writeToParcel and the protected Parcel
 * constructor must process the five fields in the same order, and getAllAdSizes converts the
 * stored GoogleAdSize entries into the AdSize objects of the Google ads library.
 */
package de.welmelor.mobile.model.displayables.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdSize;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.enums.AdDisplayPosition;

import java.util.ArrayList;
import java.util.List;

public class GoogleAd implements Parcelable
{
    //region Variables
    private String position;
    private String unitId;
    private CustomTargeting customTargeting;
    private String contentUrl;
    private List<GoogleAdSize> googleAdSizes;
    //endregion

    //region Constructors
    public GoogleAd(@NonNull String position, @NonNull String unitId, @NonNull CustomTargeting customTargeting, @NonNull String contentUrl, @NonNull List<GoogleAdSize> googleAdSizes)
    {
        this.position = position;
        this.unitId = unitId;
        this.customTargeting = customTargeting;
        this.contentUrl = contentUrl;
        this.googleAdSizes = googleAdSizes;
    }

    public GoogleAd(@NonNull Ad ad)
    {
        // Stores the position's string value rather than the enum itself; getPosition converts it
        // back with AdDisplayPosition.fromString.
        this.position = ad.getPosition().getValue();
        this.unitId = ad.getUnitId();
        this.customTargeting = ad.getCustomTargeting();
        // An absent content URL is stored as null here.
        this.contentUrl = ad.getContentUrl().isPresent() ? ad.getContentUrl().get() : null;
        // Without valid sizes an empty list is used here.
        if (ad.getValidGoogleAdSizes().isPresent())
            this.googleAdSizes = ad.getValidGoogleAdSizes().get();
        else
            this.googleAdSizes = new ArrayList<>();
    }
    //endregion

    //region Getters
    @NonNull
    public AdDisplayPosition getPosition() {
        return AdDisplayPosition.fromString(this.position);
    }

    @NonNull
    public String getUnitId() {
        return this.unitId;
    }

    @NonNull
    public CustomTargeting getCustomTargeting() {
        return this.customTargeting;
    }

    @NonNull
    public String getContentUrl() {
        return this.contentUrl;
    }

    @NonNull
    public List<GoogleAdSize> getGoogleAdSizes()
    {
        return this.googleAdSizes;
    }
    //endregion

    //region Object implementation
    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean result = false;

        if (o != null && o instanceof GoogleAd)
        {
            GoogleAd other = (GoogleAd) o;

            // Compares all five fields as other/this pairs, the same fields that hashCode covers.
            result = ArraysHelper.equals(other.position, this.position,
                    other.unitId, this.unitId,
                    other.customTargeting, this.customTargeting,
                    other.contentUrl, this.contentUrl,
                    other.googleAdSizes, this.googleAdSizes);
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        return ArraysHelper.deepHashCode(this.position,
                this.unitId,
                this.customTargeting,
                this.contentUrl,
                this.googleAdSizes);
    }
    //endregion

    //region Parcelable implementation
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(this.position);
        dest.writeString(this.unitId);
        // writeValue records the value's type along with its data, so the constructor can read it
        // back with readValue and the CustomTargeting class loader.
        dest.writeValue(this.customTargeting);
        dest.writeString(this.contentUrl);
        dest.writeList(this.googleAdSizes);
    }

    protected GoogleAd(@NonNull Parcel in)
    {
        this.position = in.readString();
        this.unitId = in.readString();
        this.customTargeting = (CustomTargeting) in.readValue(CustomTargeting.class.getClassLoader());
        this.contentUrl = in.readString();

        // readList fills an existing list, so a fresh ArrayList must be created before the call.
        this.googleAdSizes = new ArrayList<>();
        in.readList(this.googleAdSizes, GoogleAdSize.class.getClassLoader());
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GoogleAd> CREATOR = new Parcelable.Creator<GoogleAd>()
    {
        @Override
        @NonNull
        public GoogleAd createFromParcel(@NonNull Parcel in)
        {
            return new GoogleAd(in);
        }

        @Override
        @NonNull
        public GoogleAd[] newArray(int size)
        {
            return new GoogleAd[size];
        }
    };
    //endregion

    @NonNull
    public ArrayList<AdSize> getAllAdSizes()
    {
        // Converts each stored size in order. With two GoogleAdSize entries the result holds two
        // AdSize objects in the same order. An empty size list, which the Ad constructor produces
        // when no valid sizes exist, yields an empty result.
        ArrayList<AdSize> sizes = new ArrayList<>();

        for (GoogleAdSize size : this.googleAdSizes)
        {
            sizes.add(size.asAdSize());
        }

        return sizes;
    }
}
