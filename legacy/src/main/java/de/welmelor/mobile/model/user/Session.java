/*
 * Describes a login session: its id, a remember-me flag, service, creation text, tracking id, and
 * the nested User and Masterdata. writeToParcel and the parcel constructor share a fixed field
 * order: flag, service, created, user, tracking id, master data, then id. Each null string or
 * object is swapped for a placeholder on write and restored to null on read. Equality and hash
 * code consider the id only, which also decides whether Data treats a session as its SESSION_FILL
 * placeholder.
 */
package de.welmelor.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Session implements Parcelable {

    /**
     * Placeholder session identified only by its id, since equals looks at nothing else.
     */
    public static Session SESSION_FILL = new Session("xyz123");

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    private String id;
    private boolean remember_me;
    private String service;
    private String created;
    private User user;
    private String tracking_id;
    private Masterdata masterdata;

    public Session(String id) {
        this.id = id;
    }

    protected Session(Parcel in) {
        // Reads fields in the exact order writeToParcel wrote them; the id comes last even though
        // it is the key field, and moving any read would misassign the rest.
        boolean remember_me    = in.readByte() != 0;
        String service = in.readString();
        String created = in.readString();
        User user    = in.readParcelable(User.class.getClassLoader());
        String tracking_id = in.readString();
        Masterdata masterdata    = in.readParcelable(Masterdata.class.getClassLoader());

        String id = in.readString();

        if (service.equals(User.USER_FILL))
            service = null;

        if (created.equals(User.USER_FILL))
            created = null;

        if (tracking_id.equals(User.USER_FILL))
            tracking_id = null;

        if (id.equals(User.USER_FILL))
            id = null;

        // User.equals checks all four fields, so only a user matching USER_FILL_OBJ field by field
        // is mapped back to null.
        if (user != null) {

            if (user.equals(User.USER_FILL_OBJ)) {
                user = null;
            }

            this.user = user;
        }

        if (masterdata != null) {
            if (masterdata.equals(Masterdata.MASTERDATA_FILL)) {
                masterdata = null;
            }
            this.masterdata = masterdata;
        }

        this.id = id;
        this.remember_me = remember_me;
        this.service = service;
        this.created = created;
        this.tracking_id = tracking_id;

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        out.writeByte((byte) (this.remember_me ? 1 : 0));

        if (this.service == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.service);
        }

        if (this.created == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.created);
        }

        // Nested objects are always written non-null so the reader gets a value to compare against
        // the placeholder.
        if (this.user == null) {
            out.writeParcelable(User.USER_FILL_OBJ, 0);
        } else {
            out.writeParcelable(this.user, 0);
        }

        if (this.tracking_id == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.tracking_id);
        }

        if (this.masterdata == null) {
            out.writeParcelable(Masterdata.MASTERDATA_FILL, 0);
        } else {
            out.writeParcelable(this.masterdata, 0);
        }

        // The id is written last to match the final read in the parcel constructor.
        if (this.id == null) {
            out.writeString(User.USER_FILL);
        } else {
            out.writeString(this.id);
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

        Session session = (Session) o;

        // Two sessions with the same id are equal even if their other fields differ; a null id
        // equals only another null id.
        return !(id != null ? !id.equals(session.id) : session.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public boolean isRemember_me() {
        return remember_me;
    }

    public void setRemember_me(boolean remember_me) {
        this.remember_me = remember_me;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTracking_id() {
        return tracking_id;
    }

    public void setTracking_id(String tracking_id) {
        this.tracking_id = tracking_id;
    }

    public Masterdata getMasterdata() {
        return masterdata;
    }

    public void setMasterdata(Masterdata masterdata) {
        this.masterdata = masterdata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
