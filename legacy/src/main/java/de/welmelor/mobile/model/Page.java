/*
 * Holds a page's meta object, its ordered list of displayables, an optional header object and a
 * cache expiry date, and carries them across Android parcels. DisplayableDeserializer builds a
 * page through setMeta and setDisplayables. setValidUntilDate(Headers) derives the expiry from an
 * "App-Cache-Control" response header. Only meta, displayables and validUntil are written to a
 * parcel, in that order, and the parcel constructor reads them back in the same order. The same
 * three fields drive equals and hashCode, so the header object and the fromDB flag never affect
 * equality.
 */
package de.welmelor.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.user.C1HeaderObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

/**
 * A page consists of a meta object and a list of displayables, which is used by the recycler view adapter to
 * create the items.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Page implements Parcelable {

    // Android finds this static field to rebuild pages; createFromParcel delegates to the Parcel
    // constructor below.
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {

        @Override
        public Page createFromParcel(Parcel source) {

            return new Page(source);
        }


        @Override
        public Page[] newArray(int size) {

            return new Page[size];
        }
    };

    private Meta meta;

    // Absent until setHeaderObject is called. Like fromDB, it is never parcelled and takes no part
    // in equals or hashCode.
    private transient Optional<C1HeaderObject> headerObject = Optional.absent();

    // Null after the no-argument constructor until setDisplayables runs.
    private List<Displayable> displayables;

    private transient boolean fromDB = false;

    // Null until one of the setValidUntilDate overloads sets it or a parcel restores it.
    private transient Date validUntil;

    public Page() {

    }

    // Parcelable implementation
    public Page(@NonNull Parcel in) {

        // Fields are read in exactly the order writeToParcel writes them; changing the order on
        // one side only would misread the parcel.
        this.meta = (Meta) in.readValue(Meta.class.getClassLoader());
        // readList fills an existing list rather than returning one, so an empty list is created
        // first.
        this.displayables = new ArrayList<Displayable>();
        in.readList(this.displayables, Displayable.class.getClassLoader());
        this.validUntil = (Date) in.readValue(Date.class.getClassLoader());
        // The flag itself is not in the parcel; every page rebuilt from a parcel is marked as
        // coming from the database.
        this.fromDB = true;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        dest.writeValue(this.meta);
        dest.writeList(this.displayables);
        dest.writeValue(this.validUntil);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @NonNull
    public Meta getMeta() {

        return this.meta;
    }

    @NonNull
    public List<Displayable> getDisplayables() {

        return this.displayables;
    }

    @NonNull
    public Optional<C1HeaderObject> getHeaderObject() {
        return headerObject;
    }

    @Nullable
    public Date getValidUntilDate() {
        return this.validUntil;
    }

    public void setMeta(@NonNull Meta meta) {

        this.meta = meta;
    }

    public void setDisplayables(@NonNull List<Displayable> displayables) {

        this.displayables = displayables;
    }

    public void setHeaderObject(@NonNull C1HeaderObject headerObject) {
        this.headerObject = Optional.of(headerObject);
    }

    public void setValidUntilDate(Date validUntil) {
        this.validUntil = validUntil;
    }

    // Every header named exactly "App-Cache-Control" (case-sensitive equals) is examined, and the
    // first "max-age = N" in its value is used, with optional spaces around '='. For example,
    // "max-age=600" sets validUntil to now plus 600 seconds. If no such header or no match exists,
    // validUntil keeps its previous value.
    public void setValidUntilDate(@NonNull Headers headers) {
        for (String headerName : headers.names()) {
            if (headerName.equals("App-Cache-Control")) {
                String headerValue = headers.get(headerName);
                Pattern pattern = Pattern.compile("max-age *= *(\\d+)");
                Matcher matcher = pattern.matcher(headerValue);
                if (matcher.find()) {
                    // Integer.parseInt throws NumberFormatException when the digits exceed the int
                    // range.
                    int timeToCache = Integer.parseInt(matcher.group(1));
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.SECOND, timeToCache);
                    this.validUntil = calendar.getTime();
                }
            }
        }
    }

    public boolean isFromDB() {
        return fromDB;
    }

    public void setFromDB(boolean fromDB) {
        this.fromDB = fromDB;
    }

    @Override
    public int hashCode() {

        // Hashes the same three fields that equals compares, so equal pages get equal hash codes.
        return ArraysHelper.deepHashCode(this.meta, this.displayables, this.validUntil);
    }


    @Override
    public boolean equals(@Nullable Object o) {

        boolean result = false;
        if (o != null && o instanceof Page) {
            Page otherObject = (Page) o;
            result = ArraysHelper.equals(otherObject.meta, this.meta,
                    otherObject.displayables, this.displayables, otherObject.validUntil, this.validUntil);
        }

        return result;
    }
}
