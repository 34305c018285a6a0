/*
 * Link metadata for a content page: app URL, title, tracking entries, sharing and short links, an
 * interstitial ad, section URLs and a saved teaser. It passes between components as a Parcelable,
 * whose read and write sequences must match field for field. Optional getters turn absent values
 * into Optional.absent. The saved teaser is exposed only for content URLs. Equality and hashing
 * cover all eight fields.
 */
package de.welmelor.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.displayables.SavedTeaser;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;

public class Meta implements Parcelable {

    private String appUrl;
    private String title;
    /**
     * Always a list after unparcelling, since the constructor reads into a new ArrayList.
     */
    private List<Tracking> tracking;
    private String sharingUrl;
    private String shortUrl;
    private Ad interstitial;
    private List<String> sectionUrls;
    private SavedTeaser savedTeaser;


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both methods in step.
     */
    public Meta(@NonNull final Parcel in) {
        this.appUrl = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        // readList appends into the list it is given, so a fresh list is created before each read.
        this.tracking = new ArrayList<>();
        in.readList(this.tracking, Tracking.class.getClassLoader());
        this.sharingUrl = (String) in.readValue(String.class.getClassLoader());
        this.shortUrl = (String) in.readValue(String.class.getClassLoader());
        this.interstitial = (Ad) in.readValue(Ad.class.getClassLoader());
        this.sectionUrls = new ArrayList<>();
        in.readList(this.sectionUrls, String.class.getClassLoader());
        this.savedTeaser = (SavedTeaser) in.readValue(SavedTeaser.class.getClassLoader());
    }

    /**
     * Zero: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // writeValue tags each value with its type, so null strings and objects round-trip as
        // null.
        dest.writeValue(this.appUrl);
        dest.writeValue(this.title);
        dest.writeList(this.tracking);
        dest.writeValue(this.sharingUrl);
        dest.writeValue(this.shortUrl);
        dest.writeValue(this.interstitial);
        dest.writeList(this.sectionUrls);
        dest.writeValue(this.savedTeaser);
    }

    /**
     * Used by the framework to rebuild instances from a Parcel through the parcel constructor.
     */
    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        public Meta createFromParcel(final Parcel in) {
            return new Meta(in);
        }

        public Meta[] newArray(final int size) {
            return new Meta[size];
        }
    };

    @NonNull
    public String getAppUrl() {
        return appUrl;
    }

    public Optional<String> getTitle() {
        return Optional.fromNullable(title);
    }

    @NonNull
    public List<Tracking> getTracking() {
        return tracking;
    }

    public Optional<String> getSharingUrl() {
        return Optional.fromNullable(sharingUrl);
    }

    public Optional<String> getShortUrl() {
        return Optional.fromNullable(shortUrl);
    }

    public Optional<Ad> getInterstitial() {
        return Optional.fromNullable(interstitial);
    }

    public Optional<List<String>> getSectionUrls() {
        return Optional.fromNullable(sectionUrls);
    }

    public Optional<SavedTeaser> getSavedTeaser() {
        // An absent title becomes an empty string before building the AppUrl that decides whether
        // the teaser is exposed.
        final AppUrl appUrl = new AppUrl(getAppUrl(), getTitle().or(""));

        // For a non-content URL the result is absent even when a saved teaser has been set.
        return (appUrl.isContentUrl()) ?
                Optional.fromNullable(savedTeaser) :
                Optional.<SavedTeaser> absent();
    }

    public void setAppUrl(@NonNull final String appUrl) {
        this.appUrl = appUrl;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setTracking(@NonNull final List<Tracking> tracking) {
        this.tracking = tracking;
    }

    public void setSharingUrl(@NonNull final String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public void setShortUrl(@NonNull final String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setInterstitial(@NonNull final Ad interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * The only setter accepting null, matching the Optional return of getSectionUrls.
     */
    public void setSectionUrls(@Nullable final List<String> sectionUrls) {
        this.sectionUrls = sectionUrls;
    }

    public void setSavedTeaser(@NonNull final SavedTeaser savedTeaser) {
        this.savedTeaser = savedTeaser;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects produce equal
        // hashes.
        return ArraysHelper.deepHashCode(
                appUrl,
                title,
                tracking,
                sharingUrl,
                shortUrl,
                interstitial,
                sectionUrls,
                savedTeaser);
    }

    @Override
    public boolean equals(@Nullable final Object o){
        boolean result = false;

        if(o != null && o instanceof Meta) {
            final Meta m  = (Meta) o;

            // Takes the fields as pairs, the other object's value followed by this one's, in the
            // same order as hashCode.
            result = ArraysHelper.equals(
                    m.appUrl, this.appUrl,
                    m.title, this.title,
                    m.tracking, this.tracking,
                    m.sharingUrl, this.sharingUrl,
                    m.shortUrl, this.shortUrl,
                    m.interstitial, this.interstitial,
                    m.sectionUrls, this.sectionUrls,
                    m.savedTeaser, this.savedTeaser);
        }

        return result;
    }
}
