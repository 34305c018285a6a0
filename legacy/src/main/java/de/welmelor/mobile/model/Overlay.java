/*
 * Parcelable pairing a placeholder id with the ad to show there; the placeholder id is written to
 * the parcel first and the ad second. Equality and hashing use both fields.
 */
package de.welmelor.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.ad.Ad;

public class Overlay implements Parcelable {

    /**
     * The read order must match writeToParcel: placeholder id first, then the ad.
     */
    public Overlay(@NonNull final Parcel in) {
        this.placeholderId = (String) in.readValue(String.class.getClassLoader());
        this.displayable = (Ad) in.readValue(Ad.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeValue(this.placeholderId);
        dest.writeValue(this.displayable);
    }

    public static final Creator<Overlay> CREATOR = new Creator<Overlay>() {
        public Overlay createFromParcel(final Parcel in) {
            return new Overlay(in);
        }

        public Overlay[] newArray(final int size) {
            return new Overlay[size];
        }
    };

    /**
     * Public, so callers may assign it directly and bypass the setter.
     */
    public String placeholderId;

    public Ad displayable;

    @NonNull
    public String getPlaceholderId() {
        return placeholderId;
    }

    @NonNull
    public Ad getDisplayable() {
        return displayable;
    }

    public void setPlaceholderId(@NonNull final String placeholderId) {
        this.placeholderId = placeholderId;
    }

    public void setDisplayable(@NonNull final Ad displayable) {
        this.displayable = displayable;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(
                placeholderId,
                displayable);
    }

    /**
     * Two overlays are equal only when both placeholder id and ad match, consistent with hashCode.
     */
    @Override
    public boolean equals(@Nullable final Object o){
        boolean result = false;

        if(o != null && o instanceof Overlay) {
            final Overlay m  = (Overlay) o;

            result = ArraysHelper.equals(
                    m.placeholderId, this.placeholderId,
                    m.displayable, this.displayable);
        }

        return result;
    }
}
