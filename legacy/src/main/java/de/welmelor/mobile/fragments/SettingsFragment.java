/*
 * Shows the general settings screen and reacts to preference changes while resumed. Toggling
 * either tracking switch updates TrackingService and logs a settings event, and changing the font
 * style logs an event with the style's integer value. On each pause the font style captured
 * earlier is compared with the current one, and a local broadcast whose action is the font-style
 * key is sent when they differ.
 */
package de.welmelor.mobile.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.model.enums.FontStyle;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Captured when the fragment is created, updated in onPause after a font change broadcast,
     * and compared in onPause to detect a font change.
     */
    private FontStyle oldFontStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        oldFontStyle = SZdeApplication.getFontStyle(getActivity());
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {

        Optional<TrackingAction> trackingAction = Optional.absent();
        Optional<String> trackingLabel = Optional.absent();
        Optional<Boolean> enabled = Optional.absent();

        // For these two boolean keys, the new value becomes both the "on"/"off" label and the flag
        // passed to TrackingService.
        List<String> booleanKeys = Arrays.asList(getString(R.string.preferences_szm_key), getString(R.string.preferences_ga_key));

        if (booleanKeys.contains(key)) {
            boolean val = sharedPreferences.getBoolean(key, false);
            trackingLabel = Optional.of(val ? "on" : "off");
            enabled = Optional.of(val);
        }

        if (key.equals(getString(R.string.preferences_fontstyle_key)))
        {
            String sizeName = sharedPreferences.getString(key, "");
            // valueOf throws IllegalArgumentException when the stored name is no FontStyle
            // constant, including the empty default used when the key is missing. The label then
            // becomes "fontsize_" followed by integerValue().
            FontStyle sizeEnum = FontStyle.valueOf(sizeName);

            trackingAction = Optional.of(TrackingAction.TRACKING_ACTION_SETTINGS_FONT);
            trackingLabel = Optional.of("fontsize_"+sizeEnum.integerValue());
        }
        else if (key.equals(getString(R.string.preferences_szm_key))) {
            trackingAction = Optional.of(TrackingAction.TRACKING_ACTION_SETTINGS_SZM_ENABLED);
            // enabled is always present here because this key is in booleanKeys, so the or(true)
            // fallback is not reached; the same holds for the GA branch.
            TrackingService.getInstance().setSZMEnabled(enabled.or(true));
        }
        else if (key.equals(getString(R.string.preferences_ga_key))) {
            trackingAction = Optional.of(TrackingAction.TRACKING_ACTION_SETTINGS_GA_ENABLED);
            TrackingService.getInstance().setGAEnabled(enabled.or(true));
        }

        // Keys other than these three leave trackingAction absent, so nothing is tracked for them.
        if (trackingAction.isPresent() && trackingLabel.isPresent()) {
            TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_SETTINGSEVENT, trackingAction.get(), trackingLabel.get());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        FontStyle newFontStyle = SZdeApplication.getFontStyle(getActivity());
        // Compared through getValue. After broadcasting, the new style becomes the baseline, so
        // the next pause broadcasts only if the style changed again.
        if(oldFontStyle.getValue() != newFontStyle.getValue())
        {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(getResources().getString(R.string.preferences_fontstyle_key)));
            oldFontStyle = newFontStyle;
        }

        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
