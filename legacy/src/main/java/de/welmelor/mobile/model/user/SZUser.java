/*
 * Top-level response model with a status string and a Data payload, convertible to and from JSON
 * through Gson and through an Android Parcel. Parceling writes status first and data second,
 * substituting User.USER_FILL and Data.DATA_FILL for nulls. The parcel constructor reads in the
 * same order and maps those placeholders back to null.
 */
package de.welmelor.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SZUser implements Parcelable {
    public static final String ERROR_STATUS = "error";
    public static final Parcelable.Creator<SZUser> CREATOR = new Parcelable.Creator<SZUser>() {
        @Override
        public SZUser createFromParcel(Parcel in) {
            return new SZUser(in);
        }

        @Override
        public SZUser[] newArray(int size) {
            return new SZUser[size];
        }
    };
    private String status;
    private Data data;

    protected SZUser(Parcel in) {

        String status    = in.readString();

        if (status.equals(User.USER_FILL))
            status = null;

        this.status = status;

        Data data = in.readParcelable(Data.class.getClassLoader());
        if (data != null)
        {
            // Data.equals compares the wrapped sessions, so a payload whose session equals
            // Session.SESSION_FILL is restored as null.
            if (data.equals(Data.DATA_FILL))
                data = null;

            this.data = data;
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {


        if (this.status == null)
            out.writeString(User.USER_FILL);
         else
            out.writeString(this.status);


        if (this.data == null)
            out.writeParcelable(Data.DATA_FILL, 0);
         else
            out.writeParcelable(this.data, 0);


    }

    public String asJSON() {

        // Gson serializes the instance fields status and data by reflection, so nested Session,
        // User and Masterdata fields appear under their Java field names, for example remember_me
        // and tracking_id.
        return new Gson().toJson(this);
    }

    public static SZUser fromJSON(String json) {
        Gson gson = new GsonBuilder().create();

        // JSON keys must match the Java field names, such as first_name or login_alias, because no
        // naming policy is set on the builder.
        return gson.fromJson(json, SZUser.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SZUser szUser = (SZUser) o;

        if (data != null ? !data.equals(szUser.data) : szUser.data != null) return false;
        return !(status != null ? !status.equals(szUser.status) : szUser.status != null);

    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }
}
