/*
 * Holds a time-stamped teaser: an optional overline, title, system, prefix, suffix and image URL,
 * a date kept as epoch milliseconds, and a required app link. The app link serves as the object's
 * id and as the target that openAppUrl passes to StateManager. Parcelling writes the superclass
 * part first, then the own fields in declaration order, using writeValue, writeString and
 * writeLong. The constructor reads them back with the matching calls.
 */
package de.welmelor.mobile.model.displayables.teaser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.CheckableForDuplicates;
import de.welmelor.mobile.interfaces.Openable;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.Displayable;

import java.util.Date;

public class TimeTeaser extends Displayable implements Parcelable, Openable, CheckableForDuplicates {

    @Nullable
    private String overline;
    @Nullable
    private String title;
    @Nullable
    private String system;
    @Nullable
    private String prefix;
    @Nullable
    private String suffix;
    @Nullable
    private String imageUrl;
    /**
     * Epoch milliseconds. The parcel format carries this value as a primitive long through
     * writeLong and readLong.
     */
    @Nullable
    private Long date;
    @NonNull
    private String appUrl;

    /**
     * Each read must use the counterpart of the write at the same position: readValue for
     * writeValue, readString for writeString, readLong for writeLong. A mismatch shifts every
     * later field.
     */
    public TimeTeaser(@NonNull final Parcel in) {
        super(in);
        this.overline = (String) in.readValue(String.class.getClassLoader());
        this.title = in.readString();
        this.system = in.readString();
        this.prefix = (String) in.readValue(String.class.getClassLoader());
        this.suffix = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        // readLong returns a primitive that is boxed into the Long field, so after unparcelling
        // the date is always present.
        this.date = in.readLong();
        this.appUrl = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.overline);
        dest.writeString(this.title);
        dest.writeString(this.system);
        dest.writeValue(this.prefix);
        dest.writeValue(this.suffix);
        dest.writeValue(this.imageUrl);
        dest.writeLong(this.date);
        dest.writeString(this.appUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TimeTeaser> CREATOR = new Parcelable.Creator<TimeTeaser>() {
        public TimeTeaser createFromParcel(final Parcel in) {
            return new TimeTeaser(in);
        }

        public TimeTeaser[] newArray(final int size) {
            return new TimeTeaser[size];
        }
    };

    public Optional<String> getOverline() {
        return Optional.fromNullable(this.overline);
    }

    /**
     * Returned directly as a String that may be null, unlike the Optional getters around it.
     */
    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Nullable
    public String getSystem() {
        return this.system;
    }

    public Optional<String> getPrefix() {
        return Optional.fromNullable(this.prefix);
    }

    public Optional<String> getSuffix() {
        return Optional.fromNullable(this.suffix);
    }

    public Optional<String> getImageUrl() {
        return Optional.fromNullable(this.imageUrl);
    }

    public Optional<Date> getDate() {
        // Rebuilds a new Date from the stored millis on each call; for example, 1000 becomes one
        // second after the epoch. The result is absent only when date is null.
        return (this.date == null) ? Optional.<Date>absent() : Optional.of(new Date(this.date));
    }

    @NonNull
    public String getAppUrl() {
        return this.appUrl;
    }

    public void setOverline(@NonNull final String overline) {
        this.overline = overline;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setSystem(@NonNull final String system) {
        this.system = system;
    }

    public void setPrefix(@NonNull final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(@NonNull final String suffix) {
        this.suffix = suffix;
    }

    public void setImageUrl(@NonNull final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDate(@NonNull final Date date) {
        // Copies out the milliseconds, so later changes to the passed Date are not seen here.
        this.date = date.getTime();
    }

    public void setAppUrl(@NonNull final String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    @NonNull
    public String getId() {
        // The id is the app URL, so two teasers with the same app link report the same id whatever
        // their other fields hold.
        return getAppUrl();
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(super.hashCode(), this.overline, this.title, this.system, this.prefix, this.suffix, this.imageUrl, this.date, this.appUrl);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof TimeTeaser) || !super.equals(o))
            return false;

        final TimeTeaser otherObject = (TimeTeaser) o;

        // Compares the eight own fields as other/this pairs in the same order hashCode lists them,
        // after the superclass check above.
        return ArraysHelper.equals(otherObject.overline, this.overline, otherObject.title, this.title, otherObject.system, this.system, otherObject.prefix, this.prefix, otherObject.suffix, this.suffix, otherObject.imageUrl, this.imageUrl, otherObject.date, this.date, otherObject.appUrl, this.appUrl);
    }

    @Override
    public void openAppUrl(final Context context) {
        StateManager.startActivity(getAppUrl(), context);
    }
}
