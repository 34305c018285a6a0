/*
 * Describes a displayable picture with an image address and an optional in-app link, overline,
 * title, caption and label. It is passed between Android components as a Parcel: the Displayable
 * base part comes first, then the six strings in a fixed order that the Parcel constructor and
 * writeToParcel must share. openAppUrl passes the link to StateManager.startActivity only when a
 * link is set. equals and hashCode both build on the base class result and cover the same six
 * fields, so equal images produce equal hashes.
 */
package de.welmelor.mobile.model.displayables;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.Openable;
import de.welmelor.mobile.managers.StateManager;

public class Image extends Displayable implements Parcelable, Openable
{
    private String imageUrl;

    private String appUrl;

    private String overline;

    private String title;

    private String caption;

    private String label;


    /**
     * The base class reads its part first because writeToParcel writes it first. Fields written as
     * null come back as null through readValue, so absent optional texts stay absent after the
     * round trip.
     */
    public Image(@NonNull Parcel inParcel)
    {
        super(inParcel);

        this.imageUrl = (String) inParcel.readValue(String.class.getClassLoader());
        this.appUrl = (String) inParcel.readValue(String.class.getClassLoader());
        this.overline = (String) inParcel.readValue(String.class.getClassLoader());
        this.title = (String) inParcel.readValue(String.class.getClassLoader());
        this.caption = (String) inParcel.readValue(String.class.getClassLoader());
        this.label = (String) inParcel.readValue(String.class.getClassLoader());
    }

    /**
     * Any new field has to be added at the same position here and in the Parcel constructor, or
     * every later field is read into the wrong member.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeValue(this.imageUrl);
        dest.writeValue(this.appUrl);
        dest.writeValue(this.overline);
        dest.writeValue(this.title);
        dest.writeValue(this.caption);
        dest.writeValue(this.label);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * If no app url has been set, calling this has no effect.
     */
    @Override
    public void openAppUrl(Context context)
    {
        //Check if there is an app url.
        if (this.appUrl != null)
            StateManager.startActivity(appUrl, context);
    }

    @NonNull
    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * Returns an absent Optional until setAppUrl has been called or the Parcel carried a value.
     */
    @NonNull
    public Optional<String> getAppUrl()
    {
        //The Url to launch in the app.
        return Optional.fromNullable(this.appUrl);
    }

    @NonNull
    public Optional<String> getOverline()
    {
        //A optional overline.
        return Optional.fromNullable(this.overline);
    }

    @NonNull
    public Optional<String> getTitle()
    {
        //A optional title.
        return Optional.fromNullable(this.title);
    }

    @NonNull
    public Optional<String> getCaption()
    {
        //A optional caption.
        return Optional.fromNullable(this.caption);
    }


    @NonNull
    public Optional<String> getLabel()
    {
        //A optional label.
        return Optional.fromNullable(this.label);
    }


    public void setImageUrl(@NonNull String imageUrl)
    {
        this.imageUrl = imageUrl;
    }


    /**
     * Once a link is set here, openAppUrl starts an activity for it.
     */
    public void setAppUrl(@NonNull String appUrl)
    {
        this.appUrl = appUrl;
    }

    public void setOverline(@NonNull String overline)
    {
        this.overline = overline;
    }

    public void setTitle(@NonNull String title)
    {
        this.title = title;
    }

    public void setCaption(@NonNull String caption)
    {
        this.caption = caption;
    }

    public void setLabel(@NonNull String label)
    {
        this.label = label;
    }

    @Override
    public int hashCode()
    {
        // Uses exactly the fields that equals compares, together with the base hash, so two equal
        // images always hash alike.
        return ArraysHelper.deepHashCode(super.hashCode(), this.imageUrl, this.appUrl, this.overline, this.title, this.caption, this.label);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        // The fields of the other object are read only after the Displayable part has matched
        // through super.equals.
        if (otherObject != null && otherObject instanceof Image)
        {
            if (super.equals(otherObject))
            {
                Image other = (Image) otherObject;

                // Arguments are passed in other/this pairs, one pair per field.
                equals = ArraysHelper.equals(other.imageUrl, this.imageUrl,
                                             other.appUrl, this.appUrl,
                                             other.overline, this.overline,
                                             other.title, this.title,
                                             other.caption, this.caption,
                                             other.label, this.label);
            }
        }

        return equals;
    }

    /**
     * Android uses this to rebuild images from a Parcel. newArray returns a typed array of the
     * requested size with every entry null.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>()
    {
        @Override
        public Image createFromParcel(Parcel inParcel)
        {
            return new Image(inParcel);
        }

        @Override
        public Image[] newArray(int inParcel)
        {
            return new Image[inParcel];
        }
    };
}
