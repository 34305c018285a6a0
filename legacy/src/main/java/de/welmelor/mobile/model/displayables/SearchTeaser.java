/*
 * Holds one search result: overline, title, image address, abstract, a date in epoch milliseconds,
 * an app url, a system and a department. The object travels as a Parcel in a fixed field order
 * after the Displayable part, and the date is the only field written as a raw long.
 * getddMMyyOfSortDate renders the stored date as two-digit day, month and year followed by a
 * space. openAppUrl starts the linked activity through StateManager. equals and hashCode cover all
 * eight fields plus the base part.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Teaser object which holds the information of a search result and is able to open it from within the app
 *
 */
public class SearchTeaser extends Displayable implements Parcelable, Openable
{
    private String overline;

    private String title;

    private String imageUrl;

    private String abstractText;

    //Date as milliseconds since epoch
    private Long date;

    private String appUrl;

    private String system;

    private String department;

    /**
     * The strings are read with readValue, which allows nulls. The date is read with readLong and
     * autoboxed into the Long field, which mirrors writeLong in writeToParcel.
     */
    public SearchTeaser(@NonNull Parcel inParcel)
    {
        super(inParcel);
        this.overline = (String) inParcel.readValue(String.class.getClassLoader());
        this.title = (String) inParcel.readValue(String.class.getClassLoader());
        this.imageUrl = (String) inParcel.readValue(String.class.getClassLoader());
        this.abstractText = (String) inParcel.readValue(String.class.getClassLoader());
        this.date = (Long) inParcel.readLong();
        this.appUrl = (String) inParcel.readValue(String.class.getClassLoader());
        this.system = (String) inParcel.readValue(String.class.getClassLoader());
        this.department = (String) inParcel.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeValue(this.overline);
        dest.writeValue(this.title);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.abstractText);
        // writeLong unboxes date, so date must already hold a value, either from setDate or from
        // the Parcel constructor.
        dest.writeLong(this.date);
        dest.writeValue(this.appUrl);
        dest.writeValue(this.system);
        dest.writeValue(this.department);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }



    /**
     * Produces text such as "dd.MM.yy " from the stored milliseconds. The day boundary follows the
     * formatter's default time zone, because only the locale is set explicitly.
     */
    public String getddMMyyOfSortDate() {

        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat todayFormat = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);

        Date teaserDate = getDate();

        // The trailing space is part of the returned value, so callers can place further text
        // straight after it.
        return todayFormat.format(teaserDate) + " ";
    }

    @NonNull
    public Optional<String> getOverline()
    {
        return Optional.fromNullable(this.overline);
    }

    @NonNull
    public String getTitle()
    {
        return title;
    }

    @NonNull
    public Optional<String> getImageUrl()
    {
        return Optional.fromNullable(this.imageUrl);
    }

    @NonNull
    public Optional<String> getAbstractText()
    {
        return Optional.fromNullable(this.abstractText);
    }


    @NonNull
    public Date getDate()
    {
        // A new Date is built on every call, so changing the returned object does not change the
        // stored milliseconds.
        return new Date(this.date);
    }


    @NonNull
    public String getAppUrl()
    {
        return appUrl;
    }

    @NonNull
    public String getSystem()
    {
        return system;
    }

    @NonNull
    public Optional<String> getDepartment()
    {
        // Absent when no department has been set.
        return Optional.fromNullable(this.department);
    }

    public void setOverline(@NonNull String overline)
    {
        this.overline = overline;
    }


    public void setTitle(@NonNull String title)
    {
        this.title = title;
    }


    public void setImageUrl(@NonNull String imageUrl)
    {
        this.imageUrl = imageUrl;
    }


    public void setAbstractText(@NonNull String abstractText)
    {
        this.abstractText = abstractText;
    }


    /**
     * Only the millisecond value is kept, so later changes to the passed Date do not affect this
     * teaser.
     */
    public void setDate(@NonNull Date date)
    {
        this.date = date.getTime();
    }


    public void setAppUrl(@NonNull String appUrl)
    {
        this.appUrl = appUrl;
    }


    public void setSystem(@NonNull String system)
    {
        this.system = system;
    }


    public void setDepartment(@NonNull String department)
    {
        this.department = department;
    }
    
    @Override
    public int hashCode()
    {
        // Includes the boxed date and every other field that equals compares.
        return ArraysHelper.deepHashCode(super.hashCode(), this.overline, this.title, this.imageUrl, this.abstractText, this.date, this.appUrl, this.system, this.department);
    }

    @Override
    public boolean equals(@Nullable Object otherObject)
    {
        boolean equals = false;

        if (otherObject != null && otherObject instanceof SearchTeaser)
        {
            if (super.equals(otherObject))
            {
                SearchTeaser other = (SearchTeaser) otherObject;

                // Compares all eight fields as other/this pairs, date included, after the base
                // part has matched.
                equals = ArraysHelper.equals(other.overline, this.overline,
                                             other.title, this.title,
                                             other.imageUrl, this.imageUrl,
                                             other.abstractText, this.abstractText,
                                             other.date, this.date,
                                             other.appUrl, this.appUrl,
                                             other.system, this.system,
                                             other.department, this.department);
            }
        }

        return equals;
    }

    public static final Parcelable.Creator<SearchTeaser> CREATOR = new Parcelable.Creator<SearchTeaser>()
    {
        @Override
        public SearchTeaser createFromParcel(Parcel inParcel)
        {
            return new SearchTeaser(inParcel);
        }

        @Override
        public SearchTeaser[] newArray(int inParcel)
        {
            return new SearchTeaser[inParcel];
        }
    };

    /**
     * This calls StateManager.startActivity with the stored app url and does not check it first.
     */
    @Override
    public void openAppUrl(Context context) {

        StateManager.startActivity(getAppUrl(), context);
    }
}
