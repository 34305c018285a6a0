/*
 * Wraps a single Session so it can travel through an Android Parcel. A null session is written as
 * the SESSION_FILL placeholder and turned back into null on reading. Equality and hash code depend
 * on the session alone.
 */
package de.welmelor.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    /**
     * Placeholder stored in a Parcel when there is no data; SZUser compares values it reads
     * against it to restore null.
     */
    public static Data DATA_FILL = new Data(Session.SESSION_FILL);

    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    private Session session;



    public Data(Session session) {
        this.session = session;
    }

    protected Data(Parcel in) {
        Session session    = in.readParcelable(Session.class.getClassLoader());
        if (session != null) {

            // Session.equals compares only the id, so any session carrying the placeholder id is
            // read back as null.
            if (session.equals(Session.SESSION_FILL)) {
                session = null;
            }

            this.session = session;
        }

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {


        if (this.session == null) {
            out.writeParcelable(Session.SESSION_FILL, 0);
        } else {
            out.writeParcelable(this.session, 0);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Data data = (Data) o;

        // Null-safe comparison: two instances are equal when both sessions are null or the two
        // sessions are equal.
        return !(session != null ? !session.equals(data.session) : data.session != null);

    }

    @Override
    public int hashCode() {
        return session != null ? session.hashCode() : 0;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
