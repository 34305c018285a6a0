/*
 * Stores tracking data for one service: the service in string form, an information string and a
 * list of TrackingAdditional entries, written to a Parcel in that order. getService turns the
 * stored string into a Service on each call, and setService stores the Service's string. Because
 * of that, parcelling and equality work on plain strings. equals and hashCode use all three
 * fields.
 */
package de.welmelor.mobile.model.tracking;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.enums.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents tracking information for a service.
 */
public final class Tracking implements Parcelable
{
    private String              service;
    private String              information;
    private List<TrackingAdditional>    additionals;

    public Tracking(@NonNull Parcel in)
    {
        this.service     = (String) in.readValue(String.class.getClassLoader());
        this.information = (String) in.readValue(String.class.getClassLoader());
        // readList fills a list that already exists, so a new ArrayList is created first.
        this.additionals = new ArrayList<>();
        in.readList(this.additionals, TrackingAdditional.class.getClassLoader());
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public Tracking() { }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeValue(this.service);
        dest.writeValue(this.information);
        dest.writeList(this.additionals);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @NonNull
    public Service getService()
    {
        // The string is converted through Service.fromString on every call and is not cached.
        return Service.fromString(this.service);
    }

    @NonNull
    public String getInformation()
    {
        return this.information;
    }

    @NonNull
    public List<TrackingAdditional> getAdditionals()
    {
        return this.additionals;
    }

    public void setService(@NonNull Service service)
    {
        // Keeps only the string from getService, so the field is written with writeValue like the
        // information string.
        this.service = service.getService();
    }

    public void setInformation(@NonNull String information)
    {
        this.information = information;
    }

    public void setAdditionals(@NonNull List<TrackingAdditional> additionals)
    {
        // Stores the caller's list itself, not a copy.
        this.additionals = additionals;
    }

    @Override
    public int hashCode()
    {
        return ArraysHelper.deepHashCode(this.service, this.information, this.additionals);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean equals = false;

        if (o != null && o instanceof Tracking)
        {
            Tracking tracking = (Tracking) o;
            // Because the service is kept as a string, two objects set from the same Service
            // compare by that string.
            equals = ArraysHelper.equals(tracking.service, this.service, tracking.information, this.information,
                                         tracking.additionals, this.additionals);
        }
        return equals;
    }

    public static final Parcelable.Creator<Tracking> CREATOR = new Parcelable.Creator<Tracking>()
    {

        @Override
        public Tracking createFromParcel(Parcel in)
        {
            return new Tracking(in);
        }

        @Override
        public Tracking[] newArray(int size)
        {
            return new Tracking[size];
        }

    };
}
