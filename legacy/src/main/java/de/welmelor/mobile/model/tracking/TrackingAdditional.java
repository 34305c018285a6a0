/*
 * Holds a service string and a map of extra string key-value pairs for that service, and carries
 * both through a Parcel. The map is written as its size followed by each key and its value. The
 * constructor reads that count and puts the same number of pairs into a new HashMap. The service
 * is set as a raw string but returned as a Service through Service.fromString.
 */
package de.welmelor.mobile.model.tracking;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.enums.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents additional tracking values for a service.
 */
public class TrackingAdditional implements Parcelable
{
    private String              service;
    private HashMap<String, String> additional;

    public TrackingAdditional(@NonNull Parcel in)
    {
        this.service    = (String) in.readValue(String.class.getClassLoader());

        this.additional = new HashMap<>();
        // k is read once as the pair count, and a count of zero leaves the map empty. Example: a
        // map with two entries is written as 2, key1, value1, key2, value2, so the loop runs
        // twice.
        for (int i = 0, k = in.readInt(); i < k; i ++)
        {
            String key      = (String) in.readValue(String.class.getClassLoader());
            String value    = (String) in.readValue(String.class.getClassLoader());
            // The pairs arrive in the order HashMap iterated them during the write; the order does
            // not matter because they go back into a map.
            this.additional.put(key, value);
        }
    }

    public TrackingAdditional() { }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeValue(this.service);
        // The count goes first so that the reader knows how many key-value pairs follow.
        dest.writeInt(this.additional.size());
        for (Map.Entry<String, String> e : this.additional.entrySet())
        {
            dest.writeValue(e.getKey());
            dest.writeValue(e.getValue());
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @NonNull
    public Service getService()
    {
        // The string is converted through Service.fromString on each call.
        return Service.fromString(this.service);
    }

    @NonNull
    public HashMap<String, String> getAdditional()
    {
        // Returns the stored map itself, so changes made by the caller show up in this object.
        return this.additional;
    }

    public void setService(@NonNull String service)
    {
        // Unlike Tracking.setService, this takes the string as it is and does not take a Service.
        this.service = service;
    }

    public void setAdditional(@NonNull HashMap<String, String> additional)
    {
        this.additional = additional;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields that equals compares.
        return ArraysHelper.deepHashCode(this.service, this.additional);
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        boolean equals = false;

        if (o != null && o instanceof TrackingAdditional)
        {
            TrackingAdditional trackingAdditional   = (TrackingAdditional) o;
            equals                                  =
                    ArraysHelper.equals(trackingAdditional.service, this.service, trackingAdditional.additional,
                                        this.additional);
        }
        return equals;
    }

    public static final Parcelable.Creator<TrackingAdditional> CREATOR = new Parcelable.Creator<TrackingAdditional>()
    {

        @Override
        public TrackingAdditional createFromParcel(Parcel in)
        {
            return new TrackingAdditional(in);
        }

        @Override
        public TrackingAdditional[] newArray(int size)
        {
            return new TrackingAdditional[size];
        }

    };
}
