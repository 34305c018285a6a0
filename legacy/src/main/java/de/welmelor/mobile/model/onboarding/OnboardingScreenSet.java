/*
 * Groups an id with an ordered list of OnboardingScreen pages and moves them through a Parcel,
 * writing the id as a long first and then the screen list, and reading them back in that order.
 * equals and hashCode cover both fields.
 */
package de.welmelor.mobile.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.welmelor.mobile.helper.ArraysHelper;

import java.util.ArrayList;
import java.util.List;

public final class OnboardingScreenSet implements Parcelable {
    private static final String LOG_TAG = "ONBOARDINGSCREENSET";

    private Long id;

    private List<OnboardingScreen> screens;

    public OnboardingScreenSet(@NonNull final Parcel parcel) {
        // readLong yields a primitive that autoboxes, so id is never null after a Parcel read.
        this.id = parcel.readLong();
        final List<OnboardingScreen> screens = new ArrayList<>();
        // OnboardingScreen's class loader lets readList rebuild each screen through its CREATOR.
        parcel.readList(screens, OnboardingScreen.class.getClassLoader());
        this.screens = screens;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    @NonNull
    public List<OnboardingScreen> getScreens() {
        return screens;
    }

    /**
     * Typed overload; equals(Object) calls it only after instanceof, so object is non-null there.
     */
    public boolean equals(@NonNull OnboardingScreenSet object) {
        return ArraysHelper.equals(
                this.id, object.id,
                this.screens, object.screens
        );
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof OnboardingScreenSet && equals((OnboardingScreenSet) object);
    }

    @Override
    public int hashCode() {
        return ArraysHelper.deepHashCode(id, screens);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("OnboardingScreenSet(id=%s, screens=%s)", id, screens);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // writeLong unboxes id, so id must be set before writing or this throws
        // NullPointerException.
        parcel.writeLong(id);
        parcel.writeList(screens);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<OnboardingScreenSet>() {
        @NonNull
        public OnboardingScreenSet createFromParcel(@NonNull Parcel parcel) {
            return new OnboardingScreenSet(parcel);
        }

        @NonNull
        public OnboardingScreenSet[] newArray(int length) { return new OnboardingScreenSet[length]; }
    };
}
