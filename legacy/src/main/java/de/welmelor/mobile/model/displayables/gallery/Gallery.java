/*
 * Holds an ordered list of gallery elements on top of the shared displayable fields and moves it
 * across an Android Parcel. The constructor reads the superclass fields first and then the list,
 * which is the order writeToParcel uses. CREATOR routes unparcelling to that constructor. Equality
 * and hashing combine the superclass result with the element list.
 */
package de.welmelor.mobile.model.displayables.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.Displayable;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends Displayable implements Parcelable {

    @NonNull
    private List<GalleryElement> elements = new ArrayList<>();

    /**
     * Field initializers run after super(in) returns, so elements is already an empty ArrayList
     * here. readList appends the parcelled entries into it and rebuilds each one with the
     * GalleryElement class loader.
     */
    public Gallery(@NonNull final Parcel in) {
        super(in);
        in.readList(elements, GalleryElement.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(elements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        public Gallery createFromParcel(final Parcel in) {
            return new Gallery(in);
        }

        public Gallery[] newArray(final int size) {
            return new Gallery[size];
        }
    };

    @NonNull
    public List<GalleryElement> getElements() {
        return this.elements;
    }

    /**
     * Stores the given list itself without copying it, so later changes made by the caller show
     * through getElements and affect equals and hashCode.
     */
    public void setElements(@NonNull final List<GalleryElement> elements) {
        this.elements = elements;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(super.hashCode(), this.elements);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof Gallery))
            return false;

        //Check for super equality
        if (!super.equals(o))
            return false;

        final Gallery otherObject = (Gallery) o;

        return ArraysHelper.equals(otherObject.elements, this.elements);
	}
}
