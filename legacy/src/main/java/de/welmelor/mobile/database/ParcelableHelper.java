/*
 * Converts a Parcelable into a byte array through a pooled Parcel, and back through the type's
 * Creator. Each parcel is recycled after use.
 */
package de.welmelor.mobile.database;

import android.os.Parcel;
import android.os.Parcelable;

/** Turns a {@link Parcelable} into the bytes stored in the database and back. */
public final class ParcelableHelper {

    private ParcelableHelper() {}

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // reading.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
