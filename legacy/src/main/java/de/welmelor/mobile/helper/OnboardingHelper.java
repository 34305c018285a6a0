/*
 * Decides which onboarding screen set to request from the API and shows it. preloadOnboarding
 * sends the id of the last set shown. presentOnboardingScreenSet stores the id of the set it shows
 * before launching OnboardingActivity, so the next preload sends that id.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.OnboardingActivity;
import de.welmelor.mobile.model.onboarding.OnboardingScreenSet;
import de.welmelor.mobile.model.onboarding.ScreenSet;

import rx.Observable;

public final class OnboardingHelper {
    private static final String LAST_ONBOARDING_ID_KEY = "OnboardingHelper.OnboardingId";
    private static final String VINTAGE_ALREADY_SHOWN_KEY = "PushOnboardingHelper.AlreadyShown";

    private static final Long DEFAULT_ONBOARDING_ID = -1L;
    private static final Long DEFAULT_UPDATE_ONBOARDING_ID = 1L;
    private static final SharedPreferences PREFERENCES = PreferenceManager.getDefaultSharedPreferences(SZdeApplication.getAppContext());

    @NonNull
    public static Observable<ScreenSet> preloadOnboarding(){
        // The default of -1 means nothing has been shown yet, and it is sent to the API as null.
        // The already-shown flag replaces the stored id with 1 and is then removed, so this
        // replacement happens only once.
        Long id = PREFERENCES.getLong(LAST_ONBOARDING_ID_KEY, DEFAULT_ONBOARDING_ID);

        boolean alreadyShown = PREFERENCES.getBoolean(VINTAGE_ALREADY_SHOWN_KEY, false);
        if(alreadyShown){
            id = DEFAULT_UPDATE_ONBOARDING_ID;
            PREFERENCES.edit().remove(VINTAGE_ALREADY_SHOWN_KEY).commit();
        }

        return SZdeApplication.getApiManager().getOnboardingScreenSet(id >= 0 ? id : null);
    }

    public static void presentOnboardingScreenSet(@Nullable OnboardingScreenSet onboardingScreenSet, @NonNull Context context){
        if(onboardingScreenSet != null) {
            presentOnboarding(onboardingScreenSet, context);
        }
    }

    private static void presentOnboarding(@NonNull OnboardingScreenSet onboarding, @NonNull Context context){
        // Stored before the activity starts, so the next preloadOnboarding call sends this set's
        // id.
        PREFERENCES.edit().putLong(LAST_ONBOARDING_ID_KEY, onboarding.getId()).commit();

        Intent intent = new Intent(context, OnboardingActivity.class);
        // This extra key must match the key OnboardingActivity uses to read the screen set.
        intent.putExtra("onboardingscreenset", onboarding);
        context.startActivity(intent);
    }
}
