/*
 * Wraps an OnboardingScreenSet that may be absent, returned as null by getScreenset.
 */
package de.welmelor.mobile.model.onboarding;

import android.support.annotation.Nullable;

public class ScreenSet {

    @Nullable
    private OnboardingScreenSet screenset;

    @Nullable
    public OnboardingScreenSet getScreenset() {
        return screenset;
    }
}
