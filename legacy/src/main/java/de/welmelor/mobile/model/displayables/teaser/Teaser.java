/*
 * Holds the data behind a teaser card. Title, app link, pay category and style are required
 * strings. Overline, image, abstract, author, prefix, suffix, label, web link and date are
 * optional, and a flag controls hiding the separator. Pay category and style are stored as strings
 * and turned back into enum values on every read. The date is stored as epoch milliseconds and
 * rebuilt into a new Date on each call. Parcelling writes the superclass part first and then every
 * field in declaration order, and openAppUrl hands the app link to StateManager to start an
 * activity.
 */
package de.welmelor.mobile.model.displayables.teaser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.interfaces.Openable;
import de.welmelor.mobile.interfaces.SeparatorHideable;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.enums.PayCategory;
import de.welmelor.mobile.model.enums.TeaserStyle;

import java.util.Date;

public class Teaser extends Displayable implements Parcelable, Openable, SeparatorHideable {

    @Nullable
    private String overline;
    @NonNull
    private String title;
    @Nullable
    private String imageUrl;
    @Nullable
    private String abstractText;
    @Nullable
    private String author;
    @Nullable
    private String suffix;
    @Nullable
    private String prefix;
    @Nullable
    private TeaserLabel label;
    /**
     * Kept as the string from PayCategory.getPaymentCategoryString, so it can be parcelled with
     * writeString and compared as plain text in equals.
     */
    @NonNull
    private String payCategory;
    @NonNull
    private String appUrl;
    @Nullable
    private String webUrl;
    private boolean hideSeparator;
    /**
     * Stored as the string from TeaserStyle.getStyleString; getStyle lowercases it before the
     * lookup.
     */
    @NonNull
    private String style;
    /**
     * Milliseconds since the epoch, or null when no date is set. It is boxed so that absence can
     * be parcelled through writeValue.
     */
    @Nullable
    private Long date;

    /**
     * Reads in exactly the order writeToParcel writes. Required strings use readString and
     * optional ones use readValue, and the two cannot be swapped, because writeValue adds a type
     * tag that readString would misread.
     */
    public Teaser(@NonNull final Parcel in) {
        super(in);
        this.overline = (String) in.readValue(String.class.getClassLoader());

        this.title = in.readString();

        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.abstractText = (String) in.readValue(String.class.getClassLoader());
        this.author = (String) in.readValue(String.class.getClassLoader());
        this.suffix = (String) in.readValue(String.class.getClassLoader());
        this.prefix = (String) in.readValue(String.class.getClassLoader());
        this.label = (TeaserLabel) in.readValue(TeaserLabel.class.getClassLoader());

        this.payCategory = in.readString();
        this.appUrl = in.readString();
        this.webUrl = (String) in.readValue(String.class.getClassLoader());
        // The separator flag travels as one byte, 1 for true and 0 for false; any non-zero byte
        // reads as true.
        this.hideSeparator = in.readByte() != 0;
        this.style = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.overline);
        dest.writeString(this.title);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.abstractText);
        dest.writeValue(this.author);
        dest.writeValue(this.suffix);
        dest.writeValue(this.prefix);
        dest.writeValue(this.label);
        dest.writeString(this.payCategory);
        dest.writeString(this.appUrl);
        dest.writeValue(this.webUrl);
        dest.writeByte((byte) (this.hideSeparator ? 1 : 0));
        dest.writeString(this.style);
        dest.writeValue(this.date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Teaser> CREATOR = new Parcelable.Creator<Teaser>() {
        public Teaser createFromParcel(final Parcel in) {
            return new Teaser(in);
        }

        public Teaser[] newArray(final int size) {
            return new Teaser[size];
        }
    };

    public Optional<String> getOverline() {
        return Optional.fromNullable(this.overline);
    }

    @NonNull
    public String getTitle() {
        return this.title;
    }

    public Optional<String> getImageUrl() {
        return Optional.fromNullable(this.imageUrl);
    }

    public Optional<String> getAbstractText() {
        return Optional.fromNullable(this.abstractText);
    }

    public Optional<String> getAuthor() {
        return Optional.fromNullable(this.author);
    }

    public Optional<String> getSuffix() {
        return Optional.fromNullable(this.suffix);
    }

    public Optional<String> getPrefix() {
        return Optional.fromNullable(this.prefix);
    }

    public Optional<TeaserLabel> getLabel() {
        return Optional.fromNullable(this.label);
    }

    /**
     * Converts the stored string on every call, so a value set through setPayCategory round-trips
     * through getPaymentCategoryString and fromString.
     */
    @NonNull
    public PayCategory getPayCategory() {
        return PayCategory.fromString(this.payCategory);
    }

    @NonNull
    public String getAppUrl() {
        return this.appUrl;
    }

    public Optional<String> getWebUrl() {
        return Optional.fromNullable(this.webUrl);
    }

    @Override
    public boolean shouldHideSeparator() {
        return this.hideSeparator;
    }

    @NonNull
    public TeaserStyle getStyle() {
        // Lowercases the stored text before passing it to TeaserStyle.fromString, so stored
        // strings that differ only in letter case map to the same style.
        return TeaserStyle.fromString(this.style.toLowerCase());
    }

    public Optional<Date> getDate() {
        // Builds a fresh Date from the stored millis each time, so changing the returned Date does
        // not change this teaser. For example, a stored 1000 yields one second after the epoch.
        return (this.date == null) ? Optional.<Date>absent() : Optional.of(new Date(this.date));
    }

    public boolean contentIsPaid() {
        // True only when the converted pay category is PAY_CATEGORY_TYPE_PAID; every other
        // category counts as not paid.
        return (getPayCategory() == PayCategory.PAY_CATEGORY_TYPE_PAID);
    }

    @Override
    public void openAppUrl(final Context context) {
        StateManager.startActivity(this.appUrl, context);
    }

    public void setOverline(@NonNull final String overline) {
        this.overline = overline;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setImageUrl(@NonNull final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAbstractText(@NonNull final String abstractText) {
        this.abstractText = abstractText;
    }

    public void setAuthor(@NonNull final String author) {
        this.author = author;
    }

    public void setSuffix(@NonNull final String suffix) {
        this.suffix = suffix;
    }

    public void setPrefix(@NonNull final String prefix) {
        this.prefix = prefix;
    }

    public void setLabel(@NonNull final TeaserLabel label) {
        this.label = label;
    }

    public void setPayCategory(@NonNull final PayCategory payCategory) {
        this.payCategory = payCategory.getPaymentCategoryString();
    }

    public void setAppUrl(@NonNull final String appUrl) {
        this.appUrl = appUrl;
    }

    public void setWebUrl(@NonNull final String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public void setHideSeparator(final boolean hideSeparator) {
        this.hideSeparator = hideSeparator;
    }

    public void setStyle(@NonNull final TeaserStyle style) {
        this.style = style.getStyleString();
    }

    public void setDate(@NonNull final Date date) {
        // Keeps only the millisecond value, so the caller's Date can change later without
        // affecting this teaser.
        this.date = date.getTime();
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash and then all fourteen own fields, including the boolean flag,
        // in declaration order.
        return ArraysHelper.deepHashCode(super.hashCode(), this.overline, this.title, this.imageUrl, this.abstractText, this.author, this.suffix, this.prefix, this.label, this.payCategory, this.appUrl, this.webUrl, this.hideSeparator, this.style, this.date);
    }

    @Override
    public boolean equals(@Nullable final Object o) {

        //Check for null reference and correct type
        if (o == null || !(o instanceof Teaser) || !super.equals(o))
            return false;

        final Teaser otherObject = (Teaser) o;

        // The pairs run other then this for each of the fourteen fields, in the same order
        // hashCode uses. Pay category and style are compared as their stored strings.
        return ArraysHelper.equals(otherObject.overline, this.overline, otherObject.title, this.title, otherObject.imageUrl, this.imageUrl, otherObject.abstractText, this.abstractText, otherObject.author, this.author, otherObject.suffix, this.suffix, otherObject.prefix, this.prefix, otherObject.label, this.label, otherObject.payCategory, this.payCategory, otherObject.appUrl, this.appUrl, otherObject.webUrl, this.webUrl, otherObject.hideSeparator, this.hideSeparator, otherObject.style, this.style, otherObject.date, this.date);
    }
}
