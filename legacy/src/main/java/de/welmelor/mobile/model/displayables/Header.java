/*
 * A section header displayable with titles and parallel URLs, an optional style, a separator flag
 * and a nullable position that selects which title and URL openAppUrl uses. Its parcel data
 * follows Displayable's kind with titles, urls, style and the separator byte.
 * ressortHeaderPosition is neither parcelled nor part of equals or hashCode, so a header rebuilt
 * from a parcel has a null position and openAppUrl then does nothing. isMRBHeader and isMRBFooter
 * recognise two fixed single-title headers by their exact text.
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
import de.welmelor.mobile.interfaces.SeparatorHideable;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.enums.RessortHeaderPosition;
import de.welmelor.mobile.model.styled_text.Style;

import java.util.ArrayList;
import java.util.List;

public class Header extends Displayable implements Parcelable, Openable, SeparatorHideable {

    public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }


        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    @Nullable
    private RessortHeaderPosition ressortHeaderPosition;
    private List<String> titles;
    private List<String> urls;
    private Style style;
    private boolean hideSeparator;

    {
        // The instance initializer runs before each constructor body, so the parcel constructor's
        // readList has a list to fill.
        this.titles = new ArrayList<String>();
    }

    public Header(@NonNull Parcel in) {
        super(in);
        in.readList(this.titles, String.class.getClassLoader());
        // urls has no initializer, so a list is created here before readList fills it.
        this.urls = new ArrayList<>();
        in.readList(this.urls, String.class.getClassLoader());
        this.style = (Style) in.readValue(Style.class.getClassLoader());
        this.hideSeparator = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeList(this.titles);
        out.writeList(this.urls);
        out.writeValue(this.style);
        out.writeByte((byte) (this.hideSeparator ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void openAppUrl(Context context) {
        // Requires a non-empty url list and a set position. The position's getValue() indexes both
        // lists, so value 1 with urls [a, b] opens b together with titles.get(1). A value at or
        // beyond either list's size throws IndexOutOfBoundsException.
        if (this.urls != null && this.getUrls().size() != 0 && this.getRessortHeaderPosition() != null) {
            List<String> titles = this.getTitles();
            // A null titles list yields an empty title instead of an exception.
            String title = titles != null ? titles.get(this.getRessortHeaderPosition().getValue()) : "";
            String url = this.urls.get(this.getRessortHeaderPosition().getValue());
            StateManager.startActivity(url, title, context);
        }
    }

    @NonNull
    public List<String> getTitles() {
        return this.titles;
    }

    @NonNull
    public List<String> getUrls() {
        return this.urls;
    }

    @Nullable
    public RessortHeaderPosition getRessortHeaderPosition() {
        return this.ressortHeaderPosition;
    }

    @NonNull
    public Optional<Style> getStyle() {
        // The style field may be null, and it is wrapped rather than returned raw.
        return Optional.fromNullable(this.style);
    }

    @Override
    public boolean shouldHideSeparator() {
        return this.hideSeparator;
    }

    public boolean isMRBHeader() {
        // True only for a list of exactly one title equal to "Ihr Lokalteil aus"; the comparison
        // is exact and case-sensitive.
        return this.titles.size() == 1 && this.titles.get(0).equals("Ihr Lokalteil aus");
    }

    public boolean isMRBFooter() {
        // Same rule as isMRBHeader, with the footer text "mehr aus Ihrem Lokalteil".
        return this.titles.size() == 1 && this.titles.get(0).equals("mehr aus Ihrem Lokalteil");
    }

    public void setTitles(@NonNull List<String> titles) {
        this.titles = titles;
    }

    public void setUrls(@NonNull List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void setHideSeparator(boolean hideSeparator) {
        this.hideSeparator = hideSeparator;
    }

    public void setRessortHeaderPosition(@Nullable RessortHeaderPosition ressortHeaderPosition) {
        this.ressortHeaderPosition = ressortHeaderPosition;
    }


    @Override
    public int hashCode() {

        // Hashes the same fields that equals compares, leaving out the position.
        return ArraysHelper.deepHashCode(super.hashCode(), this.titles, this.urls, this.style, this.hideSeparator);
    }


    @Override
    public boolean equals(@Nullable Object o) {

        boolean result = false;
        if (o != null && o instanceof Header && super.equals(o)) {
            Header otherObject = (Header) o;
            result = ArraysHelper.equals(otherObject.titles, this.titles,
                    otherObject.urls, this.urls, otherObject.style, this.style, otherObject.hideSeparator, this.hideSeparator);
        }

        return result;
    }
}
