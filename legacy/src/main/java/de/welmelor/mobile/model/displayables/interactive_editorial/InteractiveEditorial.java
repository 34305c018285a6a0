/*
 * Models an editorial block made of an optional header, footer and footer link around an ordered
 * list of editorial elements, layered on the shared displayable fields. Parcelling writes the
 * superclass part first, then header, footer and footer URL, and finally the element list. The
 * constructor consumes them in that same order. Equality requires superclass equality first and
 * then compares the four own fields, and hashCode mixes the superclass hash with them.
 */
package de.welmelor.mobile.model.displayables.interactive_editorial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.Displayable;

import java.util.ArrayList;
import java.util.List;

public class InteractiveEditorial extends Displayable implements Parcelable {

    @Nullable
    private String header;
    @Nullable
    private String footer;
    @Nullable
    private String footerUrl;
    @NonNull
    private List<EditorialElement> elements;

    /**
     * super(in) must run first because the superclass fields sit at the front of the parcel.
     * Reading the header before it would consume bytes meant for the superclass.
     */
    public InteractiveEditorial(@NonNull final Parcel in) {
        super(in);
        this.header = (String) in.readValue(String.class.getClassLoader());
        this.footer = (String) in.readValue(String.class.getClassLoader());
        this.footerUrl = (String) in.readValue(String.class.getClassLoader());
        // The list is created just before readList because readList appends into an existing list
        // rather than returning a new one.
        this.elements = new ArrayList<>();
        in.readList(this.elements, EditorialElement.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.header);
        dest.writeValue(this.footer);
        dest.writeValue(this.footerUrl);
        dest.writeList(this.elements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<InteractiveEditorial> CREATOR = new Parcelable.Creator<InteractiveEditorial>() {
        public InteractiveEditorial createFromParcel(final Parcel in) {
            return new InteractiveEditorial(in);
        }

        public InteractiveEditorial[] newArray(final int size) {
            return new InteractiveEditorial[size];
        }
    };

    public Optional<String> getHeader() {
        return Optional.fromNullable(this.header);
    }

    public Optional<String> getFooter() {
        return Optional.fromNullable(this.footer);
    }

    public Optional<String> getFooterUrl() {
        return Optional.fromNullable(this.footerUrl);
    }

    @NonNull
    public List<EditorialElement> getElements() {
        // Returns the live list, so a caller that adds or removes entries changes this object's
        // equality and hash.
        return this.elements;
    }

    public void setHeader(@NonNull final String header) {
        this.header = header;
    }

    public void setFooter(@NonNull final String footer) {
        this.footer = footer;
    }

    public void setFooterUrl(@NonNull final String footerUrl) {
        this.footerUrl = footerUrl;
    }

    /**
     * Keeps the caller's list as it is, without copying it.
     */
    public void setElements(@NonNull final List<EditorialElement> elements) {
        this.elements = elements;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(super.hashCode(), this.header, this.footer, this.footerUrl, this.elements);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof InteractiveEditorial))
            return false;

        //Check for super equality
        if (!super.equals(o))
            return false;

        final InteractiveEditorial otherObject = (InteractiveEditorial) o;

        return ArraysHelper.equals(otherObject.header, this.header, otherObject.footer, this.footer, otherObject.footerUrl, this.footerUrl, otherObject.elements, this.elements);
    }
}
