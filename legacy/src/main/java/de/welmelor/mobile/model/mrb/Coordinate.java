/*
 * Holds one latitude/longitude pair that can be passed through a Parcel. CREATOR rebuilds an
 * instance by reading the two doubles in the order writeToParcel writes them. Equality and hashing
 * both go through ArraysHelper over the same two fields.
 */
package de.welmelor.mobile.model.mrb;

import android.os.Parcel;
import android.os.Parcelable;

import de.welmelor.mobile.helper.ArraysHelper;

/** A corner of a subdistrict's outline. */
public class Coordinate implements Parcelable {
    private double lat;
    private double lng;

    /**
     * Reads lat first and then lng, matching writeToParcel. If either side changed its order,
     * every coordinate would come back with the two values swapped after a round trip.
     */
    public static final Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
        public Coordinate createFromParcel(Parcel in) {
            Coordinate c = new Coordinate();
            c.lat = in.readDouble();
            c.lng = in.readDouble();
            return c;
        }

        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return lng;
    }

    @Override
    public boolean equals(Object object) {
        // A null or any other type fails the instanceof check and gives false. Otherwise the
        // other's and this instance's values are handed to ArraysHelper.equals in pairs, lat first
        // and then lng.
        return object instanceof Coordinate
                && ArraysHelper.equals(((Coordinate) object).lat, lat, ((Coordinate) object).lng, lng);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return ArraysHelper.deepHashCode(lat, lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
