/*
 * Registers the device's push token and chosen channels with a push proxy.
 * sendRegistrationToServer reuses the cached token or fetches and caches a new one, then picks
 * channels from preferences. It sends them through the API manager and records the outcome under
 * GCM_REGISTRATION_SUCCESSFUL. isPushAvailable reports whether push can work on the device, and
 * isPushEnabled reports the user's setting.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.model.push.PushProxyRegistration;
import de.welmelor.mobile.model.push.PushProxyRegistrationResult;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class PushHelper {
    public static final String GCM_TOKEN_KEY = "gcmToken";
    public static final String REGISTERED_CHANNELS_KEY = "gcmRegisteredChannels";
    public static final String GCM_REGISTRATION_SUCCESSFUL = "gcmRegistrationSuccessful";

    /**
     * The channel list sent when push is on but no channel list has been stored.
     */
    public static final String DEFAULT_CHANNELS = "102";

    private static final String TAG = "PushHelper";

    public static boolean isPushAvailable() {
        Context context = SZdeApplication.getAppContext();
        boolean isAvailable;

        // Play Services missing or disabled means no push; every other result is accepted.
        switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
                isAvailable = false;
                break;
            default:
                isAvailable = true;
                break;
        }

        return isAvailable;
    }

    public static void sendRegistrationToServer() {
        // Runs on AsyncTask's background executor because fetching a token with
        // InstanceID.getToken blocks and must not run on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Context context = SZdeApplication.getAppContext();
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String gcmToken;
                final String channels;

                // An empty string is the default when no token is stored, so the empty check below
                // covers both a missing and a blank token.
                gcmToken = sharedPreferences.getString(GCM_TOKEN_KEY, "");
                // we do not have a token, so let's fetch a new one...
                if (gcmToken.isEmpty()) {
                    gcmToken = fetchGCMToken(context);

                    // we couldn't fetch a token, so there is nothing to register
                    if (gcmToken == null) {
                        return;
                    }
                }

                final String token = gcmToken;
                // An unset push preference counts as on here, whereas isPushEnabled reports false
                // for the same unset state.
                if (sharedPreferences.getBoolean(context.getString(R.string.preferences_push_key), true)) {
                    channels = sharedPreferences.getString(REGISTERED_CHANNELS_KEY, DEFAULT_CHANNELS);
                } else {
                    // push is disabled, so we do not register for any channel
                    channels = "";
                }

                final PushProxyRegistration registration = new PushProxyRegistration(token, channels);

                // retryWhen resubscribes after each failure as RetryWithBackoff decides, so the
                // error callback runs only once it gives up. The work is subscribed on the io
                // scheduler, and both callbacks run on the main thread, where the success flag is
                // written.
                SZdeApplication.getApiManager().setPushChannels(registration)
                        .retryWhen(new RetryWithBackoff(5, 5000))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<PushProxyRegistrationResult>() {
                            @Override
                            public void call(PushProxyRegistrationResult pushProxyRegistrationResult) {
                                Log.d(TAG, "Successfully registered channels " + channels);
                                sharedPreferences.edit().putBoolean(GCM_REGISTRATION_SUCCESSFUL, true).apply();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(@NonNull Throwable throwable) {
                                Log.e(TAG, "CGM Registration failed", throwable);
                                sharedPreferences.edit().putBoolean(GCM_REGISTRATION_SUCCESSFUL, false).apply();
                            }
                        });

            }
        });
    }

    /**
     * Returns null when fetching fails, which makes sendRegistrationToServer skip registration. On
     * success the token is cached, so later calls skip the fetch.
     */
    @Nullable
    private static String fetchGCMToken(@NonNull Context context) {
        String gcmToken = null;
        try {
            InstanceID instanceID = InstanceID.getInstance(context);
            gcmToken = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
            PreferenceManager.getDefaultSharedPreferences(SZdeApplication.getAppContext()).edit().putString(PushHelper.GCM_TOKEN_KEY, gcmToken).apply();
        } catch (IOException e) {
            Log.d(TAG, "Couldn't fetch registration token");
        } catch (NullPointerException e) {
            Log.d(TAG, "Couldn't get registration token");
        }
        return gcmToken;
    }

    /**
     * Reads only the user's setting, not whether Play Services are present; combine it with
     * isPushAvailable when both matter.
     */
    public static boolean isPushEnabled() {
        Context context = SZdeApplication.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preferences_push_key), false);
    }
}
