/*
 * Describes one entry of an interactive editorial: a title plus an optional app link, abstract,
 * image URL and department, all stored as strings. The five fields are parcelled with writeValue
 * and read back with readValue in the same order, so each may be null on either side. Every
 * getter, including the title's, returns a Guava Optional built from the current field. Equals and
 * hashCode cover all five fields.
 */
package de.welmelor.mobile.model.displayables.interactive_editorial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;

public class EditorialElement implements Parcelable {

    @Nullable
    private String appUrl;
    @NonNull
    private String title;
    @Nullable
    private String abstractText;
    @Nullable
    private String imageUrl;
    @Nullable
    private String department;

    /**
     * The field order here must match writeToParcel exactly: app URL, title, abstract, image URL,
     * department. Each readValue yields null where null was written.
     */
    public EditorialElement(@NonNull final Parcel in) {
        this.appUrl = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.abstractText = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.department = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * writeValue puts a type tag before each value, and that tag is what lets the constructor's
     * readValue calls restore nulls.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeValue(this.appUrl);
        dest.writeValue(this.title);
        dest.writeValue(this.abstractText);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.department);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EditorialElement> CREATOR = new Parcelable.Creator<EditorialElement>() {
        public EditorialElement createFromParcel(final Parcel in) {
            return new EditorialElement(in);
        }

        public EditorialElement[] newArray(final int size) {
            return new EditorialElement[size];
        }
    };

    public Optional<String> getAppUrl() {
        return Optional.fromNullable(this.appUrl);
    }

    /**
     * Wraps the title in an Optional even though the field is annotated non-null, so a title read
     * from a parcel that carried null comes back absent rather than as null.
     */
    public Optional<String> getTitle() {
        return Optional.fromNullable(this.title);
    }

    public Optional<String> getAbstractText() {
        return Optional.fromNullable(this.abstractText);
    }

    public Optional<String> getImageUrl() {
        return Optional.fromNullable(this.imageUrl);
    }

    public Optional<String> getDepartment() {
        return Optional.fromNullable(this.department);
    }

    public void setAppUrl(@NonNull final String appUrl) {
        this.appUrl = appUrl;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setAbstractText(@NonNull final String abstractText) {
        this.abstractText = abstractText;
    }

    public void setImageUrl(@NonNull final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDepartment(@NonNull final String department) {
        this.department = department;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(this.appUrl, this.title, this.abstractText, this.imageUrl, this.department);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof EditorialElement))
            return false;

        final EditorialElement otherObject = (EditorialElement) o;

        // Compares the five fields as other/this pairs in declaration order, matching the fields
        // that hashCode combines.
        return ArraysHelper.equals(otherObject.appUrl, this.appUrl, otherObject.title, this.title, otherObject.abstractText, this.abstractText, otherObject.imageUrl, this.imageUrl, otherObject.department, this.department);
    }
}
