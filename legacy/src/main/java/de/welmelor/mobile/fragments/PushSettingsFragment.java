/*
 * Lets the user choose which push channels to receive. onCreate loads the static preferences;
 * onViewCreated then fetches the channel list on an IO thread and, on the main thread, replaces
 * the progress spinner with one checkbox per channel, keyed "channel_<id>". While resumed, the
 * fragment listens for the general push switch and enables or disables all channel checkboxes to
 * match. On each pause it writes the checked channel ids as a comma-separated
 * "gcmRegisteredChannels" preference and calls PushHelper.sendRegistrationToServer, which is also
 * called when push is off.
 */
package de.welmelor.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.helper.PushHelper;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.model.push.ProgressBarPreference;
import de.welmelor.mobile.model.push.PushChannel;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String LOGGING_TAG = PushSettingsFragment.class.toString();

    /* The queried push channels from the server */
    private List<PushChannel> managedChannels;

    /* All channel preferences */
    private List<CheckBoxPreference> channelPreferences = new ArrayList<>();

    /* The running request for the push channels */
    private Subscription channelSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen built from this resource is later extended with channel checkboxes and
        // searched for the progress-bar preference and its category by key.
        addPreferencesFromResource(R.xml.push_preferences);
    }

    /**
     * Receives the answer of the service which queries for the available push channels
     * and builds the CheckboxPreferences for every channel in this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured once because both callbacks run later; it is used to build preferences, read
        // shared preferences and show the error toast.
        final Context context = this.getActivity();

        // Results are delivered on the main thread. The error toast is also posted to the main
        // looper.
        channelSubscription = SZdeApplication.getApiManager().getPushChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<PushChannel>>() {
                            @Override
                            public void call(List<PushChannel> pushChannels) {
                                // remember available push channels
                                PushSettingsFragment.this.managedChannels = pushChannels;
                                // Rebuilt on each successful response, so
                                // onSharedPreferenceChanged toggles only the checkboxes created
                                // for that response.
                                PushSettingsFragment.this.channelPreferences = new ArrayList<>();

                                // construct preference screen and remove progress spinner
                                PreferenceScreen screen = getPreferenceScreen();
                                removeProgressSpinnerFromScreen(screen);
                                // The category only supplies a heading; the channel checkboxes
                                // below are added to the screen after it, not into it.
                                PreferenceCategory category = new PreferenceCategory(context);
                                category.setTitle(context.getString(R.string.push_settings_channels_title));
                                screen.addPreference(category);

                                // for all available push channels construct checkbox preference
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                for(PushChannel channel: pushChannels) {
                                    CheckBoxPreference checkBoxPref = new CheckBoxPreference(context);
                                    checkBoxPref.setTitle(channel.getName());
                                    checkBoxPref.setSummary(channel.getDescription());

                                    // For example, a channel with id 7 is stored under
                                    // "channel_7", and onPause rebuilds the same key to read the
                                    // choice back.
                                    String prefId = "channel_" + channel.getId();
                                    checkBoxPref.setKey(prefId);

                                    // Disable checkbox if push in general is disabled
                                    if (!PushHelper.isPushEnabled()) {
                                        // Checkboxes start disabled while push is off;
                                        // onSharedPreferenceChanged enables them when the switch
                                        // is turned on.
                                        checkBoxPref.setEnabled(false);
                                    }

                                    // Enable channel with id 102 if it has no stored preference yet
                                    if (!sharedPreferences.contains(prefId) && channel.getId() == Integer.parseInt("102")) {
                                        sharedPreferences.edit().putBoolean(prefId, true).apply();
                                        checkBoxPref.setChecked(true);
                                    }
                                    channelPreferences.add(checkBoxPref);
                                    screen.addPreference(checkBoxPref);
                                }
                                setPreferenceScreen(screen);
                            }


                        }, new Action1<Throwable>() {
                            @Override
                            public void call(@NonNull Throwable throwable) {
                                // The spinner is still removed so the screen does not keep
                                // loading, and a long toast with the no-network text is posted to
                                // the main looper.
                                Log.e(LOGGING_TAG, "trouble getting push channels", throwable);
                                PreferenceScreen screen = getPreferenceScreen();
                                removeProgressSpinnerFromScreen(screen);
                                setPreferenceScreen(screen);
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Utility method to remove an progress spinner from the specified preference screen.
     *
     * @param screen The preference screen to remove the spinner from
     */
    private void removeProgressSpinnerFromScreen(PreferenceScreen screen) {
        // Only done while the fragment is visible; otherwise the spinner preference and its
        // category stay on the screen.
        if (isVisible()) {
            ProgressBarPreference progressPref = (ProgressBarPreference)screen.findPreference(getString(R.string.progress_bar_pref_key));
            PreferenceGroup cat = (PreferenceCategory)screen.findPreference(getString(R.string.progress_bar_cat_key));
            // The spinner is removed from its category first, then the emptied category is removed
            // from the screen.
            cat.removePreference(progressPref);
            screen.removePreference(cat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = SZdeApplication.getAppContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registered here and unregistered at the end of onPause, so switch changes are observed
        // only while the fragment is in the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, so the registration is sent again even when nothing changed.
        boolean pushEnabled = PushHelper.isPushEnabled();

        Context context = SZdeApplication.getAppContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // If push is enabled check which channels are active and register only these.
        if (managedChannels != null && pushEnabled) {
            List<Integer> activeChannels = new ArrayList<>();
            for(PushChannel channel: managedChannels) {
                String prefId = "channel_" + channel.getId();
                // Only channels with a stored value count, and because contains is checked first,
                // the true default of getBoolean is never used. For example, channel_3=true,
                // channel_5=false and no channel_9 entry give [3].
                if (sharedPreferences.contains(prefId) && sharedPreferences.getBoolean(prefId, true)) {
                    activeChannels.add(channel.getId());
                }
            }
            // Store the active channels for registration
            if (!activeChannels.isEmpty()) {
                // For example, ids 3 and 12 become "3,12"; an empty selection stores an empty
                // string instead.
                String channellist = TextUtils.join(",", activeChannels);
                Log.d(LOGGING_TAG, "Will register channels:" + channellist);
                sharedPreferences.edit().putString("gcmRegisteredChannels", channellist).apply();
            } else {
                Log.d(LOGGING_TAG, "No channels to register, will deregister from service.");
                sharedPreferences.edit().putString("gcmRegisteredChannels", "").apply();
            }

            // this will cause channel update or remove app from backend subscriptions
            PushHelper.sendRegistrationToServer();
        }

        // if push is disabled deregister from push service
        if (!pushEnabled) {
            Log.d(LOGGING_TAG, "Push is disabled. Will deregister from service.");
            // This path stores no channel list and only triggers the registration call.
            PushHelper.sendRegistrationToServer();
        }

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the general push switch is handled here; channel checkbox changes are read later,
        // in onPause.
        if (key.equals(getString(R.string.preferences_push_key))) {
            boolean pushEnabled = sharedPreferences.getBoolean(key, false);
            // The new switch state is tracked as "on" or "off" and then mirrored onto every
            // channel checkbox.
            TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_SETTINGSEVENT, TrackingAction.TRACKING_ACTION_SETTINGS_PUSH_ENABLED, pushEnabled ? "on" : "off");

            // disable channel options if required
            for(CheckBoxPreference pref: channelPreferences) {
                pref.setEnabled(pushEnabled);
            }
        }

    }
}
