/*
 * Holds a user's login, state, id and login alias and makes them Parcelable. Null strings are
 * written as USER_FILL and mapped back to null when read. Session, Masterdata and SZUser reuse the
 * same marker for their own string fields. USER_FILL_OBJ is the placeholder that Session writes
 * when it has no user.
 */
package de.welmelor.mobile.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * Marker string shared across the user model classes to stand for a null string field inside a
     * Parcel.
     */
    public static String USER_FILL = "userdata_fill";
    /**
     * Compared through equals, which checks all four fields, so it is recognised only when login,
     * state, id and alias all match.
     */
    public static User USER_FILL_OBJ = new User("a", "b", "c", "d");

    private String login;
    private String state;
    private String id;
    private String login_alias;

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User(String login, String state, String id, String login_alias) {
        this.login = login;
        this.state = state;
        this.id = id;
        this.login_alias = login_alias;
    }

    /**
     * Reads login, state, id and alias in the order writeToParcel writes them; each marker value
     * becomes null again.
     */
    protected User(Parcel in) {
        String login    = in.readString();
        String state = in.readString();
        String id = in.readString();
        String loginAlias    = in.readString();

        if (login.equals(USER_FILL))
            login = null;

        if (state.equals(USER_FILL))
            state = null;

        if (id.equals(USER_FILL))
            id = null;

        if (loginAlias.equals(USER_FILL))
            loginAlias = null;

        this.login = login;
        this.state = state;
        this.id = id;
        this.login_alias = loginAlias;

    }

    /**
     * Every field is written and none is skipped, so the reader always finds four strings in a
     * fixed order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {


        if (this.login == null) {
            out.writeString(USER_FILL);
        } else {
            out.writeString(this.login);
        }

        if (this.state == null) {
            out.writeString(USER_FILL);
        } else {
            out.writeString(this.state);
        }

        if (this.id == null) {
            out.writeString(USER_FILL);
        } else {
            out.writeString(this.id);
        }

        if (this.login_alias == null) {
            out.writeString(USER_FILL);
        } else {
            out.writeString(this.login_alias);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_alias() {
        return login_alias;
    }

    public void setLogin_alias(String login_alias) {
        this.login_alias = login_alias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // Compares id, login, alias and state null-safely; all four must match.
        if (id != null ? !id.equals(user.id) : user.id != null) return false;
        if (login != null ? !login.equals(user.login) : user.login != null) return false;
        if (login_alias != null ? !login_alias.equals(user.login_alias) : user.login_alias != null)
            return false;
        return !(state != null ? !state.equals(user.state) : user.state != null);

    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31 in the order login, state, id, alias,
        // using 0 for null; equal users therefore share a hash.
        int result = login != null ? login.hashCode() : 0;
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (login_alias != null ? login_alias.hashCode() : 0);
        return result;
    }
}
