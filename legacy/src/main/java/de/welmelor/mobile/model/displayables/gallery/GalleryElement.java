/*
 * Bundles an HTML content block with an optional image URL and an optional ad, and parcels them in
 * a fixed order: image URL, HTML content, ad. The getters wrap the two optional fields in Guava
 * Optional, and equals and hashCode cover all three fields.
 */
package de.welmelor.mobile.model.displayables.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.HtmlContent;
import de.welmelor.mobile.model.displayables.ad.Ad;

public class GalleryElement implements Parcelable {

    @NonNull
    private HtmlContent htmlContent;
    @Nullable
    private String imageUrl;
    @Nullable
    private Ad ad;

    /**
     * Reads in the same order writeToParcel writes. readValue restores null for any field that was
     * written as null, so imageUrl and ad may come back absent. Swapping any two of these lines
     * would put values into the wrong fields.
     */
    public GalleryElement(@NonNull final Parcel in) {
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.htmlContent = (HtmlContent) in.readValue(HtmlContent.class.getClassLoader());
        this.ad = (Ad) in.readValue(Ad.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.htmlContent);
        dest.writeValue(this.ad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GalleryElement> CREATOR = new Parcelable.Creator<GalleryElement>() {
        public GalleryElement createFromParcel(final Parcel in) {
            return new GalleryElement(in);
        }

        public GalleryElement[] newArray(final int size) {
            return new GalleryElement[size];
        }
    };

    /**
     * Returns Optional.absent() when no image URL was parcelled or set, and otherwise the stored
     * string.
     */
    public Optional<String> getImageUrl() {
        return Optional.fromNullable(this.imageUrl);
    }

    @NonNull
    public HtmlContent getHtmlContent() {
        return this.htmlContent;
    }

    public Optional<Ad> getAd() {
        return Optional.fromNullable(this.ad);
    }

    public void setImageUrl(@NonNull final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHtmlContent(@NonNull final HtmlContent htmlContent) {
        this.htmlContent = htmlContent;
    }

    /**
     * There is no setter that clears the ad back to absent; only a parcel that carried null leaves
     * it empty.
     */
    public void setAd(@NonNull final Ad ad) {
        this.ad = ad;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(this.imageUrl, this.htmlContent, this.ad);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof GalleryElement))
            return false;

        final GalleryElement otherObject = (GalleryElement) o;

        // Arguments alternate between the other object and this one, field by field, in the same
        // order that hashCode lists them.
        return ArraysHelper.equals(otherObject.imageUrl, this.imageUrl, otherObject.htmlContent, this.htmlContent, otherObject.ad, this.ad);
    }
}
