/*
 * Base type for all page items, holding only the kind string, parcelling only that string, and
 * mapping each item to a ViewHolderType for the recycler view. Subclasses call super(in) and
 * super.writeToParcel first, so the kind always sits at the start of their parcel data. By default
 * asObservable emits the item at once, while subclasses such as HtmlContent override it to delay
 * completion. getViewHolderType picks the type from a teaser's style, from a search teaser's
 * system, or else from the kind, checked in that order.
 */
package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.ViewHolderTypeInterface;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.model.enums.ViewHolderType;

import rx.Observable;

/**
 * A displayable is an object translated by gson from the API to a java object.
 * This class also implements parcelable, but only stores the kind in order to map it to the
 * right java object.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Displayable implements Parcelable, ViewHolderTypeInterface{

    public static final Parcelable.Creator<Displayable> CREATOR = new Parcelable.Creator<Displayable>() {
        public Displayable createFromParcel(Parcel in) {
            return new Displayable(in);
        }


        public Displayable[] newArray(int size) {
            return new Displayable[size];
        }
    };

    // Kept as the raw string; getKind converts it through DisplayableKind.fromString on every
    // call.
    private String kind;

    public Displayable(@NonNull Parcel in) {
        this.kind = (String) in.readValue(String.class.getClassLoader());
    }

    public Displayable() {
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeValue(this.kind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Emits this item and completes immediately; the adapter is not used here.
    public Observable<Displayable> asObservable(RecyclerViewItemAdapter adapter) {
        return Observable.just(this);
    }

    @NonNull
    public DisplayableKind getKind() {
        return DisplayableKind.fromString(this.kind);
    }

    public void setKind(@NonNull DisplayableKind kind) {
        this.kind = kind.getKind();
    }

    @Override
    public int hashCode() {

        return ArraysHelper.deepHashCode(this.kind);
    }


    @Override
    public boolean equals(@Nullable Object o) {

        boolean result = false;
        if (o != null && o instanceof Displayable) {
            Displayable otherObject = (Displayable) o;
            result = ArraysHelper.equals(otherObject.kind, this.kind);
        }

        return result;
    }

    @Override
    public ViewHolderType getViewHolderType() {
        ViewHolderType type;
        // Teaser is tested first, so a Teaser's style string alone decides its view type, whatever
        // its kind.
        if (this instanceof Teaser) {
            Teaser t = (Teaser) this;
            type = ViewHolderType.fromString(t.getStyle().getStyleString());
        } else if (this instanceof SearchTeaser) {
            SearchTeaser s = (SearchTeaser) this;
            // The system string is lowercased before the comparison, so "SZ" and "sz" both give
            // the search teaser type, and any other value gives the non-sz variant.
            type = (s.getSystem().toLowerCase().equals("sz") ?
                    ViewHolderType.VIEW_HOLDER_TYPE_SEARCHTEASER :
                    ViewHolderType.VIEW_HOLDER_TYPE_SEARCHTEASER_NON_SZ);
        } else {
            // Any other subclass, or a plain Displayable, maps directly from its raw kind string.
            type = ViewHolderType.fromString(this.kind);
        }
        return type;
    }
}
