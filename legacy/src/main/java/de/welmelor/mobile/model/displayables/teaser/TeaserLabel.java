/*
 * A clickable label with display text and an app link. It is parcelled as two plain strings and
 * opened by passing the link to StateManager.startActivity. Equality and hashing use both fields.
 */
package de.welmelor.mobile.model.displayables.teaser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.Openable;
import de.welmelor.mobile.managers.StateManager;

public class TeaserLabel implements Parcelable, Openable {

    @NonNull
    private String text;
    @NonNull
    private String appUrl;

    /**
     * Reads the text first and the app URL second, mirroring writeToParcel; readString restores
     * null if null was written.
     */
    public TeaserLabel(@NonNull final Parcel in) {
        this.text = in.readString();
        this.appUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.text);
        dest.writeString(this.appUrl);
    }

    /**
     * Teaser reads its label with readValue, which finds this CREATOR through the given class
     * loader; without it the label could not be unparcelled.
     */
    public static final Parcelable.Creator<TeaserLabel> CREATOR = new Parcelable.Creator<TeaserLabel>() {
        @Override
        public TeaserLabel createFromParcel(final Parcel in) {
            return new TeaserLabel(in);
        }

        @Override
        public TeaserLabel[] newArray(final int size) {
            return new TeaserLabel[size];
        }
    };

    @NonNull
    public String getText() {
        return this.text;
    }

    @NonNull
    public String getAppUrl() {
        return this.appUrl;
    }

    public void setText(@NonNull final String text) {
        this.text = text;
    }

    public void setAppUrl(@NonNull final String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(this.text, this.appUrl);
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        //Check for null reference and correct type
        if (o == null || !(o instanceof TeaserLabel))
            return false;

        final TeaserLabel otherObject = (TeaserLabel) o;

        // Compares text and app URL as other/this pairs, which are the same two fields that
        // hashCode combines.
        return ArraysHelper.equals(otherObject.text, this.text, otherObject.appUrl, this.appUrl);
    }

    @Override
    public void openAppUrl(final Context context) {
        // Opens the label's own link, separate from the app link of any teaser that holds it.
        StateManager.startActivity(this.appUrl, context);
    }
}
