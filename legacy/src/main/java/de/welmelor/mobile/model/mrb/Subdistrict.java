/*
 * Models a named area as an ordered list of coordinates. It crosses Android Parcels by writing the
 * name and then the list, and reads them back in that order. equals and hashCode both use name and
 * coordinates, so two subdistricts with the same name but different outlines are not equal.
 */
package de.welmelor.mobile.model.mrb;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.welmelor.mobile.helper.ArraysHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A subdistrict is a specific area for waste collection, by the means of a polygon onto the map.
 *
 */

public class Subdistrict implements Parcelable {

	private String name;

    private List<Coordinate> coordinates;

    /**
     * The list is created first because readList appends into it; Coordinate's class loader lets
     * readList rebuild the Coordinate elements.
     */
    public Subdistrict(@NonNull Parcel parcel) {
        coordinates = new ArrayList<>();

        this.name = parcel.readString();
        parcel.readList(coordinates, Coordinate.class.getClassLoader());
    }

    /**
     * Leaves name and coordinates null; only the Parcel constructor sets the list.
     */
    public Subdistrict() {
    }

    @NonNull
    public String getName() {return name;}

    @NonNull
    public List<Coordinate> getCoordinates() {return coordinates;}

    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        if (object != null && object instanceof Subdistrict) {
            final Subdistrict subdistrict = (Subdistrict) object;

            equals = ArraysHelper.equals(
                    subdistrict.name, name,
                    subdistrict.coordinates, coordinates
            );
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(name, coordinates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: name, then coordinates.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(getName());
        parcel.writeList(getCoordinates());
    }

    public static final Creator<Subdistrict> CREATOR = new Creator<Subdistrict>() {
        @Override
        public Subdistrict createFromParcel(@NonNull Parcel parcel) {
            return new Subdistrict(parcel);
        }

        @Override
        public Subdistrict[] newArray(int size) {
            return new Subdistrict[size];
        }
    };
}
