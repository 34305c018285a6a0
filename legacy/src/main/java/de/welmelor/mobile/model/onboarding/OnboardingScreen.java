/*
 * Models one onboarding page: an image URL, a title, text, an optional Button, and two lists of
 * Tracking entries for viewing and skipping the page. Instances come only from a Parcel through
 * CREATOR, since the sole constructor is private, and writeToParcel must write fields in exactly
 * the order that constructor reads them. Button is a nested Parcelable written inside the screen's
 * parcel. Screen equality covers every field, while two Buttons are equal by title and URL alone.
 */
package de.welmelor.mobile.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;

import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;

public final class OnboardingScreen implements Parcelable {

    @NonNull
    private String imageUrl;

    @NonNull
    private String title;

    @NonNull
    private String text;

    @Nullable
    private Button button;

    @NonNull
    private List<Tracking> viewTracking;

    @NonNull
    private List<Tracking> skipTracking;

    /**
     * Read order is imageUrl, title, text, button, skipTracking, viewTracking, matching
     * writeToParcel; it differs from the field declaration order, where viewTracking comes first.
     */
    private OnboardingScreen(@NonNull final Parcel parcel) {
        this.imageUrl = parcel.readString();
        this.title = parcel.readString();
        this.text = parcel.readString();
        // readParcelable returns null when writeParcelable was given null, so a screen without a
        // button survives the round trip.
        this.button = parcel.readParcelable(Button.class.getClassLoader());

        final List<Tracking> skipTracking = new ArrayList<>();
        parcel.readList(skipTracking, Tracking.class.getClassLoader());
        this.skipTracking = skipTracking;

        final List<Tracking> viewTracking = new ArrayList<>();
        parcel.readList(viewTracking, Tracking.class.getClassLoader());
        this.viewTracking = viewTracking;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getText() {
        return text;
    }

    /**
     * Wraps the nullable field in Guava's Optional, giving absent when no button was parcelled.
     */
    public Optional<Button> getButton() {
        return Optional.fromNullable(button);
    }

    /**
     * Returns the stored list itself rather than a copy, so changes reach equals and hashCode.
     */
    @NonNull
    public List<Tracking> getSkipTracking() {
        return skipTracking;
    }

    @NonNull
    public List<Tracking> getViewTracking() {
        return viewTracking;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        return (object instanceof OnboardingScreen) && equals((OnboardingScreen) object);
    }

    /**
     * Typed overload reached from equals(Object) after the instanceof check; it also accepts null
     * directly and returns false.
     */
    public boolean equals(@Nullable OnboardingScreen object) {
        return (object != null) && (
                ArraysHelper.equals(
                        text, object.text,
                        button, object.button,
                        imageUrl, object.imageUrl,
                        title, object.title,
                        skipTracking, object.skipTracking,
                        viewTracking, object.viewTracking
                )
        );
    }

    /**
     * Hashes the same six fields that equals compares, in a different order, so equal screens hash
     * alike.
     */
    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(imageUrl, title, text, button, skipTracking, viewTracking);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("OnboardingScreen(imageUri=\"%s\", title=\"%s\", text=\"%s\", button=%s, skipTracking=%s, viewTracking=%s)", imageUrl, title, text, button, skipTracking.toString(), viewTracking.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeString(title);
        parcel.writeString(text);
        // Flags pass through to the Button; a null button writes a null marker that the
        // constructor reads back as null.
        parcel.writeParcelable(button, i);
        parcel.writeList(skipTracking);
        parcel.writeList(viewTracking);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<OnboardingScreen>() {
        @NonNull
        public OnboardingScreen createFromParcel(@NonNull Parcel parcel) {
            return new OnboardingScreen(parcel);
        }

        @NonNull
        public OnboardingScreen[] newArray(int length) { return new OnboardingScreen[length]; }
    };

    public static final class Button implements Parcelable {
        @NonNull
        private String title;

        @NonNull
        private String appUrl;

        @NonNull
        private ArrayList<Tracking> openLinkTracking;

        /**
         * Stores the given list itself, so later changes by the caller show up in this button.
         */
        public Button(@NonNull String text, @NonNull String url, @NonNull ArrayList<Tracking> openLinkTracking) {
            this.title = text;
            this.appUrl = url;
            this.openLinkTracking = openLinkTracking;
        }

        /**
         * Reads title, appUrl, then the tracking list, the order in which writeToParcel writes
         * them.
         */
        public Button(@NonNull Parcel parcel) {
            this.title = parcel.readString();
            this.appUrl = parcel.readString();
            final ArrayList<Tracking> openLinkTracking = new ArrayList<>();
            parcel.readList(openLinkTracking, Tracking.class.getClassLoader());
            this.openLinkTracking = openLinkTracking;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public String getAppUrl() {
            return appUrl;
        }

        @NonNull
        public ArrayList<Tracking> getOpenLinkTracking() {
            return openLinkTracking;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            return (object instanceof Button) && equals((Button) object);
        }

        /**
         * openLinkTracking is left out, so buttons that differ only in tracking are equal; title
         * and appUrl must be non-null here, since their equals is called directly.
         */
        public boolean equals(@Nullable Button object) {
            return object != null && this.title.equals(object.title) && this.appUrl.equals(object.appUrl);
        }

        @Override
        public int hashCode() {
            // The same fields equals compares.
            return ArraysHelper.deepHashCode(title, appUrl);
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("OnboardingScreen.Button(title=\"%s\", appUrl=\"%s\", openLinkTracking=%s)", this.title, this.appUrl, openLinkTracking.toString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(appUrl);
            parcel.writeList(openLinkTracking);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Button>() {
            @NonNull
            public Button createFromParcel(@NonNull Parcel parcel) {
                return new Button(parcel);
            }

            @NonNull
            public Button[] newArray(int length) { return new Button[length]; }
        };
    }
}
