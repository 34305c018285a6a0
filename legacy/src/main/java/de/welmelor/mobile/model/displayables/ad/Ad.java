/*
 * A Parcelable ad slot displayable. Its backend fields are written to and read from a Parcel after
 * the Displayable base fields, and accessors wrap the raw values into an enum and Optionals. The
 * container view is transient and not parcelled, so it is null in an Ad rebuilt from a Parcel
 * until setAdContainer is called again.
 */
package de.welmelor.mobile.model.displayables.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.enums.AdDisplayPosition;

/**
 * An ad slot of a page: its position, the ad unit, its targeting, content URL and sizes; the view that holds the
 * loaded ad is kept once it is placed.
 */
public class Ad extends Displayable implements Parcelable {
    private String position;
    private String unitId;
    private CustomTargeting customTargeting;
    private String contentUrl;
    private List<GoogleAdSize> sizes;
    private transient ViewGroup adContainer;

    public static final Parcelable.Creator<Ad> CREATOR = new Parcelable.Creator<Ad>() {
        public Ad createFromParcel(Parcel in) {
            return new Ad(in);
        }

        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };

    public Ad(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes, base fields first. Any
        // reordering would shift every value that follows.
        super(in);
        position = in.readString();
        unitId = in.readString();
        customTargeting = (CustomTargeting) in.readValue(CustomTargeting.class.getClassLoader());
        contentUrl = in.readString();
        sizes = new ArrayList<>();
        // The list is created first because readList adds into the list it is given.
        in.readList(sizes, GoogleAdSize.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(position);
        dest.writeString(unitId);
        dest.writeValue(customTargeting);
        dest.writeString(contentUrl);
        dest.writeList(sizes);
    }

    public AdDisplayPosition getPosition() {
        // The stored string is converted on each call.
        return AdDisplayPosition.fromString(position);
    }

    public String getUnitId() {
        return unitId;
    }

    public CustomTargeting getCustomTargeting() {
        return customTargeting;
    }

    public Optional<String> getContentUrl() {
        return Optional.fromNullable(contentUrl);
    }

    /** The sizes with a positive width and height; absent when there is none. */
    public Optional<List<GoogleAdSize>> getValidGoogleAdSizes() {
        List<GoogleAdSize> valid = new ArrayList<>();
        if (sizes != null) {
            for (GoogleAdSize size : sizes) {
                // Null entries and sizes with a zero or negative side are skipped: [300x250, 0x50,
                // null] yields [300x250]. A null or all-invalid list yields absent, not an empty
                // list.
                if (size != null && size.getWidth() > 0 && size.getHeight() > 0) valid.add(size);
            }
        }
        return valid.isEmpty() ? Optional.<List<GoogleAdSize>>absent() : Optional.of(valid);
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
