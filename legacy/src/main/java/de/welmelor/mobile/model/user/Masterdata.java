/*
 * Holds a first and last name and makes them Parcelable. Each name is written as a string, with
 * null replaced by User.USER_FILL, and the parcel constructor maps that marker back to null, so
 * both methods must keep the same field order.
 */
package de.welmelor.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Masterdata implements Parcelable {

    /**
     * Placeholder that Session writes when it has no master data; Session compares what it reads
     * against it through equals, which checks both names.
     */
    public static Masterdata MASTERDATA_FILL = new Masterdata("first", "last");

    public static final Parcelable.Creator<Masterdata> CREATOR = new Parcelable.Creator<Masterdata>() {
        @Override
        public Masterdata createFromParcel(Parcel in) {
            return new Masterdata(in);
        }

        @Override
        public Masterdata[] newArray(int size) {
            return new Masterdata[size];
        }
    };

    private String first_name;
    private String last_name;

    public Masterdata(String first_name, String last_name) {
        this.first_name = first_name;
        this.last_name = last_name;
    }

    protected Masterdata(Parcel in) {
        String firstName    = in.readString();
        String lastName = in.readString();

        // The marker string stands for a null name written by writeToParcel, so it is mapped back
        // to null here.
        if (firstName.equals(User.USER_FILL))
            firstName = null;

        if (lastName.equals(User.USER_FILL))
            lastName = null;

        this.first_name = firstName;
        this.last_name = lastName;

    }

    /**
     * Writes first name, then last name, the order the parcel constructor reads them in; reversing
     * one side would swap the names.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {


        if (this.first_name == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.first_name);
        }

        if (this.last_name == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.last_name);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Masterdata that = (Masterdata) o;

        if (first_name != null ? !first_name.equals(that.first_name) : that.first_name != null)
            return false;
        return !(last_name != null ? !last_name.equals(that.last_name) : that.last_name != null);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over both names, using 0 for a null name, consistent with
        // equals.
        int result = first_name != null ? first_name.hashCode() : 0;
        result = 31 * result + (last_name != null ? last_name.hashCode() : 0);
        return result;
    }
}
