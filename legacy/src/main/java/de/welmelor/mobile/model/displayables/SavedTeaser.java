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
import de.welmelor.mobile.model.displayables.teaser.Teaser;

/**
 * Teaser object which stores the information of a saved teaser.
 */
public class SavedTeaser extends Displayable implements Parcelable, Openable
{
    private String overline;

    private String title;

    private String abstractText;

    private String imageUrl;

    private String appUrl;

    /**
     * Seconds since the epoch, held in an int. It is parceled but is not part of equals or
     * hashCode.
     */
    private int readDateInSeconds;

    private int markedDateInSeconds;


    public SavedTeaser(@NonNull Parcel inParcel)
    {
        super(inParcel);

        // Order must mirror writeToParcel: the superclass, then five strings, then the read date
        // and the marked date.
        this.overline = (String) inParcel.readValue(String.class.getClassLoader());
        this.title = (String) inParcel.readValue(String.class.getClassLoader());
        this.abstractText = (String) inParcel.readValue(String.class.getClassLoader());
        this.imageUrl = (String) inParcel.readValue(String.class.getClassLoader());
        this.appUrl = (String) inParcel.readValue(String.class.getClassLoader());
        // The two dates are read as ints, matching writeInt, and they come last in the parcel.
        this.readDateInSeconds = inParcel.readInt();
        this.markedDateInSeconds = inParcel.readInt();
    }

    /**
     * Used by fromTeaser. All strings stay null and both dates stay 0 until they are set.
     */
    public SavedTeaser()
    {
        super();
    }

    /**
     * Copies the display fields of a teaser, and absent optionals become null fields. The read and
     * marked dates are left at 0 for the caller to set.
     */
    public static SavedTeaser fromTeaser(Teaser teaser)
    {
        SavedTeaser savedTeaser = new SavedTeaser();

        savedTeaser.setOverline(teaser.getOverline().orNull());
        savedTeaser.setTitle(teaser.getTitle());
        savedTeaser.setAbstractText(teaser.getAbstractText().orNull());
        savedTeaser.setImageURL(teaser.getImageUrl().orNull());
        savedTeaser.setAppUrl(teaser.getAppUrl());

        return savedTeaser;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeValue(this.overline);
        dest.writeValue(this.title);
        dest.writeValue(this.abstractText);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.appUrl);
        dest.writeInt(this.readDateInSeconds);
        // The marked date is the last value this class writes. The constructor reads it last.
        dest.writeInt(this.markedDateInSeconds);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the overline of the teaser.
     *
     * @return The upper text
     */
    @NonNull
    public Optional<String> getOverline()
    {
        return Optional.fromNullable(this.overline);
    }

    /**
     * The title of the teaser.
     *
     * @return The title
     */
    @NonNull
    public String getTitle()
    {
        return this.title;
    }

    /**
     * The abstract text of the teaser.
     *
     * @return The abstract text
     */
    @NonNull
    public Optional<String> getAbstractText()
    {
        return Optional.fromNullable(this.abstractText);
    }

    /**
     * Gets the image of the teaser as an url
     *
     * @return The image as an url
     */
    @NonNull
    public Optional<String> getImageURL()
    {
        return Optional.fromNullable(this.imageUrl);
    }

    /**
     * Gets the url of the linked teaser.
     *
     * @return The url of the linked teaser
     */
    @NonNull
    public String getAppUrl()
    {
        return this.appUrl;
    }

    /**
     * Gets the time when the teaser was last read by the user
     * @return A unix-timestamp in seconds
     */
    public int getReadDateInSeconds()
    {
        return readDateInSeconds;
    }

    /**
     * Gets the time when the teaser was marked by the user
     * @return A unix-timestamp in seconds
     */
    public int getMarkedDateInSeconds()
    {
        return markedDateInSeconds;
    }


    /**
     * Null is accepted here, and fromTeaser passes null for an absent overline.
     */
    public void setOverline(String overline)
    {
        this.overline = overline;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }


    /**
     * Null is accepted here, and fromTeaser passes null for an absent abstract text.
     */
    public void setAbstractText(String abstractText)
    {
        this.abstractText = abstractText;
    }


    /**
     * Null is accepted here, and fromTeaser passes null for an absent image url.
     */
    public void setImageURL(String imageURL)
    {
        this.imageUrl = imageURL;
    }


    public void setAppUrl(String appUrl)
    {
        this.appUrl = appUrl;
    }

    /**
     * Sets the time when the teaser was last read by the user
     * @param readDateInSeconds A unix-timestamp in seconds
     */
    public void setReadDateInSeconds(int readDateInSeconds)
    {
        this.readDateInSeconds = readDateInSeconds;
    }

    /**
     * Sets the time when the teaser was marked by the user
     * @param markedDateInSeconds A unix-timestamp in seconds
     */
    public void setMarkedDateInSeconds(int markedDateInSeconds)
    {
        this.markedDateInSeconds = markedDateInSeconds;
    }
    
    @Override
    public int hashCode()
    {
        // The read and marked dates are left out here and in equals. Two saved copies of the same
        // teaser that differ only in those dates are therefore equal and hash alike.
        return ArraysHelper.deepHashCode(super.hashCode(), this.overline, this.title, this.abstractText, this.imageUrl, this.appUrl);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof SavedTeaser)
        {
            if (super.equals(otherObject))
            {
                SavedTeaser other = (SavedTeaser) otherObject;

                equals = ArraysHelper.equals(other.overline, this.overline,
                                             other.title, this.title,
                                             other.abstractText, this.abstractText,
                                             other.imageUrl, this.imageUrl,
                                             other.appUrl, this.appUrl);
            }
        }

        return equals;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<SavedTeaser> CREATOR = new Parcelable.Creator<SavedTeaser>()
    {
        @Override
        public SavedTeaser createFromParcel(Parcel inParcel)
        {
            return new SavedTeaser(inParcel);
        }

        @Override
        public SavedTeaser[] newArray(int inParcel)
        {
            return new SavedTeaser[inParcel];
        }
    };

    @Override
    public void openAppUrl(Context context) {

        StateManager.startActivity(this.appUrl, context);
    }
}
