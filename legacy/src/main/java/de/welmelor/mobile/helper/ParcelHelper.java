/*
 * Writes an optional string to a Parcel as either its value or a fixed sentinel, and reads it back
 * by mapping the sentinel to absent. Reads must happen in the same order as the writes.
 */
package de.welmelor.mobile.helper;

import android.os.Parcel;

import com.google.common.base.Optional;

public class ParcelHelper {

    public static String STRING_FILL = "de.sz.sdemobile.string.fill";

    public static void writeOptionalString(Parcel parcel, Optional<String> maybeString) {
        parcel.writeString(maybeString.or(STRING_FILL));
    }

    public static Optional<String> readOptionalString(Parcel parcel) {
        String serializedString = parcel.readString();
        return serializedString.equals(STRING_FILL) ? Optional.<String>absent() : Optional.of(serializedString);
    }
}
